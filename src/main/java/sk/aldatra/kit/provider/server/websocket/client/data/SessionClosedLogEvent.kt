/*
 * Builds a verbose info event saying that the session was closed.
 */
package sk.aldatra.kit.provider.server.websocket.client.data

import sk.aldatra.kit.tool.logging.Event

private object SessionClosedLogEvent : () -> Event {
    override fun invoke(): Event =
        Event.Info.Verbose(message = "Session closed.")
}
