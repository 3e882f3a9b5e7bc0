/*
 * Sends synchronization triggers by pushing sets of service types into the provider's shared flow
 * and logging each send; a single type is wrapped in a one-element set.
 */
package sk.aldatra.kit.provider.synchronization.common.data.sender

import sk.aldatra.kit.provider.synchronization.common.domain.SynchronizationTriggerEventSender
import sk.aldatra.kit.provider.synchronization.common.domain.SynchronizationTriggerEventSender.ServiceType
import sk.aldatra.kit.provider.synchronization.common.domain.SynchronizationTriggerProvider
import sk.aldatra.kit.tool.logging.Event

/**
 * Implementation of [SynchronizationTriggerEventSender].
 */
internal class SynchronizationTriggerEventSenderImpl(
    private val synchronizationTriggerProvider: SynchronizationTriggerProvider,
) : SynchronizationTriggerEventSender {

    /**
     * The log object is the lazy initializer, so the logger is only built the first time something
     * is logged.
     */
    private val log by lazy(SynchronizationTriggerEventSenderImplLog)

    override fun sendEvent(
        type: ServiceType,
    ): Boolean = sendEvents(setOf(type))

    override fun sendEvents(
        types: Set<ServiceType>,
    ): Boolean {
        log { Event.Info.Verbose("Sending synchronization trigger event: $types.") }
        // tryEmit never suspends, and its result is returned unchanged to report whether the
        // provider's flow accepted the set.
        return synchronizationTriggerProvider
            .eventFlow
            .tryEmit(types)
    }
}
