/*
 * Turns a Throwable, such as the one from Retrofit onFailure, into a verbose parked-documents
 * failure event.
 */
package sk.aldatra.update.task

import sk.aldatra.kit.tool.logging.Event

internal class ParkedDocumentsFailureEvent(private val t: Throwable) : () -> Event {
    override fun invoke(): Event = Event.Error.Verbose(
        t, "onDownloadParkedDocumentsFailure"
    )
}
