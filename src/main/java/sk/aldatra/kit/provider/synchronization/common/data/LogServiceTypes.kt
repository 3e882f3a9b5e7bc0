package sk.aldatra.kit.provider.synchronization.common.data

import sk.aldatra.kit.provider.synchronization.common.domain.SynchronizationTriggerEventSender

/**
 * Logging of [Set<SynchronizationTriggerEventSender.ServiceType>] received from the trigger providers.
 *
 *  @param types set of service types to log.
 */
internal fun SynchronizationServiceImpl.logServiceTypes(
    types: Set<SynchronizationTriggerEventSender.ServiceType>
) {
    // This passes a message object instead of a finished string, so the text exists only if the
    // logger invokes it.
    log(ServiceTypesEventMessage(types))
}
