package sk.aldatra.kit.provider.synchronization.settings.data

import sk.aldatra.kit.provider.synchronization.common.domain.SynchronizationTriggerEventSender

/**
 * Gives null when the set has no Settings entry; if several exist, set iteration order picks one.
 */
internal fun Set<SynchronizationTriggerEventSender.ServiceType>.settingsServiceTypeOrNull() =
    filterIsInstance<SynchronizationTriggerEventSender.ServiceType.Settings>().firstOrNull()
