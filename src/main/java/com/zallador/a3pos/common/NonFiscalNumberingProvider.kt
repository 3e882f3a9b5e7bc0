/*
 * Hands out per-payment-type sequence numbers stored in SPManager's nonFiscalNumbering map,
 * counting up from the last saved value. getNextNumber adds one to it and writes it back only when
 * persist is true.
 */
package com.zallador.a3pos.common

import com.zallador.a3pos.models.NonFiscalNumbering
import com.zallador.a3pos.utils.SPManager

object NonFiscalNumberingProvider {

    @JvmStatic
    fun getNextNumber(spManager: SPManager, paymentType: Int, persist: Boolean): Int =
        getLastNumber(spManager, paymentType)
            .plus(1)
            .also {
                if (persist) putLastNumber(spManager, paymentType, it)
            }

    /**
     * A payment type not yet in the map counts as 0, so its first number is 1.
     */
    private fun getLastNumber(spManager: SPManager, paymentType: Int): Int =
        spManager.nonFiscalNumbering.numbering[paymentType] ?: 0

    @Synchronized
    private fun putLastNumber(spManager: SPManager, paymentType: Int, number: Int) {
        // A copy of the map is changed and assigned as a new NonFiscalNumbering, keeping other
        // payment types' numbers as they were.
        spManager.nonFiscalNumbering = NonFiscalNumbering(
            spManager.nonFiscalNumbering.numbering.toMutableMap().apply {
                this[paymentType] = number
            }
        )
    }
}
