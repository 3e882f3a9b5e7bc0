package com.zallador.a3pos.xml.tickets

import java.math.BigDecimal

/**
 * Running totals for a cashier closure, one per payment kind, each starting at zero. Because
 * BigDecimal is immutable, every add method replaces its field with the new sum. For example,
 * adding 12.50 and then 3.20 to cash leaves cashPaymentValues at 15.70.
 */
data class CashierClosureData (
    var cashPaymentValues: BigDecimal = BigDecimal.ZERO,
    var chequePaymentValues: BigDecimal = BigDecimal.ZERO,
    var cardPaymentValues: BigDecimal = BigDecimal.ZERO,
    var cardOfflinePaymentValues: BigDecimal = BigDecimal.ZERO
) {
    fun addCashPaymentValue(cashPaymentValue : BigDecimal){
        cashPaymentValues = cashPaymentValues.add(cashPaymentValue)
    }
    fun addChequePaymentValue(chequePaymentValue: BigDecimal){
        chequePaymentValues = chequePaymentValues.add(chequePaymentValue)
    }
    fun addCardPaymentValue(cardPaymentValue: BigDecimal){
        cardPaymentValues = cardPaymentValues.add(cardPaymentValue)
    }

    fun addCardOfflinePaymentValue(cardOfflinePaymentValue : BigDecimal) {
        cardOfflinePaymentValues = cardOfflinePaymentValues.add(cardOfflinePaymentValue)
    }
}
