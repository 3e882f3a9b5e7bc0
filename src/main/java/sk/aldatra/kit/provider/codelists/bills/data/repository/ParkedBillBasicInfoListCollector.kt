/*
 * Converts each raw upstream list into bills with the repository's billEntityMapper. It then
 * reduces every bill to its table id, creation time and discounted total before emitting the list.
 */
package sk.aldatra.kit.provider.codelists.bills.data.repository

import kotlinx.coroutines.flow.FlowCollector
import sk.aldatra.kit.provider.codelists.bills.domain.model.BillBasicInfo

internal class ParkedBillBasicInfoListCollector(
    private val collector: FlowCollector<List<BillBasicInfo>>,
    private val repository: BillRepositoryImpl
) : FlowCollector<List<Any>> {
    override suspend fun emit(value: List<Any>) {
        // The table id is null when a bill has no parked data or no table data.
        collector.emit(
            value = repository.billEntityMapper.toBills(value).map { bill ->
                BillBasicInfo(
                    tableId = bill.parkedData
                        ?.tableData
                        ?.id,
                    createdAtUtc = bill.createdAtUtc,
                    totalSumIncDisc = bill.totalSumIncDisc
                )
            }
        )
    }
}
