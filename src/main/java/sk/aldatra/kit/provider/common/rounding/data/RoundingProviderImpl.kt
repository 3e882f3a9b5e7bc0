/*
 * Rounds monetary values with parameters read from the config provider on every call, so config
 * changes apply at once. The plain round uses the default parameters. The category round uses that
 * category's parameters if mapped, else the defaults. It also reports the delta between the
 * rounded and original values, rounded to the default decimal places.
 */
package sk.aldatra.kit.provider.common.rounding.data

import sk.aldatra.kit.provider.common.rounding.domain.RoundingCategory
import sk.aldatra.kit.provider.common.rounding.domain.RoundingConfigProvider
import sk.aldatra.kit.provider.common.rounding.domain.RoundingProvider
import sk.aldatra.kit.provider.common.rounding.domain.RoundingResult
import sk.aldatra.kit.tool.common.monetaryPreciseRound
import sk.aldatra.kit.tool.common.preciseRound

internal class RoundingProviderImpl(
    private val roundingConfigProvider: RoundingConfigProvider,
) : RoundingProvider {

    override fun round(value: Double): Double {
        val (granularity, decimalPlaces) = roundingConfigProvider.roundingConfig.defaultRoundingParams
        return value.monetaryPreciseRound(
            granularity,
            decimalPlaces,
        )
    }

    override fun round(value: Double, roundingCategory: RoundingCategory): RoundingResult {
        val params = roundingConfigProvider.roundingConfig.categoryAndParams[roundingCategory]
            ?: roundingConfigProvider.roundingConfig.defaultRoundingParams

        val orignalValue = value
        val roundedValue = value.monetaryPreciseRound(
            params.granularity,
            params.decimalPlaces,
        )
        // The delta is the rounded value minus the original, so it is positive when rounding went
        // up and negative when it went down.
        val delta = (roundedValue - orignalValue).preciseRound(
            decimalPlaces = roundingConfigProvider.roundingConfig.defaultRoundingParams.decimalPlaces,
        )
        return RoundingResult(
            rounded = roundedValue,
            delta = delta,
        )
    }

}
