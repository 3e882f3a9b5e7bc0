/*
 * Wraps an exception from connection setup or runtime in a verbose error event that carries it.
 */
package sk.aldatra.kit.provider.server.websocket.client.data

import sk.aldatra.kit.tool.logging.Event

class ConnectionFailedEvent(
    private val e: Exception,
) : () -> Event {

    override fun invoke() = Event.Error.Verbose("Connection failed during setup or runtime.", e)
}
