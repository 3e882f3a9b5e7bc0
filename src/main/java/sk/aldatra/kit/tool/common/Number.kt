package sk.aldatra.kit.tool.common

import java.math.BigDecimal
import java.math.RoundingMode
import java.text.DecimalFormatSymbols
import java.text.NumberFormat
import java.text.ParseException
import java.util.Locale

/**
 * Read from the default locale on every access, so locale changes are picked up.
 */
val decimalSeparator
    get() = DecimalFormatSymbols.getInstance().decimalSeparator

fun String.parseDoubleOrNull(): Double? {
    return try {
        // Only a leading number is parsed and trailing text is ignored. Empty or non-numeric input
        // throws ParseException, which is turned into null.
        val numberFormat = NumberFormat.getInstance(Locale.getDefault())
        numberFormat.parse(this)?.toDouble()
    } catch (e: ParseException) {
        null
    }
}

fun Double.preciseRound(decimalPlaces: Int): Double {
    // BigDecimal(Double) keeps the exact binary value, so 2.675 lies just below and rounds to
    // 2.67.
    val bigDecimal = BigDecimal(this)
    val roundedBigDecimal = bigDecimal.setScale(decimalPlaces, RoundingMode.HALF_UP)
    return roundedBigDecimal.toDouble()
}

/**
 * Rounds a monetary value to a specified number of decimal places,
 * taking into account custom rounding granularity (minimum monetary unit).
 *
 * This function performs precise rounding using [BigDecimal] and [RoundingMode.HALF_UP],
 * and optionally adjusts the value to match a non-standard minimal monetary unit (e.g., 0.05).
 *
 * If the absolute value of this double is smaller than granularity the following rules apply:
 * * If it is negative, -[granularity] is returned.
 * * If it is positive, [granularity] is returned.
 * * If it is zero, `0.0` is returned.
 * * If granularity is zero, this value is only rounded to [decimalPlaces].
 *
 * @receiver The original double value (e.g. 47.4753).
 * @param granularity The minimal unit of movement of the currency (e.g. 0.05 for 5 cent jump).
 * @param decimalPlaces The number of decimal places to round the result to.
 * @return A rounded double value adjusted for the given granularity and precision.
 * @throws IllegalArgumentException if [granularity] is negative.

 * ### Examples:
 * 47.4753.monetaryPreciseRound(granularity = 0.05, decimalPlaces = 2) // → 47.50
 * 47.4612.monetaryPreciseRound(granularity = 0.05, decimalPlaces = 2) // → 47.45
 * 47.4512.monetaryPreciseRound(granularity = 0.0,  decimalPlaces = 2) // → 47.45
 * 0.046.monetaryPreciseRound(granularity = 0.05,   decimalPlaces = 2)  // → 0.05
 * 0.03.monetaryPreciseRound(granularity = 0.05,    decimalPlaces = 2)  // → 0.05
 * -0.001.monetaryPreciseRound(granularity = 0.05,  decimalPlaces = 2) // → -0.05
 * 0.002.monetaryPreciseRound(granularity = 0.0,    decimalPlaces = 2) // → 0.0
 */
fun Double.monetaryPreciseRound(granularity: Double, decimalPlaces: Int): Double {

    if (granularity.isNegative()) {
        throw IllegalArgumentException("Granularity cannot be negative.")
    }

    // Rounded to four decimals first, so later digits only count through this step.
    val decimal = BigDecimal(this)
        .setScale(4, RoundingMode.HALF_UP)
    // A value that is zero at four decimals gives 0.0 even when granularity is nonzero.
    if (decimal.compareTo(BigDecimal.ZERO) == 0) return 0.0

    if (granularity.isZero()) return decimal.setScale(decimalPlaces, RoundingMode.HALF_UP).toDouble()

    val granularityDecimal = BigDecimal(granularity)
    // Nonzero amounts smaller than one unit go to plus or minus granularity, never to zero.
    if (decimal.abs() < BigDecimal(granularity)) {
        return if (decimal.signum() == -1) -granularity else granularity
    }
    // 47.4753 / 0.05 = 949.5060, then 950 units, times 0.05, scaled to two decimals: 47.50.
    return decimal
        .divide(granularityDecimal, RoundingMode.HALF_UP)
        .setScale(0, RoundingMode.HALF_UP)
        .times(granularityDecimal)
        .setScale(decimalPlaces, RoundingMode.HALF_UP)
        .toDouble()
}
