/*
 * Checks whether a discount may be applied to a single bill item and returns Valid or Invalid with
 * an ItemDiscountError. Netto items are rejected first, then items with a negative quantity, and
 * both early returns skip logging. The remaining checks follow the bill-level use case, except
 * that a fixed value is compared against the item's own totalSum.
 */
package sk.aldatra.kit.provider.bills.domain.usecase.discount

import sk.aldatra.kit.provider.bills.domain.model.discount.ItemDiscountError
import sk.aldatra.kit.provider.codelists.bills.domain.model.BillItem
import sk.aldatra.kit.provider.common.price.domain.model.Discount
import sk.aldatra.kit.tool.common.geD
import sk.aldatra.kit.tool.common.isNegative
import sk.aldatra.kit.tool.common.isPositive
import sk.aldatra.kit.tool.logging.Event
import sk.aldatra.kit.tool.logging.Logging

class IsItemDiscountValidUseCase {

    private val log by lazy { Logging("IsItemDiscountValidUseCase") }

    sealed interface Result {
        data object Valid : Result
        data class Invalid(
            val error: ItemDiscountError
        ) : Result
    }

    operator fun invoke(
        billItem: BillItem,
        discount: Discount
    ): Result {
        // The netto check comes before the quantity check, so a netto item with a negative
        // quantity reports NettoArticle, not ReturnedItem.
        if (billItem.isNetto) {
            return Result.Invalid(
                error = ItemDiscountError.NettoArticle
            )
        }

        if (billItem.quantity.isNegative()) {
            return Result.Invalid(
                error = ItemDiscountError.ReturnedItem
            )
        }

        val discountValid = when (discount) {
            is Discount.Percentage -> isPercentageDiscountValid(discount.percent)
            is Discount.Valuable -> isValuableDiscountValid(
                billItem = billItem,
                discountValue = discount.value
            )
        }

        when (discountValid) {
            is Result.Invalid -> log { Event.Error.Verbose("Invalid discount: $discount, reason: $discountValid") }
            is Result.Valid -> log { Event.Info.Verbose("Valid discount: $discount, articleId: ${billItem.articleId}") }
        }

        return discountValid
    }

    private fun isPercentageDiscountValid(
        discountValue: Int
    ): Result = when (discountValue !in 1..100) {
        true -> Result.Invalid(
            error = ItemDiscountError.OutOfRange
        )
        false -> Result.Valid
    }

    private fun isValuableDiscountValid(
        billItem: BillItem,
        discountValue: Double
    ): Result = when {
        // Non-positive values are rejected before any comparison with the item's price.
        discountValue.isPositive().not() -> Result.Invalid(
            error = ItemDiscountError.NotGreaterThanZero
        )
        // This compares against totalSum, not totalSumInclDisc as the bill-level check does.
        billItem.totalSum.geD(discountValue).not() -> Result.Invalid(
            error = ItemDiscountError.GreaterThanPrice
        )
        else -> Result.Valid
    }
}
