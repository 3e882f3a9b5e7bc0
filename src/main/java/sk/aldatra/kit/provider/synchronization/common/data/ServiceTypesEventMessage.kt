package sk.aldatra.kit.provider.synchronization.common.data

import sk.aldatra.kit.provider.synchronization.common.domain.SynchronizationTriggerEventSender
import sk.aldatra.kit.tool.logging.Event

/**
 * Event message lambda no-inline class for [Event.Info.Verbose] logging of
 * [Set<SynchronizationTriggerEventSender.ServiceType>] received from the trigger providers.
 */
internal class ServiceTypesEventMessage(
    private val types: Set<SynchronizationTriggerEventSender.ServiceType>
) : () -> Event {
    /**
     * The text is formatted only when invoke is called, not when the object is built, so creating
     * it costs no string work.
     */
    override fun invoke(): Event =
        Event.Info.Verbose("Received trigger provider event: $types")
}
