/*
 * Reference, amount and optional IBAN parsed from an invoice code.
 */
package sk.aldatra.kit.provider.financialoperations.invoice.domain.model

data class InvoiceParams(
    val referenceNumber: String = "",
    val amount: Double? = null,
    val iban: String? = null,
)
