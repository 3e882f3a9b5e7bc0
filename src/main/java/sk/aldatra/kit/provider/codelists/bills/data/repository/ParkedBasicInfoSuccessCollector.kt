/*
 * Wraps each emitted list of bill basic info in a Success status and forwards it without other
 * changes. An empty list becomes a Success holding an empty list.
 */
package sk.aldatra.kit.provider.codelists.bills.data.repository

import kotlinx.coroutines.flow.FlowCollector
import sk.aldatra.kit.provider.codelists.bills.domain.model.BillBasicInfo
import sk.aldatra.kit.provider.codelists.bills.domain.model.GetParkedBillsBasicInfoStatus

internal class ParkedBasicInfoSuccessCollector(
    private val collector: FlowCollector<GetParkedBillsBasicInfoStatus.Success>
) : FlowCollector<List<BillBasicInfo>> {
    override suspend fun emit(value: List<BillBasicInfo>) {
        collector.emit(GetParkedBillsBasicInfoStatus.Success(value))
    }
}
