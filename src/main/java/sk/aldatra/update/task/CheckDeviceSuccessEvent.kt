/*
 * Stateless singleton that yields a verbose info event for a passed device check.
 */
package sk.aldatra.update.task

import sk.aldatra.kit.tool.logging.Event

internal object CheckDeviceSuccessEvent : () -> Event {
    override fun invoke(): Event = Event.Info.Verbose("onCheckDeviceSuccess")
}
