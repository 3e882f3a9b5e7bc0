/*
 * Exposes cached tables and table groups from the local code-list source as domain lists, and
 * refreshes that cache from the server. synchronize writes fetched data into the same local source
 * that getTables and getTableGroups read from.
 */
package sk.aldatra.kit.provider.codelists.tables.data

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import sk.aldatra.kit.provider.codelists.common.data.CodeListsLocalDataSource
import sk.aldatra.kit.provider.codelists.tables.data.model.Table
import sk.aldatra.kit.provider.codelists.tables.data.model.TableGroup
import sk.aldatra.kit.provider.codelists.tables.domain.TablesRepository
import sk.aldatra.kit.provider.common.ProjectConfig
import sk.aldatra.kit.provider.platform.serialnumber.domain.SerialNumberRepository
import sk.aldatra.kit.provider.server.codelists.tables.TablesRemoteDataSource
import sk.aldatra.kit.provider.server.common.data.model.DeviceDataRequestDto
import sk.aldatra.kit.tool.common.then
import sk.aldatra.kit.tool.common.model.FailureType
import sk.aldatra.kit.tool.common.model.Resource

internal class TablesRepositoryImpl(
    private val defaultCoroutineDispatcher: CoroutineDispatcher,
    private val tablesRemoteDataSource: TablesRemoteDataSource,
    private val serialNumberRepository: SerialNumberRepository,
    private val projectConfig: ProjectConfig,
    private val codeListsLocalDataSource: CodeListsLocalDataSource,
) : TablesRepository {

    /**
     * flowOn moves the upstream read and the per-item toTable mapping onto
     * defaultCoroutineDispatcher, while collectors keep their own context. An empty list maps to
     * an empty list.
     */
    override fun getTables(): Flow<List<Table>> = codeListsLocalDataSource.tables
        .map { it.map { currentTable -> currentTable.toTable() } }
        .flowOn(defaultCoroutineDispatcher)

    override fun getTableGroups(): Flow<List<TableGroup>> = codeListsLocalDataSource.tableGroups
        .map { it.map { group -> group.toTableGroup() } }
        .flowOn(defaultCoroutineDispatcher)

    /**
     * Returns a cold flow: no serial-number lookup or network call happens until it is collected,
     * and each collection repeats the whole sequence.
     */
    override fun synchronize(): Flow<Resource<Unit, FailureType>> {
        return flow {
            // The request is built inside the lambda given to then, so it carries the serial
            // number that lambda receives along with the configured device type.
            serialNumberRepository.getSerialNumber().then(this) { serialNumber ->
                tablesRemoteDataSource.getTables(
                    DeviceDataRequestDto(projectConfig.deviceType, serialNumber)
                ).then(this) { tablesDto ->
                    codeListsLocalDataSource.update(tablesDto)
                    // Success is emitted only after update returns, so collectors see it once the
                    // local store has been written.
                    emit(Resource.Success(Unit))
                }
            }
        }
    }
}
