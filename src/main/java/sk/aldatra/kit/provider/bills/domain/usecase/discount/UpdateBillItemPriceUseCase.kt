package sk.aldatra.kit.provider.bills.domain.usecase.discount

import kotlinx.coroutines.flow.firstOrNull
import sk.aldatra.kit.provider.bills.domain.model.billitem.BillItemError
import sk.aldatra.kit.provider.codelists.bills.domain.model.BillItem
import sk.aldatra.kit.provider.codelists.bills.domain.repository.BillItemRepository
import sk.aldatra.kit.provider.common.price.domain.CalculatePriceUseCase
import sk.aldatra.kit.tool.logging.Event
import sk.aldatra.kit.tool.logging.Logging

/**
 * Updates the price of a [BillItem] identified by `billItemId`.
 *
 * Steps performed:
 * 1. Retrieves the [BillItem] from the [BillItemRepository] using `billItemId`.
 * 2. Recalculates the total price using [CalculatePriceUseCase], given the new `newUnitPrice` and existing quantity.
 * 3. If a discount exists, it is validated using [IsItemDiscountValidUseCase].
 * 4. Persists the updated [BillItem] to the repository.
 *
 * @property billItemRepository Repository used to fetch and persist [BillItem] instances.
 * @property calculatePriceUseCase Utility for calculating the new bill item price.
 * @property isItemDiscountValidUseCase Validates the discount associated with the item.
 */
class UpdateBillItemPriceUseCase(
    private val billItemRepository: BillItemRepository,
    private val calculatePriceUseCase: CalculatePriceUseCase,
    private val isItemDiscountValidUseCase: IsItemDiscountValidUseCase,
) {

    private val log by lazy { Logging("UpdateBillItemPriceUseCase") }

    /**
     * The result type is shared with AddDiscountToBillItemUseCase, so callers handle both use
     * cases the same way.
     */
    suspend operator fun invoke(
        billItemId: BillItem.Id,
        newUnitPrice: Double,
    ): AddDiscountToBillItemUseCase.Result {
        // firstOrNull reads only the first emission; a flow that completes without emitting gives
        // null and is reported as NotFound.
        val billItem = billItemRepository
            .getBillItem(billItemId)
            .firstOrNull()

        if (billItem == null) {
            log { Event.Error.Critical("No bill item found for ID: $billItemId.") }
            return AddDiscountToBillItemUseCase.Result.Failure(BillItemError.NotFound)
        }

        val updatedPrice = calculatePriceUseCase(
            unitPrice = newUnitPrice,
            quantity = billItem.quantity,
            null,
        )
        // Unit and total price are replaced together from one calculation; the discount and other
        // fields carry over unchanged.
        val billItemWithNewPrice = billItem.copy(
            unitPriceInclVat = newUnitPrice,
            totalSum = updatedPrice,
        )

        // The existing discount is checked against the repriced item rather than the stored one;
        // an item without a discount counts as valid.
        when (
            val result = billItemWithNewPrice.discount?.let {
                isItemDiscountValidUseCase(
                    billItem = billItemWithNewPrice,
                    discount = it,
                )
            } ?: IsItemDiscountValidUseCase.Result.Valid
        ) {
            is IsItemDiscountValidUseCase.Result.Invalid -> return AddDiscountToBillItemUseCase.Result.InvalidDiscount(
                error = result.error,
            )

            is IsItemDiscountValidUseCase.Result.Valid -> Unit
        }

        // Reached only after validation passes; on InvalidDiscount or NotFound the stored item is
        // left untouched.
        billItemRepository.update(
            item = billItemWithNewPrice,
        )
        return AddDiscountToBillItemUseCase.Result.Success
    }
}
