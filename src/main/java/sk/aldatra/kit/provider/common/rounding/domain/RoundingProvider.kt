/*
 * Rounds with the defaults, or per category, returning the rounded value and delta.
 */
package sk.aldatra.kit.provider.common.rounding.domain

interface RoundingProvider {

    fun round(value: Double): Double
    fun round(value: Double, roundingCategory: RoundingCategory): RoundingResult

}
