/*
 * Holds the fields of a decoded payment QR code, with dates and symbols kept as raw strings.
 */
package sk.aldatra.kit.tool.paybysquare.domain

data class PayBySquare(
    val invoiceId: String,
    val paymentsCount: Int,
    val paymentOptions: Int,
    val amount: Double,
    val currencyCode: String,
    val paymentDueDate: String,
    val variableSymbol: String,
    val constantSymbol: String,
    val specificSymbol: String,
    val iban: String,
)
