/*
 * Applies rounding to multiples of 5 euro cents for cash. The cash portion is the document total
 * minus all non-cash payments. That portion is turned into whole cents and rounded on its absolute
 * value. The result is returned as a signed euro difference, or null when nothing changes.
 */
package sk.aldatra.rounding

import com.zallador.a3pos.enums.PaymentTypeId
import com.zallador.a3pos.payment.Payment

import java.math.BigDecimal
import java.math.RoundingMode

import kotlin.math.absoluteValue

private const val CENTS_IN_ONE_EURO = 100

private const val MULTIPLE_IN_CENTS = 5

object EKasaRoundingProvider : RoundingProvider {
    override fun isRoundedValue(value: BigDecimal): Boolean {
        // Uses absolute cents so that negative amounts such as refunds pass the same check, e.g.
        // -1.35 → 135 → true.
        return (value.toEuroCents().absoluteValue % MULTIPLE_IN_CENTS) == 0L
    }

    override fun computeCashRounding(
        documentTotal: BigDecimal,
        payments: Iterable<Payment>,
        defaultHasCashPayment: Boolean
    ): BigDecimal? {
        // payment type 1 is cash
        val hasCashPayment = payments.any { it.type == PaymentTypeId.CASH.value }

        // Rounding also applies when the caller assumes cash even though no cash payment is listed
        // yet.
        if (hasCashPayment || defaultHasCashPayment) {
            // Example: total 10.00 with a card payment of 7.43 leaves 2.57 for cash.
            val remainingCashTotal = payments
                .filterNot { it.type == PaymentTypeId.CASH.value }
                .fold(documentTotal) { total, payment -> total - payment.value }

            return remainingCashTotal.computeRounding()
        }

        return null
    }

    private fun BigDecimal.computeRounding(): BigDecimal? {
        val signum = signum()
        val totalEuroCents = toEuroCents().absoluteValue
        // Example: 2.57 → 257 cents, remainder 2 → -2 → -0.02, giving 2.55. For 2.58, the
        // remainder 3 gives +2 → 2.60.
        val euroCentsMultipleRounded = when {
            // Rounding 1–4 cents down would reach zero, so 0.03 becomes +0.02, giving 0.05.
            totalEuroCents in IntRange(1, 4) -> {
                // edge case, we round UP to 5
                MULTIPLE_IN_CENTS - totalEuroCents
            }
            else -> {
                val roundedRemainder = totalEuroCents % MULTIPLE_IN_CENTS
                when (roundedRemainder) {
                    1L, 2L -> -(roundedRemainder) // we remove cents that are not needed
                    3L, 4L -> MULTIPLE_IN_CENTS - roundedRemainder // we add missing cents
                    0L -> 0L // `totalEuroCents` was divisible by 5, therefore no diff.
                    else -> {
                        error("Never happen. Remainder has value out of range 0-5")
                    }
                }
            }
        }
        // Zero cents or an exact multiple yields null, meaning no adjustment. A negative input
        // keeps its sign: -2.58 → -0.02.
        return if (euroCentsMultipleRounded != 0L) {
            euroCentsMultipleRounded.toEuro(signum)
        } else {
            null
        }
    }

    private fun Long.toEuro(sign: Int): BigDecimal {
        return BigDecimal.valueOf(this * sign).divide(BigDecimal(CENTS_IN_ONE_EURO))
    }

    private fun BigDecimal.toEuroCents(): Long {
        // Any fraction of a cent left after setScale is discarded by toLong, e.g. 0.129 → 12.90 →
        // 12.
        return multiply(BigDecimal(CENTS_IN_ONE_EURO)).setScale(2, RoundingMode.HALF_UP).toLong()
    }
}
