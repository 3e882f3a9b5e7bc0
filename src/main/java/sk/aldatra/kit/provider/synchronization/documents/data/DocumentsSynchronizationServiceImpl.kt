package sk.aldatra.kit.provider.synchronization.documents.data

import sk.aldatra.kit.provider.synchronization.common.domain.SynchronizationTriggerEventSender.ServiceType

/**
 * Returns the first Documents entry in iteration order, or null when the set holds none.
 */
internal fun Set<ServiceType>.documentsServiceTypeOrNull(): ServiceType.Documents? {
    for (i in this) {
        if (i is ServiceType.Documents) return i
    }
    return null
}
