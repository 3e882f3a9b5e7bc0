/*
 * Turns a stored exception into a verbose error event for a failed cashiers download.
 */
package sk.aldatra.update.task

import sk.aldatra.kit.tool.logging.Event

internal class DownloadCashiersFailureEvent(private val e: Exception) :
    () -> Event {
    override fun invoke(): Event = Event.Error.Verbose(e, "onDownloadCashiersFailure")
}
