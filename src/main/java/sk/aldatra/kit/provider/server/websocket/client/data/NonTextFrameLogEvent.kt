/*
 * Holds a frame and builds a verbose info event saying that this non-text frame is ignored.
 */
package sk.aldatra.kit.provider.server.websocket.client.data

import io.ktor.websocket.Frame
import sk.aldatra.kit.tool.logging.Event

private class NonTextFrameLogEvent(
    private val frame: Frame
) : () -> Event {
    override fun invoke(): Event =
        Event.Info.Verbose(message = "Ignoring non-text frame in consumer: $frame")
}
