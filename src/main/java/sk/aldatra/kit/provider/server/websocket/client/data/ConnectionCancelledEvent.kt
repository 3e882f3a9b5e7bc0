/*
 * Wraps a cancellation of the connection scope in a verbose error event that carries the exception
 * itself.
 */
package sk.aldatra.kit.provider.server.websocket.client.data

import java.util.concurrent.CancellationException

import sk.aldatra.kit.tool.logging.Event

class ConnectionCancelledEvent(
    private val e: CancellationException,
) : () -> Event {

    override fun invoke() = Event.Error.Verbose("Connection scope cancelled.", e)
}
