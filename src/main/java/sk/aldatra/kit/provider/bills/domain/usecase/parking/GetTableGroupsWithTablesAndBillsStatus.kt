/*
 * Three load states for table groups paired with their tables' bill data; Failure carries no error
 * detail and Success holds one list per group key.
 */
package sk.aldatra.kit.provider.bills.domain.usecase.parking

import sk.aldatra.kit.provider.codelists.tables.data.model.TableGroup

@Suppress("ComplexInterface")
public sealed interface GetTableGroupsWithTablesAndBillsStatus {

    public data object Loading : GetTableGroupsWithTablesAndBillsStatus
    public data class Success(
        val result: Map<TableGroup, List<TableWithBillsData>>
    ) : GetTableGroupsWithTablesAndBillsStatus
    public data object Failure : GetTableGroupsWithTablesAndBillsStatus
}
