/*
 * Logs every received synchronization state as a verbose info event through the service's log
 * function. The message text uses the state's string form.
 */
package sk.aldatra.kit.provider.synchronization.common.data

import kotlinx.coroutines.flow.FlowCollector
import sk.aldatra.kit.provider.synchronization.common.domain.SynchronizationState
import sk.aldatra.kit.tool.logging.Event

internal class StateLogCollector(
    private val service: SynchronizationServiceImpl,
) : FlowCollector<SynchronizationState> {

    override suspend fun emit(value: SynchronizationState) {
        service.log { Event.Info.Verbose("State: $value") }
    }
}
