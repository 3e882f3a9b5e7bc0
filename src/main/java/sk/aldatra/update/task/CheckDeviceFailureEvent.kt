/*
 * Turns a stored exception into a verbose error event labelled as a device-check failure.
 */
package sk.aldatra.update.task

import sk.aldatra.kit.tool.logging.Event

internal class CheckDeviceFailureEvent(private val e: Exception) : () -> Event {
    override fun invoke(): Event = Event.Error.Verbose(e, "onCheckDeviceFailure")
}
