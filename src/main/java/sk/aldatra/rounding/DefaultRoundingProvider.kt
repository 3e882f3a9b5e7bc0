/*
 * Supplies the no-rounding behaviour: every amount counts as already rounded, and a cash rounding
 * adjustment is never produced.
 */
package sk.aldatra.rounding

import com.zallador.a3pos.payment.Payment

import java.math.BigDecimal

object DefaultRoundingProvider : RoundingProvider {
    override fun isRoundedValue(value: BigDecimal): Boolean = true

    override fun computeCashRounding(
        documentTotal: BigDecimal,
        payments: Iterable<Payment>,
        defaultHasCashPayment: Boolean
    ): BigDecimal? {
        return null
    }
}
