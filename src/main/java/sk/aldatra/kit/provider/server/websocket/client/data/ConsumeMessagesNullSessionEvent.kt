/*
 * Supplies one shared critical info event for consumeMessages being given a null session.
 */
package sk.aldatra.kit.provider.server.websocket.client.data

import sk.aldatra.kit.tool.logging.Event

object ConsumeMessagesNullSessionEvent : () -> Event {

    override fun invoke() = Event.Info.Critical("consumeMessages called with null session.")
}
