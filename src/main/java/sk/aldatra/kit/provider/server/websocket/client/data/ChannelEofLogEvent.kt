/*
 * Holds an EOFException and builds a verbose error event, with it as cause, for an incoming
 * channel closed at end of stream.
 */
package sk.aldatra.kit.provider.server.websocket.client.data

import java.io.EOFException
import sk.aldatra.kit.tool.logging.Event

private class ChannelEofLogEvent(
    private val e: EOFException
) : () -> Event {
    override fun invoke(): Event =
        Event.Error.Verbose(
            message = "Websocket incoming channel closed (EOF). Consumer job finishing.",
            cause = e
        )
}
