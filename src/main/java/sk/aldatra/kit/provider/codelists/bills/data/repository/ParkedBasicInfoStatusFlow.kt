/*
 * Wraps an open-tab status flow so that collecting it yields parked-bill basic-info statuses. Each
 * collect call collects the wrapped flow again and converts every value through
 * ParkedBasicInfoStatusCollector.
 */
package sk.aldatra.kit.provider.codelists.bills.data.repository

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import sk.aldatra.kit.provider.codelists.bills.domain.model.GetOpenTabsStatus
import sk.aldatra.kit.provider.codelists.bills.domain.model.GetParkedBillsBasicInfoStatus

private class ParkedBasicInfoStatusFlow(
    private val flow: Flow<GetOpenTabsStatus>
) : Flow<GetParkedBillsBasicInfoStatus> {
    override suspend fun collect(collector: FlowCollector<GetParkedBillsBasicInfoStatus>) {
        flow.collect(ParkedBasicInfoStatusCollector(collector))
    }
}
