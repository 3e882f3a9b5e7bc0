/*
 * Filters synchronization states and forwards only Success values to the wrapped collector. All
 * other states, including Failure, are dropped with no effect.
 */
package sk.aldatra.kit.provider.synchronization.common.data

import kotlinx.coroutines.flow.FlowCollector
import sk.aldatra.kit.provider.synchronization.common.domain.SynchronizationState

internal class SynchronizationSuccessCollector(
    private val collector: FlowCollector<SynchronizationState>,
) : FlowCollector<SynchronizationState> {

    override suspend fun emit(value: SynchronizationState) {
        if (value is SynchronizationState.Success) {
            collector.emit(value)
        }
    }
}
