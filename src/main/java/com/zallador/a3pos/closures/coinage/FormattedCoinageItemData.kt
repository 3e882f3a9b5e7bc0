/*
 * Holds one coinage row's count, denomination and subtotal, already formatted as text.
 */
package com.zallador.a3pos.closures.coinage

data class FormattedCoinageItemData(
    val count: String,
    val value: String,
    val sum: String,
)
