/*
 * Closed set of supported currencies, each pairing a display symbol with its code.
 */
package com.zallador.a3pos.models

/**
 * Both symbols begin with a space.
 */
internal const val CZK_SYMBOL = " Kč"
internal const val EUR_SYMBOL = " €"

sealed class Currency(
    val symbol: String,
    val code: String,
) {

    data object CZK : Currency(CZK_SYMBOL, "CZK")

    data object EUR : Currency(EUR_SYMBOL, "EUR")

}
