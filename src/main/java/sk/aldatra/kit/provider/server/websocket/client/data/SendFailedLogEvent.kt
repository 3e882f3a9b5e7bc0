/*
 * Builds a verbose error event that uses the throwable as cause and puts its message text into the
 * event message.
 */
package sk.aldatra.kit.provider.server.websocket.client.data

import sk.aldatra.kit.tool.logging.Event

private class SendFailedLogEvent(
    private val error: Throwable
) : () -> Event {
    override fun invoke(): Event =
        Event.Error.Verbose(message = "Failed to send message: ${error.message}", cause = error)
}
