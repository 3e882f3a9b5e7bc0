/*
 * Sends trigger events for every type from ServiceType.all() through the service's sender whenever
 * a synchronization state arrives. The state's content is ignored, so every emission triggers
 * them, even a repeated one.
 */
package sk.aldatra.kit.provider.synchronization.common.data

import kotlinx.coroutines.flow.FlowCollector
import sk.aldatra.kit.provider.synchronization.common.domain.SynchronizationState
import sk.aldatra.kit.provider.synchronization.common.domain.SynchronizationTriggerEventSender

internal class AllServicesSyncTriggerCollector(
    private val service: SynchronizationServiceImpl,
) : FlowCollector<SynchronizationState> {

    override suspend fun emit(value: SynchronizationState) {
        service.synchronizationTriggerEventSender.sendEvents(
            SynchronizationTriggerEventSender.ServiceType.all()
        )
    }
}
