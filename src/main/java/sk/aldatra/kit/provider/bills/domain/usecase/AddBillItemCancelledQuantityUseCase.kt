/*
 * Adds more cancelled quantity to one bill item, then blocks cancellation of the whole bill once
 * all its items are cancelled. The item is read once, its rounded new total is written, and then
 * the bill is checked.
 */
package sk.aldatra.kit.provider.bills.domain.usecase

import kotlinx.coroutines.flow.firstOrNull
import sk.aldatra.kit.provider.codelists.bills.domain.model.BillItem
import sk.aldatra.kit.provider.codelists.bills.domain.repository.BillItemRepository
import sk.aldatra.kit.provider.codelists.bills.domain.repository.BillRepository
import sk.aldatra.kit.provider.common.rounding.domain.RoundingProvider

class AddBillItemCancelledQuantityUseCase(
    private val billItemRepository: BillItemRepository,
    private val billRepository: BillRepository,
    private val roundingProvider: RoundingProvider,
) {

    suspend operator fun invoke(
        billItemId: BillItem.Id,
        additionalCancelledQuantity: Double,
    ) {
        // If the item cannot be found, the call returns without changing anything.
        val currentBillItem = billItemRepository.getBillItem(
            billItemId = billItemId
        ).firstOrNull() ?: return

        // The stored value is the old total plus the addition, passed through RoundingProvider;
        // for example, 1.0 plus 0.5 is stored as the rounded form of 1.5.
        billItemRepository.updateCancelledQuantity(
            billItemId = billItemId,
            cancelledQuantity = roundingProvider.round(
                value = currentBillItem.cancelledQuantity + additionalCancelledQuantity
            )
        )

        // This check runs after the update so that the item's new quantity counts.
        if (billRepository.hasAllBillItemsCancelled(currentBillItem.billId)) {
            billRepository.forbidCancellationFullBill(currentBillItem.billId)
        }
    }
}
