/*
 * Adapts an untyped flow into a flow of bill lists. Each collect call wraps the downstream
 * collector in a new BillListMappingCollector, so the mapping runs for every emitted value.
 */
package sk.aldatra.kit.provider.codelists.bills.data.repository

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import sk.aldatra.kit.provider.codelists.bills.domain.model.Bill

internal class BillListMappingFlow(
    private val flow: Flow<Any?>,
    private val repository: BillRepositoryImpl,
) : Flow<List<Bill>> {
    override suspend fun collect(collector: FlowCollector<List<Bill>>) {
        flow.collect(BillListMappingCollector(collector, repository))
    }
}
