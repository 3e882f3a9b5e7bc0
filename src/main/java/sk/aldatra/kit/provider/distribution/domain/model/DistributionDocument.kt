/*
 * Holds one distribution document with its typed identifier, document type, number, optional date,
 * barcode, reference, total price including VAT and free texts. isCancellation derives a flag from
 * the document type.
 */
package sk.aldatra.kit.provider.distribution.domain.model

import kotlinx.datetime.Instant
import kotlinx.serialization.Serializable
import sk.aldatra.kit.provider.documents.domain.model.DocumentType
import kotlin.jvm.JvmInline

data class DistributionDocument(
    val id: Id,
    val documentType: DocumentType,
    val paymentDocumentType: Int?,
    val documentNumber: String,
    val date: Instant?,
    val barcode: String,
    val reference: String,
    val priceTotalInclVat: Double,
    val allowedPayments: List<Int>?,
    val text1: String,
    val text2: String,
    val text3: String,
    val textLong1: String,
    val itemsCount: Int = 0
) {
    /**
     * Id wraps a String and is serializable by itself.
     */
    @Serializable
    @JvmInline
    value class Id(val value: String)

    /**
     * True only for SALE_CANCELLATION_OR_RETURN and INVOICE_PAYMENT_CANCELLATION, and false for
     * every other document type.
     */
    val isCancellation
        get() = documentType == DocumentType.SALE_CANCELLATION_OR_RETURN ||
                documentType == DocumentType.INVOICE_PAYMENT_CANCELLATION
}
