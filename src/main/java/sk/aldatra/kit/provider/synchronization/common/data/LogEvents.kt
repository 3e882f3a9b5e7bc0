package sk.aldatra.kit.provider.synchronization.common.data

import sk.aldatra.kit.provider.initialization.data.model.InitializationState
import sk.aldatra.kit.provider.synchronization.common.domain.SynchronizationState
import sk.aldatra.kit.provider.synchronization.common.domain.SynchronizationTriggerEventSender
import sk.aldatra.kit.tool.logging.Event
import sk.aldatra.kit.tool.logging.Logging

/**
 * Logger of the synchronization service.
 */
internal fun createLog(): (() -> Event) -> Unit = Logging("SynchronizationServiceImpl")

/**
 * A failed synchronization is logged as critical; every other state as verbose.
 */
internal fun SynchronizationState.asLogEvent(): Event =
    if (this == SynchronizationState.Failure) {
        Event.Info.Critical("Synchronization state: Failure")
    } else {
        Event.Info.Verbose("Synchronization state: $this")
    }

/**
 * Decision on one trigger: kept when its service is allowed, dropped otherwise.
 */
internal fun SynchronizationTriggerEventSender.ServiceType.allowedLogEvent(allowed: Boolean): Event =
    Event.Info.Verbose("Synchronization trigger $this is ${if (allowed) "allowed" else "not allowed"}.")

/**
 * Events of the service's trigger and initialization collectors.
 */
internal object LogEvent {
    fun initializationStateEvent(initializationState: InitializationState): Event =
        Event.Info.Verbose("Initialization state: $initializationState")

    fun triggerEventsEvent(events: Set<SynchronizationTriggerEventSender.ServiceType>): Event =
        Event.Info.Verbose("Synchronization trigger events: $events")
}
