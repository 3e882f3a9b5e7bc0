/*
 * Totals per payment type; every field defaults to 0.0, so ClosurePayments() is empty.
 */
package sk.aldatra.kit.provider.closures.domain.model

data class ClosurePayments(
    val cashTotal: Double = 0.0,
    val cardTotal: Double = 0.0,
    val cardOfflineTotal: Double = 0.0,
    val voucherTotal: Double = 0.0
)
