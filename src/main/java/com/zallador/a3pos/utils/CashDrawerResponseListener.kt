/*
 * Callback that receives the cash drawer amount, or null when the amount could not be read.
 */
package com.zallador.a3pos.utils

import java.math.BigDecimal

fun interface CashDrawerResponseListener {
    fun onCashDrawerResponse(amount: BigDecimal?)
}
