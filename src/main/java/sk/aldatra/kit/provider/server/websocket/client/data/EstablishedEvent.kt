/*
 * Shared info event, logged first when the websocket session block runs.
 */
package sk.aldatra.kit.provider.server.websocket.client.data

import sk.aldatra.kit.tool.logging.Event

object EstablishedEvent : () -> Event {

    override fun invoke() = Event.Info.All("Websocket connection established.")
}
