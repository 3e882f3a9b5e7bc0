/*
 * Supplies one shared verbose info event reporting that a connection already exists or is pending.
 */
package sk.aldatra.kit.provider.server.websocket.client.data

import sk.aldatra.kit.tool.logging.Event

object AlreadyConnectedEvent : () -> Event {

    override fun invoke() = Event.Info.Verbose("Already connected or connecting.")
}
