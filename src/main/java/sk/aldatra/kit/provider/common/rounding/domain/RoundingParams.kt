/*
 * Rounding step and decimal places, defaulting to 0.01 and two decimals.
 */
package sk.aldatra.kit.provider.common.rounding.domain

data class RoundingParams(
    val granularity: Double = 0.01,
    val decimalPlaces: Int = 2,
)
