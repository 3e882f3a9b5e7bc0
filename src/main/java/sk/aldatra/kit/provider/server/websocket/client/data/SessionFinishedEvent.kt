/*
 * Supplies one shared verbose info event for a websocket block that ended without an exception.
 */
package sk.aldatra.kit.provider.server.websocket.client.data

import sk.aldatra.kit.tool.logging.Event

object SessionFinishedEvent : () -> Event {

    override fun invoke() = Event.Info.Verbose("Websocket block finished execution normally (session ended).")
}
