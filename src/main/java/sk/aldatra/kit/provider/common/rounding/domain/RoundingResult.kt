/*
 * Rounded value and its delta; deltaOrNull is null when the delta is zero.
 */
package sk.aldatra.kit.provider.common.rounding.domain

data class RoundingResult(
    val rounded: Double,
    val delta: Double,
) {

    val deltaOrNull: Double? get() = delta.takeIf { it != 0.0 }

}
