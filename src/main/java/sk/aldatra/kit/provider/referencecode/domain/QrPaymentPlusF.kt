/*
 * Wraps parsed QR Platba+F key-value attributes and checks on construction that an account and a
 * well-formed amount exist. It exposes payment fields by the first attribute with a matching key.
 */
package sk.aldatra.kit.provider.referencecode.domain

data class QrPaymentPlusF(
    val attributes: List<Attribute>,
) {
    init {
        require(attributes.isNotEmpty()) {
            "Attributes must not be empty."
        }
        require(attributes.any { it.key == ACCOUNT_NUMBER_KEY }) {
            "Account number must be present."
        }
        // The amount value must be at most 10 characters and parse to a non-negative number. For
        // example, "150.00" passes and "-1" fails.
        require(attributes.any { it.key == AMOUNT_KEY && it.value.length <= 10 && (it.value.toDoubleOrNull()?.let { value -> value >= 0 } == true) }) {
            "Amount must be present, must not be negative, and must not exceed 10 characters in length."
        }
    }

    /**
     * X-VS takes precedence over VS, and with neither present the result is empty rather than
     * null.
     */
    val variableSymbol: String
        get() = getAttributeValueOrNull(key = X_VARIABLE_SYMBOL_KEY) ?: getAttributeValueOrNull(key = VARIABLE_SYMBOL_KEY) ?: ""

    val amount: String?
        get() = getAttributeValueOrNull(key = AMOUNT_KEY)

    val iban: String?
        get() = getAttributeValueOrNull(key = ACCOUNT_NUMBER_KEY)

    private fun getAttributeValueOrNull(key: String): String? {
        return attributes.find { it.key == key }?.value
    }

    data class Attribute(
        val key: String,
        val value: String,
    )
}
