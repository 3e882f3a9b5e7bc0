package sk.aldatra.kit.provider.bills.domain.usecase.billitemoperations

import kotlin.math.withSign
import kotlinx.coroutines.flow.first
import sk.aldatra.kit.provider.codelists.bills.domain.model.BillItem
import sk.aldatra.kit.provider.codelists.bills.domain.model.BillOrderRemovedItem
import sk.aldatra.kit.provider.codelists.bills.domain.repository.BillItemRepository
import sk.aldatra.kit.provider.codelists.bills.domain.repository.BillOrdersRepository
import sk.aldatra.kit.tool.logging.Event
import sk.aldatra.kit.tool.logging.Logging

class RemoveBillItemUseCase(
    private val billItemRepository: BillItemRepository,
    private val billOrdersRepository: BillOrdersRepository
) {
    private val log by lazy { Logging("RemoveBillItemUseCase") }

    /**
     * Deletes an item identified by [billItemId].
     * In case the item has a paired item, both are deleted.
     */
    suspend operator fun invoke(billItemId: BillItem.Id) {
        log { Event.Info.Verbose("Removing bill item: $billItemId.") }
        // Throws IllegalStateException if the item is gone. It is read before deletion because its
        // fields are needed afterwards.
        val billItem = checkNotNull(billItemRepository.getBillItem(billItemId).first())
        deleteBillItem(billItem)
        // Paired items are looked up after the main item is deleted. Each goes through
        // deleteBillItem, so those on an order also get a removal record.
        val pairedItems = billItemRepository.getPairedBillItems(
            billItem.billId,
            billItem.id
        )
        pairedItems.forEach { pairedItem -> deleteBillItem(pairedItem) }
    }

    private suspend fun deleteBillItem(billItem: BillItem) {
        billItemRepository.delete(billItem.id)

        // Only items on a bill order leave a removal record, created with no bill order of its own. A
        // quantity of 3.0 is stored as -3.0, and -2.0 stays -2.0.
        billItem.billOrder?.let { billOrder ->
            val removedItem = BillOrderRemovedItem(
                id = BillOrderRemovedItem.Id.new(),
                billItemId = billItem.id,
                originalBillOrder = billOrder,
                billOrder = null,
                billId = billItem.billId,
                name = billItem.name,
                quantity = billItem.quantity.withSign(-1),     //the removed quantity is always negative
                measureUnit = billItem.measureUnit,
                printerId = billItem.printOrder.printerId,
            )
            billOrdersRepository.updateBillOrderRemovedItem(removedItem)
        }
    }
}
