/*
 * Carries preformatted text for a payment header, plus visibility values for the rounding line and
 * the foreign-currency row.
 */
package com.zallador.a3pos.fragments.viewmodel

data class PaymentHeaderInfo (
    val cashRefund: String,
    val sumBeforeDiscount: String,
    val discount: String,
    val receivedSum: String,
    val sumAfterDiscount: String,
    val roundingValue: String,
    val roundingLineVisibility: Int,
    val foreignCurrency: ForeignCurrencyRow,
) {
    /**
     * Groups the foreign-currency row's visibility with its label and amount text.
     */
    data class ForeignCurrencyRow(
        val visibility: Int,
        val currencyText: String,
        val valueText: String,
    )
}
