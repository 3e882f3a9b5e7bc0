/*
 * Maps a display symbol back to its Currency object.
 */
package com.zallador.a3pos.models

object CurrencyProvider {

    @JvmStatic
    fun fromSymbol(symbol: String): Currency =
        when(symbol) {
            CZK_SYMBOL -> Currency.CZK
            EUR_SYMBOL -> Currency.EUR
            else -> throw IllegalArgumentException("Unknown currency symbol: $symbol")
        }

}
