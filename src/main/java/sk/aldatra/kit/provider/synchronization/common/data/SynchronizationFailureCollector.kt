/*
 * Filters synchronization states and forwards only Failure values to the wrapped collector. All
 * other states are dropped with no effect.
 */
package sk.aldatra.kit.provider.synchronization.common.data

import kotlinx.coroutines.flow.FlowCollector
import sk.aldatra.kit.provider.synchronization.common.domain.SynchronizationState

internal class SynchronizationFailureCollector(
    private val collector: FlowCollector<SynchronizationState>,
) : FlowCollector<SynchronizationState> {

    override suspend fun emit(value: SynchronizationState) {
        if (value is SynchronizationState.Failure) {
            collector.emit(value)
        }
    }
}
