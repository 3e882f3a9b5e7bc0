/*
 * Builds a verbose info event confirming that a message was sent.
 */
package sk.aldatra.kit.provider.server.websocket.client.data

import sk.aldatra.kit.tool.logging.Event

private object MessageSentLogEvent : () -> Event {
    override fun invoke(): Event =
        Event.Info.Verbose(message = "Message sent successfully.")
}
