/*
 * Attaches a discount to an existing bill after checking it against the bill's items. The bill
 * must exist, then IsBillDiscountValidUseCase judges the discount against the current item list.
 * Only a Valid verdict leads to BillRepository.addDiscount; an Invalid verdict is turned into a
 * Result that carries its error.
 */
package sk.aldatra.kit.provider.bills.domain.usecase.discount

import kotlinx.coroutines.flow.firstOrNull
import sk.aldatra.kit.provider.bills.domain.model.discount.BillDiscountError
import sk.aldatra.kit.provider.codelists.bills.domain.model.Bill
import sk.aldatra.kit.provider.codelists.bills.domain.repository.BillItemRepository
import sk.aldatra.kit.provider.codelists.bills.domain.repository.BillRepository
import sk.aldatra.kit.provider.common.domain.model.InfoMessageError
import sk.aldatra.kit.provider.common.price.domain.model.Discount
import sk.aldatra.kit.tool.logging.Event
import sk.aldatra.kit.tool.logging.Logging

class AddBillDiscountUseCase internal constructor(
    private val billRepository: BillRepository,
    private val billItemRepository: BillItemRepository,
    private val isBillDiscountValidUseCase: IsBillDiscountValidUseCase
) {

    private val log by lazy { Logging("AddBillDiscountUseCase") }

    /**
     * Outcome of the call: Success once the discount is stored, InvalidDiscount with the
     * validator's error, or Failure with an optional InfoMessageError.
     */
    sealed interface Result {
        data object Success : Result
        data class InvalidDiscount(val error: BillDiscountError) : Result
        data class Failure(val error: InfoMessageError?) : Result
    }

    /**
     * A missing bill is not reported as a Result: check throws IllegalStateException, and its
     * message lambda, which runs only on failure, first logs a critical event.
     */
    suspend operator fun invoke(
        billId: Bill.Id,
        discount: Discount
    ): AddBillDiscountUseCase.Result {
        // Check bill exists
        check(billRepository.getBillById(billId).firstOrNull() != null) {
            log.invoke { Event.Error.Critical("No bill found for ID: ${billId}.") }
        }

        // Check discount is valid
        val billItems = billItemRepository.getBillItems(billId).firstOrNull().orEmpty()
        val isDiscountValidResult = isBillDiscountValidUseCase.invoke(billItems, discount)
        when (isDiscountValidResult) {
            is IsBillDiscountValidUseCase.Result.Invalid -> {
                // Returns before any write, so an invalid discount leaves the bill unchanged.
                return AddBillDiscountUseCase.Result.InvalidDiscount(isDiscountValidResult.error)
            }
            is IsBillDiscountValidUseCase.Result.Valid -> Unit
        }

        // Update discount in Bill
        billRepository.addDiscount(
            billId = billId,
            discount = discount
        )
        return AddBillDiscountUseCase.Result.Success
    }
}
