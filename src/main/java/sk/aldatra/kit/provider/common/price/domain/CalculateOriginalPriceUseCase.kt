/*
 * Multiplies unit price by quantity, unrounded, to give the price before any discount.
 */
package sk.aldatra.kit.provider.common.price.domain

object CalculateOriginalPriceUseCase {

    operator fun invoke(
        originalUnitPrice: Double,
        quantity: Double,
    ): Double {
        return originalUnitPrice * quantity
    }

}
