/*
 * Deletes an invoice and its INVOICE status entry on an IO coroutine, removing the status entry
 * first.
 */
package sk.aldatra.database.invoice.domain

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import sk.aldatra.database.documentstatus.domain.DocumentStatusRepository
import sk.aldatra.database.documentstatus.domain.model.DocumentType

class RemoveInvoiceDataUseCase(
    private val invoiceRepository: InvoiceRepository,
    private val documentStatusRepository: DocumentStatusRepository,
) {
    operator fun invoke(invoiceId: Long) {
        // invoke returns at once with no completion signal; if the status delete throws, the
        // invoice delete does not run.
        CoroutineScope(Dispatchers.IO).launch {
            documentStatusRepository.deleteDocumentStatusItem(
                documentId = invoiceId,
                documentType = DocumentType.INVOICE
            )
            invoiceRepository.deleteInvoice(invoiceId)
        }
    }
}
