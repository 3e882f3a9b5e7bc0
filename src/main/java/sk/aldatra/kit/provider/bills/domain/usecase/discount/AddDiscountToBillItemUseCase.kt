/*
 * Attaches a discount to a stored bill item. The item is read once from the repository and checked
 * by IsItemDiscountValidUseCase. It is written back with the new discount only when the check
 * returns Valid. A missing item yields Failure with BillItemError.NotFound, a rejected discount
 * yields InvalidDiscount with the validator's error, and in both cases nothing is written.
 */
package sk.aldatra.kit.provider.bills.domain.usecase.discount

import kotlinx.coroutines.flow.firstOrNull
import sk.aldatra.kit.provider.bills.domain.model.billitem.BillItemError
import sk.aldatra.kit.provider.bills.domain.model.discount.ItemDiscountError
import sk.aldatra.kit.provider.codelists.bills.domain.model.BillItem
import sk.aldatra.kit.provider.codelists.bills.domain.repository.BillItemRepository
import sk.aldatra.kit.provider.common.domain.model.InfoMessageError
import sk.aldatra.kit.provider.common.price.domain.model.Discount
import sk.aldatra.kit.tool.logging.Event
import sk.aldatra.kit.tool.logging.Logging

/**
 * Adds a discount to a bill item if it is valid
 * according to [IsItemDiscountValidUseCase].
 */
class AddDiscountToBillItemUseCase(
    private val billItemRepository: BillItemRepository,
    private val isItemDiscountValidUseCase: IsItemDiscountValidUseCase,
) {
    private val log by lazy { Logging("AddDiscountToBillItemUseCase") }

    /**
     * Operation result.
     */
    sealed interface Result {

        data object Success : Result

        data class Failure(val error: InfoMessageError?) : Result

        data class InvalidDiscount(val error: ItemDiscountError) : Result
    }

    suspend operator fun invoke(
        billItemId: BillItem.Id,
        discount: Discount,
    ): Result {
        // Only the first emission of the item flow is taken, and collection stops there. An empty
        // flow and a null first value both count as not found.
        val foundBillItem = billItemRepository.getBillItem(billItemId).firstOrNull()
        if (foundBillItem == null) {
            log { Event.Error.Critical("No bill item found for ID: $billItemId.") }
            return Result.Failure(BillItemError.NotFound)
        }
        // This when is used as a value without an else branch, so it must cover every validator
        // result.
        return when (val result = isItemDiscountValidUseCase(foundBillItem, discount)) {
            is IsItemDiscountValidUseCase.Result.Invalid -> {
                Result.InvalidDiscount(result.error)
            }

            is IsItemDiscountValidUseCase.Result.Valid -> {
                // Only the discount changes; every other field keeps the value read above.
                val billItemToUpdate = foundBillItem.copy(discount = discount)
                billItemRepository.update(billItemToUpdate)
                Result.Success
            }
        }
    }
}
