/*
 * Holds a CancellationException and builds a verbose error event, with it as cause, reporting that
 * the consumer job was cancelled.
 */
package sk.aldatra.kit.provider.server.websocket.client.data

import java.util.concurrent.CancellationException
import sk.aldatra.kit.tool.logging.Event

private class ConsumerJobCancelledErrorLogEvent(
    private val e: CancellationException
) : () -> Event {
    override fun invoke(): Event =
        Event.Error.Verbose(message = "Websocket message consumer job cancelled.", cause = e)
}
