/*
 * Builds an info event, for all levels, that marks a call to sendMessage.
 */
package sk.aldatra.kit.provider.server.websocket.client.data

import sk.aldatra.kit.tool.logging.Event

private object SendMessageCallLogEvent : () -> Event {
    override fun invoke(): Event =
        Event.Info.All(message = "sendMessage()")
}
