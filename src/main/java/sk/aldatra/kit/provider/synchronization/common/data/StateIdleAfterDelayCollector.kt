/*
 * Resets the service's state to Idle, through asMutable, IDLE_DELAY after each state it receives.
 */
package sk.aldatra.kit.provider.synchronization.common.data

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector
import sk.aldatra.kit.provider.synchronization.common.domain.SynchronizationState
import sk.aldatra.kit.tool.common.asMutable

internal class StateIdleAfterDelayCollector(
    private val service: SynchronizationServiceImpl,
) : FlowCollector<SynchronizationState> {

    // Waits one second, then resets the state to idle.
    override suspend fun emit(value: SynchronizationState) {
        // The collecting coroutine takes no further value until this delay ends, and Idle is
        // written even when the received value was already Idle.
        delay(IDLE_DELAY)
        service.state.asMutable().value = SynchronizationState.Idle
    }
}
