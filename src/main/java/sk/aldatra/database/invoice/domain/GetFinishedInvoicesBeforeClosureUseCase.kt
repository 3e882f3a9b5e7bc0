/*
 * Returns the pre-closure invoices that have a DONE status entry of type INVOICE, matching the
 * entry's documentId against the invoice id.
 */
package sk.aldatra.database.invoice.domain

import com.zallador.a3pos.db.Invoice
import sk.aldatra.database.documentstatus.domain.DocumentStatusRepository
import sk.aldatra.database.documentstatus.domain.model.DocumentStatus
import sk.aldatra.database.documentstatus.domain.model.DocumentType

class GetFinishedInvoicesBeforeClosureUseCase(
    private val invoiceRepository: InvoiceRepository,
    private val documentStatusRepository: DocumentStatusRepository,
) {
    suspend operator fun invoke(): List<Invoice> {
        val invoicesBeforeClosure: List<Invoice> = invoiceRepository.getInvoicesBeforeClosure()
        // Skips the status query when there is nothing to filter.
        if (invoicesBeforeClosure.isEmpty()) {
            return emptyList()
        }

        val finishedInvoiceDocuments = documentStatusRepository.getDocumentStatusItemsByDocumentType(
            documentType = DocumentType.INVOICE,
            status = DocumentStatus.DONE
        )

        // Keeps input order and each invoice at most once; e.g. invoices 1, 2, 3 with DONE rows
        // for 2 and 2 give [2].
        return invoicesBeforeClosure.filter { invoice ->
            finishedInvoiceDocuments.any { it.documentId == invoice.id }
        }
    }
}
