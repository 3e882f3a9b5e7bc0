/*
 * Builds the error log event for a failed PID request from its exception.
 */
package sk.aldatra.update.task

import sk.aldatra.kit.tool.logging.Event

internal class PidFailureEvent(private val e: Exception) : () -> Event {
    override fun invoke(): Event { return Event.Error.Verbose(e, "onPidFailure") }
}
