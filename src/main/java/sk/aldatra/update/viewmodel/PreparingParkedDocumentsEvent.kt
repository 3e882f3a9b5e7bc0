/*
 * Builds an info log event noting that newly downloaded parked documents are being prepared.
 */
package sk.aldatra.update.viewmodel

import sk.aldatra.kit.tool.logging.Event

internal object PreparingParkedDocumentsEvent : () -> Event {

    override fun invoke(): Event =
        Event.Info.All(
            "ParkedDocumentResponse: new downloaded documents, preparing parked documents"
        )
}
