/*
 * Checks whether a whole-bill discount may be applied to a list of bill items and returns Valid or
 * Invalid carrying a BillDiscountError. Returned items are rejected before the discount kind is
 * looked at. A percentage must lie in 1..100. A fixed value must pass isPositive, and the summed
 * totalSumInclDisc of non-netto items must pass geD against it. Only results reached after the
 * kind dispatch are logged.
 */
package sk.aldatra.kit.provider.bills.domain.usecase.discount

import sk.aldatra.kit.provider.bills.domain.model.discount.BillDiscountError
import sk.aldatra.kit.provider.codelists.bills.domain.model.BillItem
import sk.aldatra.kit.provider.common.price.domain.model.Discount
import sk.aldatra.kit.tool.common.geD
import sk.aldatra.kit.tool.common.isNegative
import sk.aldatra.kit.tool.common.isPositive
import sk.aldatra.kit.tool.logging.Event
import sk.aldatra.kit.tool.logging.Logging

class IsBillDiscountValidUseCase {

    /**
     * The logger is created on first use only.
     */
    private val log by lazy { Logging("IsBillDiscountValidUseCase") }

    sealed interface Result {
        data object Valid : Result
        data class Invalid(
            val error: BillDiscountError
        ) : Result
    }

    operator fun invoke(
        billItems: List<BillItem>,
        discount: Discount
    ): Result {
        // A single item with a negative quantity rejects the whole bill. This return comes before
        // the logging step, so such rejections are never logged.
        if (billItems.any { it.quantity.isNegative() }) {
            return Result.Invalid(
                error = BillDiscountError.ReturnedItems
            )
        }

        val discountValid = when (discount) {
            is Discount.Percentage -> isPercentageDiscountValid(discount.percent)
            is Discount.Valuable -> isValuableDiscountValid(
                billItems = billItems,
                discountValue = discount.value
            )
        }

        // Logging does not change the returned result. It records both outcomes using the
        // discount's string form.
        when (discountValid) {
            is Result.Invalid -> log { Event.Error.Verbose("Invalid discount: $discount, reason: $discountValid") }
            is Result.Valid -> log { Event.Info.Verbose("Valid discount: $discount") }
        }

        return discountValid
    }

    private fun isPercentageDiscountValid(
        discountValue: Int
    ): Result = when (discountValue !in 1..100) {
        true -> Result.Invalid(
            error = BillDiscountError.OutOfRange
        )
        false -> Result.Valid
    }

    private fun isValuableDiscountValid(
        billItems: List<BillItem>,
        discountValue: Double
    ): Result = when {
        // This is checked first, so zero or negative values are rejected without summing the
        // items.
        discountValue.isPositive().not() -> Result.Invalid(
            error = BillDiscountError.NotGreaterThanZero
        )
        // Items flagged isNetto do not count toward the ceiling. For example, totals of 10.0
        // (netto) and 5.0 sum to 5.0, and an empty or all-netto list sums to 0.0.
        billItems
            .filterNot(BillItem::isNetto) // netto items are excluded in total sum incl. disc.
            .sumOf(BillItem::totalSumInclDisc)
            .geD(discountValue).not() -> Result.Invalid(
            error = BillDiscountError.GreaterThanTotalSumInclDisc
        )
        else -> Result.Valid
    }
}
