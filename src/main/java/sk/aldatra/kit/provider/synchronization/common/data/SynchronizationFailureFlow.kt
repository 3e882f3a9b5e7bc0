/*
 * Wraps an upstream state flow so that each collection subscribes to it and passes its values
 * through SynchronizationFailureCollector. The result is a flow that emits only Failure states.
 */
package sk.aldatra.kit.provider.synchronization.common.data

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import sk.aldatra.kit.provider.synchronization.common.domain.SynchronizationState

internal class SynchronizationFailureFlow(
    private val upstream: Flow<SynchronizationState>,
) : Flow<SynchronizationState> {

    override suspend fun collect(collector: FlowCollector<SynchronizationState>) {
        upstream.collect(SynchronizationFailureCollector(collector))
    }
}
