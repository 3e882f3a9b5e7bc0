/*
 * Holds a close reason and builds an info event, for all levels, that reports the received Close
 * frame with that reason.
 */
package sk.aldatra.kit.provider.server.websocket.client.data

import io.ktor.websocket.CloseReason
import sk.aldatra.kit.tool.logging.Event

private class CloseFrameReceivedLogEvent(
    private val reason: CloseReason
) : () -> Event {
    override fun invoke(): Event =
        Event.Info.All(message = "Websocket Close frame received: $reason. Stopping consumer job.")
}
