/*
 * Supplies one shared verbose info event for a session that ended normally and is being cleaned
 * up.
 */
package sk.aldatra.kit.provider.server.websocket.client.data

import sk.aldatra.kit.tool.logging.Event

object CleanupNormalEndEvent : () -> Event {

    override fun invoke() = Event.Info.Verbose("Cleaning up normally ended session in finally.")
}
