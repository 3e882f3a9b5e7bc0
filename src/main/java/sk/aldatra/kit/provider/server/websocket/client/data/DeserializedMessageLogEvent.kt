/*
 * Holds a decoded message and builds an info event, for all levels, whose text includes the
 * message's string form.
 */
package sk.aldatra.kit.provider.server.websocket.client.data

import sk.aldatra.kit.provider.server.common.data.model.WebsocketMessageDto
import sk.aldatra.kit.tool.logging.Event

private class DeserializedMessageLogEvent(
    private val deserializedMessage: WebsocketMessageDto
) : () -> Event {
    override fun invoke(): Event =
        Event.Info.All(message = "Deserialized message: $deserializedMessage")
}
