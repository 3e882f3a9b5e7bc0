package sk.aldatra.kit.provider.synchronization.common.data

import sk.aldatra.kit.provider.initialization.data.model.InitializationState
import sk.aldatra.kit.tool.logging.Event

/**
 * Event message lambda no-inline class for [Event.Info.Verbose] logging of
 * a received [InitializationState].
 */
internal class InitializationStateEventMessage(
    private val state: InitializationState
) : () -> Event {

    /**
     * The text is formatted on each invoke call. Until then the state is only held, not converted
     * to a string.
     */
    override fun invoke(): Event =
        Event.Info.Verbose("Received initialization state: $state")
}
