/*
 * Answers whether a bill item may be cancelled. It loads the bill once, then combines the bill's
 * own cancellation ban with the item's remaining cancellable quantity from the companion use case.
 */
package sk.aldatra.kit.provider.bills.domain.usecase

import kotlinx.coroutines.flow.firstOrNull
import sk.aldatra.kit.provider.codelists.bills.domain.model.Bill
import sk.aldatra.kit.provider.codelists.bills.domain.model.BillItem
import sk.aldatra.kit.provider.codelists.bills.domain.repository.BillRepository
import sk.aldatra.kit.tool.common.isPositive
import sk.aldatra.kit.tool.logging.Event
import sk.aldatra.kit.tool.logging.Logging

class IsBillItemCancellationAllowedUseCase(
    private val billRepository: BillRepository,
    private val getBillItemMaxCancellableQuantityUseCase: GetBillItemMaxCancellableQuantityUseCase
) {

    private val log by lazy { Logging("IsBillItemCancellationAllowedUseCase") }

    suspend operator fun invoke(billId: Bill.Id, billItemId: BillItem.Id): Boolean {
        val bill = billRepository.getBillById(billId).firstOrNull()
        // A missing bill returns false without looking up the item at all.
        if (bill == null) {
            log {
                Event.Info.Critical(message = "Bill with id $billId not found")
            }
            return false
        }
        // The && short-circuits, so for a forbidden bill the item is never read. Otherwise a
        // missing item makes the quantity use case throw, and that exception reaches the caller
        // instead of a false result.
        val isAllowed =
            !bill.isCancellationForbidden() &&
                getBillItemMaxCancellableQuantityUseCase(billItemId).isPositive()
        log {
            Event.Info.Verbose(
                message = "Is cancellation allowed for bill item [$billItemId]: $isAllowed."
            )
        }
        return isAllowed
    }
}
