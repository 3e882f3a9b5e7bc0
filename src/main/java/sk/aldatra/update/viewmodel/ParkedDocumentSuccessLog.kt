/*
 * A function object that, when invoked, builds a verbose event reporting parked documents with the
 * success count.
 */
package sk.aldatra.update.viewmodel

import sk.aldatra.kit.tool.logging.Event

internal class ParkedDocumentSuccessLog(
    private val successCount: Int,
) : () -> Event {
    override fun invoke() =
        Event.Info.Verbose("ParkedDocumentResponse: successfully parked documents, successCount=$successCount")
}
