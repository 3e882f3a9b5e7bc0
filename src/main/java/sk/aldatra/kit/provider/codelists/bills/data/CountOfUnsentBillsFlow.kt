/*
 * Exposes a flow of lists as a flow of their sizes by wrapping each downstream collector in
 * CountOfUnsentBillsCollector whenever collect is called.
 */
package sk.aldatra.kit.provider.codelists.bills.data

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class CountOfUnsentBillsFlow(
    private val upstream: Flow<List<*>>
) : Flow<Long> {

    override suspend fun collect(
        collector: FlowCollector<Long>
    ) {
        upstream.collect(CountOfUnsentBillsCollector(collector))
    }
}
