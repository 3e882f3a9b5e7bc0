package sk.aldatra.kit.provider.synchronization.common.data

import sk.aldatra.kit.provider.synchronization.common.domain.SynchronizationTriggerEventSender
import sk.aldatra.kit.tool.logging.Event

/**
 * Event message lambda no-inline class for [Event.Info.Verbose] logging of
 * [SynchronizationTriggerEventSender.ServiceType] received by
 * [SynchronizationServiceImpl.filterAllowedTriggerServiceTypes].
 *
 * @property serviceType service type to log.
 * @property allowed flag if service type is allowed.
 */
internal class ServiceTypeAllowedEventMessage(
    private val serviceType: SynchronizationTriggerEventSender.ServiceType,
    private val allowed: Boolean
) : () -> Event {

    /**
     * One type is logged per message together with its result. For a denied type the text ends
     * with ": false].".
     */
    override fun invoke(): Event =
        Event.Info.Verbose("Is synchronization service allowed: [$serviceType: $allowed].")
}
