/*
 * A function object that, when invoked, builds a verbose event reporting no new parked documents.
 */
package sk.aldatra.update.viewmodel

import sk.aldatra.kit.tool.logging.Event

internal class ParkedDocumentNoNewLog(
    private val successCount: Int,
) : () -> Event {
    override fun invoke() =
        Event.Info.Verbose("ParkedDocumentResponse: no new parked documents, successCount=$successCount")
}
