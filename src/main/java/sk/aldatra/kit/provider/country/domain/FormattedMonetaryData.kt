/*
 * Holds a formatted amount and its currency symbol, joined by one space.
 */
package sk.aldatra.kit.provider.country.domain

data class FormattedMonetaryData(
    val monetaryValue: String,
    val currencySymbol: String
) {
    internal fun getText() = "$monetaryValue $currencySymbol"
}
