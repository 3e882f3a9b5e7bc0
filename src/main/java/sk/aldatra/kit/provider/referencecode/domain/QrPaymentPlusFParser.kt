package sk.aldatra.kit.provider.referencecode.domain

/**
 * Interface for parsing QR Platba+F strings into [QrPaymentPlusF] instances.
 *
 * Implementations should convert the provided [value] into a [QrPaymentPlusF] containing
 * the relevant payment information.
 */
interface QrPaymentPlusFParser {

    fun parseOrNull(value: String): QrPaymentPlusF?
}

/**
 * Attribute keys matched by exact, case-sensitive equality in QrPaymentPlusF.
 */
const val AMOUNT_KEY = "AM"
const val X_VARIABLE_SYMBOL_KEY = "X-VS"
const val ACCOUNT_NUMBER_KEY = "ACC"
const val VARIABLE_SYMBOL_KEY = "VS"
