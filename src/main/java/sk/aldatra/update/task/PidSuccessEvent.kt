/*
 * Supplies the info log event for a successful PID request.
 */
package sk.aldatra.update.task

import sk.aldatra.kit.tool.logging.Event

internal object PidSuccessEvent : () -> Event {
    override fun invoke(): Event { return Event.Info.Verbose("onPidSuccess") }
}
