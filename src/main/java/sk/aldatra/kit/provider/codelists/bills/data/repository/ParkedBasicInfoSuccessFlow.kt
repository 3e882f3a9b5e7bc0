/*
 * Turns a flow of basic-info lists into a flow of Success statuses by handing each value to
 * ParkedBasicInfoSuccessCollector. This wrapper emits no Loading or Failure, and each collect
 * collects the wrapped flow again.
 */
package sk.aldatra.kit.provider.codelists.bills.data.repository

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import sk.aldatra.kit.provider.codelists.bills.domain.model.BillBasicInfo
import sk.aldatra.kit.provider.codelists.bills.domain.model.GetParkedBillsBasicInfoStatus

private class ParkedBasicInfoSuccessFlow(
    private val flow: Flow<List<BillBasicInfo>>
) : Flow<GetParkedBillsBasicInfoStatus.Success> {
    override suspend fun collect(
        collector: FlowCollector<GetParkedBillsBasicInfoStatus.Success>
    ) {
        flow.collect(ParkedBasicInfoSuccessCollector(collector))
    }
}
