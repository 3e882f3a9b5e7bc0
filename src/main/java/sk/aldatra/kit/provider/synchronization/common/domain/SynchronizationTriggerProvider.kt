/*
 * Exposes a mutable shared flow of requested service-type sets, so trigger events can be both
 * emitted and collected.
 */
package sk.aldatra.kit.provider.synchronization.common.domain

import kotlinx.coroutines.flow.MutableSharedFlow
import sk.aldatra.kit.provider.synchronization.common.domain.SynchronizationTriggerEventSender.ServiceType

interface SynchronizationTriggerProvider {
    val eventFlow: MutableSharedFlow<Set<ServiceType>>
}
