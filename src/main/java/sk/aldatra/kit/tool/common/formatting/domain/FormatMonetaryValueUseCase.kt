/*
 * Formats an amount with grouping and exactly two decimals, so 1234.5 gives 1,234.50 in an English
 * locale, or gives 1,234.5 when trimming.
 */
package sk.aldatra.kit.tool.common.formatting.domain

import java.text.DecimalFormat

object FormatMonetaryValueUseCase {
    operator fun invoke(
        value: Double,
        trimTrailingZeroes: Boolean = false,
    ): String =
        if (trimTrailingZeroes) {
            DecimalFormat(PRICE_TRIM_TRAILING_ZEROES_FORMAT)
        } else {
            DecimalFormat(DEFAULT_PRICE_FORMAT)
        }.format(value)
}
