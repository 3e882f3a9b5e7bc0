/*
 * Unparks a bill after first creating a copy of it that carries the parked document id, the
 * DELETED_PARKED status and copies of all its items. invoke runs the copy step and then asks the
 * repository to unpark. The copy step reads each bill and item list once, from the first flow
 * emission. If the parked bill or its parked document id is missing, the copy step only logs a
 * critical error, and unparking still goes ahead.
 */
package sk.aldatra.kit.provider.bills.domain.usecase.parking

import kotlinx.coroutines.flow.firstOrNull
import sk.aldatra.kit.provider.codelists.bills.domain.model.Bill
import sk.aldatra.kit.provider.codelists.bills.domain.model.BillItem
import sk.aldatra.kit.provider.codelists.bills.domain.repository.BillItemRepository
import sk.aldatra.kit.provider.codelists.bills.domain.repository.BillRepository
import sk.aldatra.kit.tool.logging.Event
import sk.aldatra.kit.tool.logging.Logging

class UnparkBillUseCase(
    private val billRepository: BillRepository,
    private val billItemRepository: BillItemRepository,
) {

    suspend operator fun invoke(billId: Bill.Id) {
        scheduleParkedBillForDeletion(billId)
        billRepository.unparkBill(
            billId = billId
        )
    }

    /**
     * Copies the parked bill's items into a new bill that carries the original parked
     * document id and is marked as [Bill.Status.DELETED_PARKED].
     */
    private suspend fun scheduleParkedBillForDeletion(billId: Bill.Id) {
        val parkedBill = billRepository.getBillById(billId)
            .firstOrNull()

        if (parkedBill == null) {
            log { Event.Error.Critical("Cannot schedule deletion for parked bill - bill with id $billId not found") }
            return
        }

        val parkedDocumentId = parkedBill.parkedData?.parkedDocumentId

        if (parkedDocumentId == null) {
            log { Event.Error.Critical("Cannot schedule deletion for parked bill - parked document id not found") }
            return
        }

        // The new bill takes the parked bill's user and type.
        val newBillId = billRepository.createEmptyBill(
            userId = parkedBill.userId.value,
            billType = parkedBill.type
        )

        // If the flow ends without emitting, orEmpty gives an empty list, so the new bill gets no
        // items.
        val billItems = billItemRepository.getBillItems(parkedBill.id)
            .firstOrNull()
            .orEmpty()

        // Each copy gets a fresh id, so the inserts do not reuse the parked bill's item ids, and
        // those original items are left in place.
        billItems.forEach { item ->
            val updatedItem = item.copy(
                id = BillItem.Id.new(),
                billId = newBillId
            )
            billItemRepository.insert(updatedItem)
        }

        // If the new bill cannot be read back, it is never updated, and the info message below is
        // logged anyway.
        billRepository.getBillById(newBillId)
            .firstOrNull()?.let { bill ->
                billRepository.updateBill(
                    bill.copy(
                        parkedData = null,
                        uuid = parkedDocumentId.value,
                        status = Bill.Status.DELETED_PARKED
                    )
                )
            }

        log { Event.Info.Verbose("Scheduled deletion for parked bill with original uuid $parkedDocumentId") }
    }

    private val log by lazy { Logging("UnparkBillUseCase") }
}
