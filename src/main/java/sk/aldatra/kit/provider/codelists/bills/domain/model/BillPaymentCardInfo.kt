/*
 * Carries one card-terminal payment result tied to a bill payment, with a string-wrapped Id and a
 * Type marking it as a purchase or a refund; signature, PIN, vs and pan have defaults, but
 * tipAmount has none and must be passed even when null.
 */
package sk.aldatra.kit.provider.codelists.bills.domain.model

import kotlinx.datetime.Instant
import sk.aldatra.kit.tool.common.randomUUID

data class BillPaymentCardInfo(
    val id: Id,
    val billPaymentId: BillPayment.Id,
    val isAccepted: Boolean,
    val type: Type,
    val aid: String,
    val tid: String,
    val isSignature: Boolean = false,
    val isPin: Boolean = false,
    val cardType: String,
    val authCode: String,
    val message: String,
    val cardHash: String,
    val sequenceNumber: String,
    val vs: String? = null,
    val pan: String? = null,
    val tipAmount: Double?,
    val dateTimeUtc: Instant,
) {
    @JvmInline
    value class Id(val value: String) {
        companion object {
            /**
             * Each call wraps a fresh randomUUID() value, so separately created ids do not repeat.
             */
            fun new() = Id(randomUUID())
        }
    }

    /**
     * Distinguishes money taken in from money returned.
     */
    enum class Type {
        PURCHASE,
        REFUND,
    }
}
