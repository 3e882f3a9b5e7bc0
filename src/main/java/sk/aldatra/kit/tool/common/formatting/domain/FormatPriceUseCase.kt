/*
 * Turns a price into display text: the number formatted by FormatDoubleUseCase, a thin space
 * (U+2009), then the currency symbol.
 */
package sk.aldatra.kit.tool.common.formatting.domain

object FormatPriceUseCase {

    operator fun invoke(
        price: Double,
        currencySymbol: String,
        trimTrailingZeroes: Boolean = false,
    ): String =
        "${FormatDoubleUseCase(price, trimTrailingZeroes)}\u2009$currencySymbol"
}
