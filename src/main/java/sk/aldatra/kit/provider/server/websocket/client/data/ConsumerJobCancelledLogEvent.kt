/*
 * Builds a verbose info event saying frame processing stops because the consumer job was
 * cancelled.
 */
package sk.aldatra.kit.provider.server.websocket.client.data

import sk.aldatra.kit.tool.logging.Event

private object ConsumerJobCancelledLogEvent : () -> Event {
    override fun invoke(): Event =
        Event.Info.Verbose(message = "Consumer job cancelled, stopping frame processing.")
}
