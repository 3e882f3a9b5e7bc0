package sk.aldatra.kit.provider.synchronization.common.data

import sk.aldatra.kit.provider.initialization.data.model.InitializationState
import sk.aldatra.kit.provider.synchronization.common.domain.SynchronizationTriggerEventSender

/**
 * Pass-through for service types preparation steps.
 *
 * @param types original [Set<SynchronizationTriggerEventSender.ServiceType>] to process.
 * @param state initialization state.
 *
 * @return original [Set<SynchronizationTriggerEventSender.ServiceType>] without any preparation.
 */
internal fun passThroughServiceTypes(
    types: Set<SynchronizationTriggerEventSender.ServiceType>,
    @Suppress("UNUSED_PARAMETER") state: InitializationState
): Set<SynchronizationTriggerEventSender.ServiceType> =
    types
