/*
 * Returns the financial operations before closure, minus any that have a status record marking
 * them as sent for printing.
 */
package sk.aldatra.database.financialoperation.domain

import com.zallador.a3pos.db.FinancialOperation
import sk.aldatra.database.documentstatus.domain.DocumentStatusRepository
import sk.aldatra.database.documentstatus.domain.model.DocumentType

class GetFinishedFinancialOperationsBeforeClosureUseCase(
    private val financialOperationRepository: FinancialOperationRepository,
    private val documentStatusRepository: DocumentStatusRepository,
) {

    suspend operator fun invoke(): List<FinancialOperation> {
        val financialOperations = financialOperationRepository.getFinancialOperationsBeforeClosure()

        // Skips the status lookup entirely when nothing is pending.
        if (financialOperations.isEmpty()) return emptyList()

        val financialOperationsSentForPrinting = documentStatusRepository.getSentForPrintingByDocumentType(
            DocumentType.FINANCIAL_OPERATION
        )

        // Removals go to a copy so the list being iterated is never changed during forEach.
        val financialOperationsCopy = financialOperations.toMutableList()
        financialOperations.forEach { financialOperation ->
            financialOperationsSentForPrinting.find {
                // The operation id is converted to Long to match documentId; for example,
                // operation 7 is dropped if any sent-for-printing record has documentId 7.
                it.documentId == financialOperation.id.toLong()
            }?.let {
                financialOperationsCopy.remove(financialOperation)
            }
        }

        return financialOperationsCopy
    }
}
