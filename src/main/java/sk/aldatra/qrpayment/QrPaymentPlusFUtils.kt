/*
 * Reads payment attributes by key: variable symbol prefers X-VS, then VS, else an empty string;
 * amount is AM or null.
 */
package sk.aldatra.qrpayment

import sk.aldatra.qrpayment.model.QrPaymentPlusF

object QrPaymentPlusFUtils {

    @JvmStatic
    fun QrPaymentPlusF.getVariableSymbol(): String =
        getAttributeValueOrNull("X-VS") ?: getAttributeValueOrNull("VS") ?: ""

    @JvmStatic
    fun QrPaymentPlusF.getAmount(): String? = getAttributeValueOrNull("AM")

    /**
     * The first attribute with an exactly equal key wins, and later duplicates are ignored.
     */
    private fun QrPaymentPlusF.getAttributeValueOrNull(key: String): String? =
        attributes.firstOrNull { it.key == key }?.value
}
