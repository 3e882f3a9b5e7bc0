/*
 * Keys that name payment QR attributes, such as account number and amount.
 */
@file:JvmName("QrPaymentPlusFKt")

package sk.aldatra.qrpayment.model

const val ACCOUNT_NUMBER_KEY = "ACC"
const val AMOUNT_KEY = "AM"

const val VARIABLE_SYMBOL_KEY = "VS"

const val X_VARIABLE_SYMBOL_KEY = "X-VS"
