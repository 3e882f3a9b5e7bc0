/*
 * Supplies one shared info event marking the start of websocket message consumption.
 */
package sk.aldatra.kit.provider.server.websocket.client.data

import sk.aldatra.kit.tool.logging.Event

object ConsumingStartedEvent : () -> Event {

    override fun invoke() = Event.Info.All("Starting websocket message consuming.")
}
