/*
 * Holds the caught exception and builds an error event, for all levels, reporting a failure in the
 * consumer job.
 */
package sk.aldatra.kit.provider.server.websocket.client.data

import sk.aldatra.kit.tool.logging.Event

private class ConsumerErrorLogEvent(
    private val e: Exception
) : () -> Event {
    override fun invoke(): Event =
        Event.Error.All(
            message = "Error in websocket message consumer job.",
            cause = e
        )
}
