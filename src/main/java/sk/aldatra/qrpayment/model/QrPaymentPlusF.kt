/*
 * Holds attributes parsed from a payment QR code. Construction throws unless an account number and
 * a valid amount are present.
 */
package sk.aldatra.qrpayment.model

data class QrPaymentPlusF(
    val attributes: List<Attribute>
) {

    init {
        require(attributes.isNotEmpty()) {
            "Attributes must not be empty."
        }
        require(attributes.any { it.key == ACCOUNT_NUMBER_KEY }) {
            "Account number must be present."
        }
        require(
            attributes.any {
                // A valid amount parses to a number of at least zero and has at most ten
                // characters, so "10.50" passes and "-1" fails.
                val validAmount = it.value.toDoubleOrNull()?.let { toDouble -> toDouble >= 0 } == true && it.value.length <= 10

                it.key == AMOUNT_KEY && validAmount
            }
        ) {
            "Amount must be present and it have to not to be negative and have to be longest that 10 characters."
        }
    }

    data class Attribute(
        val key: String,
        val value: String
    )

}
