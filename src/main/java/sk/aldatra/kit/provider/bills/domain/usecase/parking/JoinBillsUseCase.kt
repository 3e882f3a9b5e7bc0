/*
 * Moves every item of one bill onto another bill and then deletes the source bill. Items are taken
 * from the first emission of the repository's item flow. Each one is re-saved with the target bill
 * id, and the source bill is deleted only after all of these updates have returned.
 */
package sk.aldatra.kit.provider.bills.domain.usecase.parking

import kotlinx.coroutines.flow.firstOrNull
import sk.aldatra.kit.provider.bills.domain.usecase.DeleteBillUseCase
import sk.aldatra.kit.provider.codelists.bills.domain.model.Bill
import sk.aldatra.kit.provider.codelists.bills.domain.repository.BillItemRepository
import sk.aldatra.kit.tool.logging.Event
import sk.aldatra.kit.tool.logging.Logging

class JoinBillsUseCase(
    private val billItemRepository: BillItemRepository,
    private val deleteBillUseCase: DeleteBillUseCase,
) {
    private val log by lazy { Logging("JoinBillsUseCase") }
    suspend operator fun invoke(fromBillId: Bill.Id, toBillId: Bill.Id) {
        log { Event.Info.Verbose("Joining bill with id: $fromBillId to bill with id: $toBillId") }
        // If the flow emits nothing, orEmpty turns this into an empty loop, but the source bill is
        // still deleted below.
        billItemRepository.getBillItems(fromBillId).firstOrNull().orEmpty().forEach { billItem ->
            billItemRepository.update(billItem.copy(billId = toBillId))
        }
        deleteBillUseCase(fromBillId)
    }
}
