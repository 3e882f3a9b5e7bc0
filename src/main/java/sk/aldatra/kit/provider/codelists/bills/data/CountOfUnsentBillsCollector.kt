/*
 * Turns each emitted list into its size as a Long and passes it to the wrapped collector, so an
 * empty list emits 0.
 */
package sk.aldatra.kit.provider.codelists.bills.data

import kotlinx.coroutines.flow.FlowCollector

class CountOfUnsentBillsCollector<T : List<*>>(
    private val collector: FlowCollector<Long>
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        collector.emit(value.size.toLong())
    }
}
