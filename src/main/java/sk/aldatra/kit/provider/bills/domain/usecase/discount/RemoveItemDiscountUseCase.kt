/*
 * Clears an item's discount by reading the current item from the repository, copying it with
 * discount set to null, and writing the copy back through update.
 */
package sk.aldatra.kit.provider.bills.domain.usecase.discount

import kotlinx.coroutines.flow.firstOrNull
import sk.aldatra.kit.provider.codelists.bills.domain.model.BillItem
import sk.aldatra.kit.provider.codelists.bills.domain.repository.BillItemRepository

class RemoveItemDiscountUseCase(
    private val billItemRepository: BillItemRepository
) {

    suspend operator fun invoke(
        billItemId: BillItem.Id
    ) {
        // Only the first emission of the flow is used. If there is none, or it is null, the call
        // silently does nothing.
        val billItem = billItemRepository.getBillItem(billItemId = billItemId).firstOrNull() ?: return

        // The copy keeps every other field unchanged, so only the discount is cleared.
        val updatedBillItem = billItem.copy(discount = null)

        billItemRepository.update(item = updatedBillItem)
    }
}
