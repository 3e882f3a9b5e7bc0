/*
 * Copies each bill item's current totalSumInclDisc into its processed total, with one repository
 * update per item.
 */
package sk.aldatra.kit.provider.bills.domain.usecase.computing

import kotlinx.coroutines.flow.firstOrNull
import sk.aldatra.kit.provider.codelists.bills.domain.model.Bill
import sk.aldatra.kit.provider.codelists.bills.domain.repository.BillItemRepository

class UpdateBillItemProcessedSumUseCase(
    private val billItemRepository: BillItemRepository
) {
    suspend operator fun invoke(billId: Bill.Id) {
        // Only the first emission of the items flow is read; if the flow emits nothing, the list
        // is empty and no update is made.
        val billItems = billItemRepository.getBillItems(billId).firstOrNull().orEmpty()
        // Updates run one after another in the caller's coroutine, so a failing update stops the
        // loop and leaves the earlier items already written.
        for (billItem in billItems) {
            billItemRepository
                .updateBillItemProcessedTotalSumInclDisc(
                    itemId = billItem.id,
                    processedTotalSumInclDisc = billItem.totalSumInclDisc
                )
        }
    }
}
