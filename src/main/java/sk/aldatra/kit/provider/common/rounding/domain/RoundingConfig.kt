/*
 * Default rounding parameters plus per-category overrides; unmapped categories use the defaults.
 */
package sk.aldatra.kit.provider.common.rounding.domain

data class RoundingConfig(
    val defaultRoundingParams: RoundingParams = RoundingParams(),
    val categoryAndParams: Map<RoundingCategory, RoundingParams> = mapOf(),
)
