/*
 * Rounds a BigDecimal to the given number of decimal places, halves rounding away from zero.
 */
package com.zallador.a3pos.extensions

import java.math.BigDecimal
import java.math.RoundingMode

fun BigDecimal.roundUp(precision: Int): BigDecimal {
    return setScale(precision, RoundingMode.HALF_UP)
}
