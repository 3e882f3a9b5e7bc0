/*
 * Adapts a stream of open-tab statuses into parked-bill basic-info statuses, emitting one output
 * status per input value. Failure and Loading pass through as their parked-bill counterparts.
 * Success is rebuilt with each open tab reduced to its table id, creation time and discounted
 * total.
 */
package sk.aldatra.kit.provider.codelists.bills.data.repository

import kotlinx.coroutines.flow.FlowCollector
import sk.aldatra.kit.provider.codelists.bills.domain.model.BillBasicInfo
import sk.aldatra.kit.provider.codelists.bills.domain.model.GetOpenTabsStatus
import sk.aldatra.kit.provider.codelists.bills.domain.model.GetParkedBillsBasicInfoStatus

internal class ParkedBasicInfoStatusCollector(
    private val collector: FlowCollector<GetParkedBillsBasicInfoStatus>
) : FlowCollector<GetOpenTabsStatus> {
    /**
     * Each emit suspends until the downstream collector has handled the converted value. An empty
     * open-tab list still produces a Success with an empty list.
     */
    override suspend fun emit(value: GetOpenTabsStatus) {
        when (value) {
            GetOpenTabsStatus.Failure -> collector.emit(GetParkedBillsBasicInfoStatus.Failure)
            GetOpenTabsStatus.Loading -> collector.emit(GetParkedBillsBasicInfoStatus.Loading)
            is GetOpenTabsStatus.Success -> collector.emit(
                GetParkedBillsBasicInfoStatus.Success(
                    value.openTabs.map { openTab ->
                        BillBasicInfo(
                            tableId = openTab.tableId,
                            createdAtUtc = openTab.createdAtUtc,
                            totalSumIncDisc = openTab.totalSumIncDisc
                        )
                    }
                )
            )
        }
    }
}
