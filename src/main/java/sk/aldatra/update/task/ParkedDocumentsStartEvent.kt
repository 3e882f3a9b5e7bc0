/*
 * Builds an Info.All event that names the designation passed in when a parked-documents download
 * starts.
 */
package sk.aldatra.update.task

import sk.aldatra.kit.tool.logging.Event

internal class ParkedDocumentsStartEvent(private val designation: String) :
    () -> Event {
    override fun invoke(): Event = Event.Info.All("startDownloadParkedDocuments(designation=$designation)")
}
