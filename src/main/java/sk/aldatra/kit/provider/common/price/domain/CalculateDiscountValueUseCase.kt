/*
 * Turns a Discount into the amount to subtract from a price. A percentage goes through the percent
 * use case, a fixed value takes the price's sign, and no discount gives 0.0.
 */
package sk.aldatra.kit.provider.common.price.domain

import sk.aldatra.kit.provider.common.price.domain.model.Discount

object CalculateDiscountValueUseCase {

    operator fun invoke(originalPrice: Double, discount: Discount?): Double {
        return when (discount) {
            is Discount.Percentage -> {
                CalculatePercentDiscountValueUseCase(
                    originalPrice = originalPrice,
                    discountInPercent = discount.percent.toDouble(),
                )
            }
            is Discount.Valuable -> {
                // A zero price gives 0.0, and a price of -20.0 with a value of 5.0 gives -5.0.
                Math.signum(originalPrice) * discount.value
            }
            null -> {
                0.0
            }
        }
    }

}
