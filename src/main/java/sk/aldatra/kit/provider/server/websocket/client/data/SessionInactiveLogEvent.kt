/*
 * Builds a verbose error event stating that the session is null or not active.
 */
package sk.aldatra.kit.provider.server.websocket.client.data

import sk.aldatra.kit.tool.logging.Event

private object SessionInactiveLogEvent : () -> Event {
    override fun invoke(): Event =
        Event.Error.Verbose(message = "Session is null or not active.")
}
