/*
 * Formats a double with the default locale, either with exactly two decimals (3.1 gives 3.10) or
 * with at most two (3.10 gives 3.1).
 */
package sk.aldatra.kit.tool.common.formatting.domain

import java.text.DecimalFormat

object FormatDoubleUseCase {

    operator fun invoke(
        value: Double,
        trimTrailingZeroes: Boolean = false,
    ): String {
        return if (trimTrailingZeroes) {
            DecimalFormat(TRIM_TRAILING_ZEROES_FORMAT).format(value)
        } else {
            DEFAULT_DOUBLE_FORMAT.format(value)
        }
    }
}
