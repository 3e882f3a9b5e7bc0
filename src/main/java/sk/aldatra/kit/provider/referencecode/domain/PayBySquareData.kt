package sk.aldatra.kit.provider.referencecode.domain

/**
 * Represents the decoded payment information from a PAY by square code.
 *
 * @param variableSymbol The variable symbol used for payment identification.
 * @param amount The payment amount.
 * @param iban The receiver's IBAN (International Bank Account Number).
 */
data class PayBySquareData(
    val variableSymbol: String,
    val amount: Double,
    val iban: String,
)
