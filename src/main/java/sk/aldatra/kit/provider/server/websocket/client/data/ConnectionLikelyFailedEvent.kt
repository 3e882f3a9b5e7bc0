/*
 * Supplies one shared error event for a connection that failed before its session was established.
 */
package sk.aldatra.kit.provider.server.websocket.client.data

import sk.aldatra.kit.tool.logging.Event

object ConnectionLikelyFailedEvent : () -> Event {

    override fun invoke() = Event.Error.All("Connection likely failed before session was fully established.")
}
