package sk.aldatra.kit.provider.synchronization.common.data

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

import sk.aldatra.kit.provider.synchronization.common.domain.SynchronizationTriggerEventSender

/**
 * Flow which is mapping the source [Set<SynchronizationTriggerEventSender.ServiceType>]
 * into the [List<SynchronizationTriggerEventSender.ServiceType>].
 *
 * @property source source flow of [Set<SynchronizationTriggerEventSender.ServiceType>].
 * @property impl The implementation of the synchronization service.
 */
internal class ServiceTypeMappingFlow(
    private val source: Flow<Set<SynchronizationTriggerEventSender.ServiceType>>,
    private val impl: SynchronizationServiceImpl
) : Flow<List<SynchronizationTriggerEventSender.ServiceType>> {
    override suspend fun collect(collector: FlowCollector<List<SynchronizationTriggerEventSender.ServiceType>>) {
        // Every collection gets its own mapping collector with the same impl, so filtering runs
        // once for each set that arrives.
        source.collect(ServiceTypeMappingCollector(collector, impl))
    }
}
