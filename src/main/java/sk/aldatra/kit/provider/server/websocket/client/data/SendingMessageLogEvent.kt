/*
 * Holds an already encoded message string and builds a verbose info event that shows it.
 */
package sk.aldatra.kit.provider.server.websocket.client.data

import sk.aldatra.kit.tool.logging.Event

private class SendingMessageLogEvent(
    private val encodedMessage: String
) : () -> Event {
    override fun invoke(): Event =
        Event.Info.Verbose(message = "Sending message: $encodedMessage")
}
