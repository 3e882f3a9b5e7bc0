/*
 * Combines the parked-bills stream with the tables stream into one status stream of table groups,
 * each holding its tables and the parked bills on each table. A bills Failure or Loading is passed
 * on as is, whatever the tables hold, and only a bills Success builds the grouping.
 */
package sk.aldatra.kit.provider.bills.domain.usecase.parking

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import sk.aldatra.kit.provider.codelists.bills.domain.model.Bill
import sk.aldatra.kit.provider.codelists.bills.domain.model.GetParkedBillsBasicInfoStatus
import sk.aldatra.kit.provider.codelists.bills.domain.model.filterBillsForTable
import sk.aldatra.kit.provider.codelists.bills.domain.repository.BillRepository
import sk.aldatra.kit.provider.codelists.tables.data.model.Table
import sk.aldatra.kit.provider.codelists.tables.domain.TablesRepository

/**
 * Returns all table groups with their tables and the parked bills on each table.
 */
class GetTableGroupsWithTablesAndBillsUseCase(
    private val tablesRepository: TablesRepository,
    private val billRepository: BillRepository,
) {

    operator fun invoke(): Flow<GetTableGroupsWithTablesAndBillsStatus> {
        // combine emits only after both flows have emitted once, then again on each new value from
        // either flow, so the grouping is rebuilt from the latest pair.
        return combine(
            flow = billRepository.getParkedBillsBasicInfo(),
            flow2 = tablesRepository.getTables()
        ) { getParkedBillStatus, getTablesStatus ->
            when (getParkedBillStatus) {
                GetParkedBillsBasicInfoStatus.Failure ->
                    GetTableGroupsWithTablesAndBillsStatus.Failure

                GetParkedBillsBasicInfoStatus.Loading -> GetTableGroupsWithTablesAndBillsStatus.Loading

                is GetParkedBillsBasicInfoStatus.Success -> {
                    // Sorting here fixes the order of the rest: associateWith and groupBy keep
                    // insertion order, so tables numbered 3(A), 1(B), 2(A) give groups B:[1] then
                    // A:[2, 3].
                    val tables = getTablesStatus.sortedBy { it.number }
                    val tablesWithBillsData = tables
                        .associateWith { table ->
                            val billsForTable = getParkedBillStatus.bills.filterBillsForTable(
                                tableId = table.id
                            )
                            billsForTable
                        }
                        .entries.map { entry ->
                            TableWithBillsData(
                                table = entry.key,
                                bills = entry.value
                            )
                        }

                    val groupedTables = tablesWithBillsData
                        .groupBy { it.table.group }

                    GetTableGroupsWithTablesAndBillsStatus.Success(
                        result = groupedTables
                    )
                }
            }
        }
    }

    private fun List<Bill>.getBillsForTable(
        tableId: Table.Id,
    ): List<Bill> {
        // A bill with no parked data or table data gives null, which never equals tableId, so such
        // bills are dropped.
        return this
            .filter { bill ->
                bill.parkedData?.tableData?.id == tableId
            }
    }

}
