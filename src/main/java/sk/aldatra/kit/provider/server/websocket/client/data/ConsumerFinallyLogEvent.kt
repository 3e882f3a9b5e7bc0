/*
 * Builds a verbose info event showing the session's isActive flag, which is read each time the
 * event is invoked rather than when the object is created.
 */
package sk.aldatra.kit.provider.server.websocket.client.data

import io.ktor.websocket.WebSocketSession
import kotlinx.coroutines.isActive
import sk.aldatra.kit.tool.logging.Event

private class ConsumerFinallyLogEvent(
    private val session: WebSocketSession
) : () -> Event {
    override fun invoke(): Event =
        Event.Info.Verbose(message = "Websocket message consumer job finally block. Session isActive: ${session.isActive}")
}
