/*
 * Pairs each bill item with the texts of its enabled notes, reading notes from the repository only
 * for items whose print order is enabled; other items, and items with no notes, get a
 * BillItemWithNotes built from the item alone.
 */
package sk.aldatra.kit.provider.bills.domain.usecase.notes

import kotlinx.coroutines.flow.firstOrNull

import sk.aldatra.kit.provider.bills.domain.model.billitem.BillItemWithNotes
import sk.aldatra.kit.provider.codelists.bills.domain.model.BillItem
import sk.aldatra.kit.provider.codelists.bills.domain.repository.BillItemRepository

class AssociateBillItemsWithNotesUseCase(
    private val billItemRepository: BillItemRepository,
) {
    suspend operator fun invoke(billItems: List<BillItem>): List<BillItemWithNotes> {
        return billItems.map { billItem ->
            if (!billItem.printOrder.enabled) {
                BillItemWithNotes(billItem)
            } else {
                // firstOrNull reads only the current snapshot of the notes flow, so the result
                // does not follow later changes; a flow that ends without emitting gives null.
                val nonEmptyNotes = billItemRepository.getBillItemNotes(billItem.id).firstOrNull()
                if (nonEmptyNotes.isNullOrEmpty()) {
                    BillItemWithNotes(billItem)
                } else {
                    BillItemWithNotes(billItem, nonEmptyNotes.filter { it.enabled }.map { it.text })
                }
            }
        }
    }
}
