/*
 * Builds an info event, for all levels, saying the incoming frame channel was fully consumed.
 */
package sk.aldatra.kit.provider.server.websocket.client.data

import sk.aldatra.kit.tool.logging.Event

private object ChannelConsumedLogEvent : () -> Event {
    override fun invoke(): Event =
        Event.Info.All(message = "Websocket incoming channel consumed completely. Consumer job finished.")
}
