package sk.aldatra.kit.provider.synchronization.common.data

import kotlinx.coroutines.flow.FlowCollector

import sk.aldatra.kit.provider.synchronization.common.domain.SynchronizationTriggerEventSender

/**
 * Flow collector for the source flow of [Set<SynchronizationTriggerEventSender.ServiceType>].
 *
 * @property downstream target collector for the processed [List<SynchronizationTriggerEventSender.ServiceType>].
 * @property impl The implementation of the synchronization service.
 */
internal class ServiceTypeMappingCollector(
    private val downstream: FlowCollector<List<SynchronizationTriggerEventSender.ServiceType>>,
    private val impl: SynchronizationServiceImpl
) : FlowCollector<Set<SynchronizationTriggerEventSender.ServiceType>> {
    override suspend fun emit(value: Set<SynchronizationTriggerEventSender.ServiceType>) {
        // The filter turns the set into a list. That list's order is the order in which services
        // are synchronized.
        val processedTypes = impl.filterAllowedTriggerServiceTypes(value)
        // The list is emitted even when empty, and an empty list triggers no synchronization.
        downstream.emit(processedTypes)
    }
}
