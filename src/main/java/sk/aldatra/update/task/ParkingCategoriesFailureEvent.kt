/*
 * Turns a stored exception into a verbose error event for a failed parking-categories download.
 */
package sk.aldatra.update.task

import sk.aldatra.kit.tool.logging.Event

internal class ParkingCategoriesFailureEvent(private val e: Exception) :
    () -> Event {
    override fun invoke(): Event = Event.Error.Verbose(e, "onDownloadCategoriesFailure")
}
