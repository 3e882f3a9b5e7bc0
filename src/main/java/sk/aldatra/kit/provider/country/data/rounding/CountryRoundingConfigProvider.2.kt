package sk.aldatra.kit.provider.country.data.rounding

import sk.aldatra.kit.provider.common.rounding.domain.RoundingCategory
import sk.aldatra.kit.provider.common.rounding.domain.RoundingConfig
import sk.aldatra.kit.provider.common.rounding.domain.RoundingParams

/**
 * Categories without an override use 0.01 steps; CASH amounts go in multiples of 0.05, both at two
 * decimals.
 */
internal val slovakiaRoundingConfig = RoundingConfig(
    default = RoundingParams(
        increment = 0.01,
        decimalPlaces = 2
    ),
    overrides = mapOf(
        RoundingCategory.CASH to RoundingParams(
            increment = 0.05, // Rounding to 5 cents for cash
            decimalPlaces = 2
        )
    )
)
