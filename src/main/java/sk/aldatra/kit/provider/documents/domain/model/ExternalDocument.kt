/*
 * Holds one external document returned by the repository search: its type, date and due date,
 * number, reference, amount and two company id/name pairs.
 */
package sk.aldatra.kit.provider.documents.domain.model

import kotlinx.datetime.Instant

data class ExternalDocument(
    val id: String,
    val documentType: DocumentType,
    val date: Instant,
    val dueDate: Instant,
    val documentNumber: String,
    val reference: String,
    val amount: Double,
    val companyId: String,
    val companyName: String,
    val companyId2: String,
    val companyName2: String,
)
