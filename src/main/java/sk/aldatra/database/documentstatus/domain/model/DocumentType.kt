/*
 * Kinds of document that a DocumentStatusItem can record a status for.
 */
package sk.aldatra.database.documentstatus.domain.model

enum class DocumentType {
    RECEIPT,
    INVOICE,
    FINANCIAL_OPERATION,
    DAILY_CLOSURE
}
