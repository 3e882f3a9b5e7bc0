/*
 * Presents the wrapped raw-list flow as a flow of bill lists. Each collect collects the wrapped
 * flow again and converts its values through ParkedBillsMapCollector.
 */
package sk.aldatra.kit.provider.codelists.bills.data.repository

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import sk.aldatra.kit.provider.codelists.bills.domain.model.Bill

private class ParkedBillsMapFlow(
    private val flow: Flow<List<Any>>,
    private val repository: BillRepositoryImpl
) : Flow<List<Bill>> {
    override suspend fun collect(collector: FlowCollector<List<Bill>>) {
        flow.collect(ParkedBillsMapCollector(collector, repository))
    }
}
