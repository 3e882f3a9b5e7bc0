/*
 * Builds an info event, for all levels, that marks a call to disconnect.
 */
package sk.aldatra.kit.provider.server.websocket.client.data

import sk.aldatra.kit.tool.logging.Event

private object DisconnectCallLogEvent : () -> Event {
    override fun invoke(): Event =
        Event.Info.All(message = "disconnect()")
}
