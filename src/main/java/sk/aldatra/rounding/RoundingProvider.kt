/*
 * Contract for checking whether an amount is rounded and for computing a document's cash rounding
 * adjustment, or null.
 */
package sk.aldatra.rounding

import com.zallador.a3pos.payment.Payment

import java.math.BigDecimal

interface RoundingProvider {

    fun isRoundedValue(value: BigDecimal): Boolean

    fun computeCashRounding(
        documentTotal: BigDecimal,
        payments: Iterable<Payment>,
        defaultHasCashPayment: Boolean = false,
    ): BigDecimal?
}
