/*
 * Prices a line as unit price times quantity, minus the discount value from the injected use case.
 * The result then goes through the rounding provider's single-argument round.
 */
package sk.aldatra.kit.provider.common.price.domain

import sk.aldatra.kit.provider.common.price.domain.model.Discount
import sk.aldatra.kit.provider.common.rounding.domain.RoundingProvider

class CalculatePriceUseCase(
    private val roundingProvider: RoundingProvider,
    private val calculateDiscountValueUseCase: CalculateDiscountValueUseCase,
) {

    operator fun invoke(
        unitPrice: Double,
        quantity: Double,
        discount: Discount? = null,
    ): Double {
        val originalPrice = CalculateOriginalPriceUseCase(
            originalUnitPrice = unitPrice,
            quantity = quantity,
        )
        val discountValue = calculateDiscountValueUseCase(
            originalPrice = originalPrice,
            discount = discount,
        )
        // For example, unit 10.0, quantity 3.0 and Percentage(10) give 30.0 - 3.0 = 27.0 before
        // rounding.
        return roundingProvider.round(originalPrice - discountValue)
    }

}
