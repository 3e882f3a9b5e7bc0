/*
 * Declares a callback that receives a new price as a BigDecimal.
 */
package com.zallador.a3pos.interfaces

import java.math.BigDecimal

interface OnPriceChangedHandler {
    fun onPriceChange(price: BigDecimal)
}
