/*
 * Holds the message that could not be encoded and builds a verbose error event that names it and
 * carries no cause.
 */
package sk.aldatra.kit.provider.server.websocket.client.data

import sk.aldatra.kit.provider.server.common.data.model.WebsocketMessageDto
import sk.aldatra.kit.tool.logging.Event

private class EncodeFailedLogEvent(
    private val message: WebsocketMessageDto
) : () -> Event {
    override fun invoke(): Event =
        Event.Error.Verbose(message = "Failed to encode message: $message")
}
