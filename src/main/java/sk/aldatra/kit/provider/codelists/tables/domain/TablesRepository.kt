/*
 * Declares the tables data contract: observable lists of table groups and tables, plus a
 * synchronize flow emitting Resource results that carry a FailureType on failure.
 */
package sk.aldatra.kit.provider.codelists.tables.domain

import kotlinx.coroutines.flow.Flow
import sk.aldatra.kit.provider.codelists.tables.data.model.Table
import sk.aldatra.kit.provider.codelists.tables.data.model.TableGroup
import sk.aldatra.kit.tool.common.model.FailureType
import sk.aldatra.kit.tool.common.model.Resource

interface TablesRepository {
    fun getTableGroups(): Flow<List<TableGroup>>
    fun getTables(): Flow<List<Table>>
    fun synchronize(): Flow<Resource<Unit, FailureType>>
}
