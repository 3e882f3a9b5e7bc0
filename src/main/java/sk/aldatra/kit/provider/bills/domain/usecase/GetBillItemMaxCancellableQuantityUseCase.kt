/*
 * Works out how much of one bill item can still be cancelled, using the first value from the
 * repository's item flow.
 */
package sk.aldatra.kit.provider.bills.domain.usecase

import kotlinx.coroutines.flow.firstOrNull
import sk.aldatra.kit.provider.codelists.bills.domain.model.BillItem
import sk.aldatra.kit.provider.codelists.bills.domain.repository.BillItemRepository

class GetBillItemMaxCancellableQuantityUseCase(
    private val billItemRepository: BillItemRepository
) {

    suspend operator fun invoke(billItemId: BillItem.Id): Double {
        val billItem = billItemRepository.getBillItem(billItemId).firstOrNull()
            ?: throw IllegalArgumentException("Bill item is not found")
        // For example, a quantity of 5.0 with 2.0 already cancelled gives 3.0. If no item comes
        // back, the method throws instead of returning a number.
        return billItem.quantity - billItem.cancelledQuantity
    }
}
