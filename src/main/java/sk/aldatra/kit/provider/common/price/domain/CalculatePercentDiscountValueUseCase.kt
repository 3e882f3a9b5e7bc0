/*
 * Computes the given percent of a price, rounded by preciseRound to two decimal places; a null
 * percentage gives 0.0.
 */
package sk.aldatra.kit.provider.common.price.domain

import sk.aldatra.kit.tool.common.preciseRound

object CalculatePercentDiscountValueUseCase {

    operator fun invoke(
        originalPrice: Double,
        discountInPercent: Double?,
    ): Double {
        discountInPercent ?: return 0.0
        return (discountInPercent / 100 * originalPrice).preciseRound(2)
    }

}
