/*
 * Holds a throwable and builds an error event, for all levels, with it as cause, reporting a
 * failure during disconnect.
 */
package sk.aldatra.kit.provider.server.websocket.client.data

import sk.aldatra.kit.tool.logging.Event

private class DisconnectErrorLogEvent(
    private val error: Throwable
) : () -> Event {
    override fun invoke(): Event =
        Event.Error.All(message = "Error during disconnect:", cause = error)
}
