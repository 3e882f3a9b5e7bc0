/*
 * Wraps a failure to close a surplus session in an error event that carries the exception.
 */
package sk.aldatra.kit.provider.server.websocket.client.data

import sk.aldatra.kit.tool.logging.Event

class RedundantCloseErrorEvent(
    private val e: Exception,
) : () -> Event {

    override fun invoke() = Event.Error.All("Error closing redundant session:", e)
}
