/*
 * Decides which secondary actions a bill item offers by reading the item once from its repository
 * flow. Each of the three independent property checks adds at most one action, so any combination
 * of them can result.
 */
package sk.aldatra.kit.provider.bills.domain.usecase

import kotlinx.coroutines.flow.firstOrNull
import sk.aldatra.kit.provider.codelists.bills.domain.model.BillItem
import sk.aldatra.kit.provider.codelists.bills.domain.repository.BillItemRepository
import sk.aldatra.kit.tool.common.isNegative
import sk.aldatra.kit.tool.logging.Event
import sk.aldatra.kit.tool.logging.Logging

class GetBillItemSecondaryActionsUseCase(
    private val billItemRepository: BillItemRepository
) {

    /**
     * The logger is built lazily, on the first invoke.
     */
    private val log by lazy { Logging("GetBillItemSecondaryActionsUseCase") }

    suspend operator fun invoke(
        billItemId: BillItem.Id
    ): Set<SecondaryActionItem> {
        val billItem = billItemRepository.getBillItem(billItemId).firstOrNull()
        // A missing item is logged as critical and yields an empty set, where the max cancellable
        // quantity use case throws instead.
        if (billItem == null) {
            log {
                Event.Error.Critical("No bill item found for ID: $billItemId.")
            }
            return emptySet()
        }
        val actions = buildSet {
            if (billItem.printOrder.enabled)
                add(SecondaryActionItem.UPDATE_NOTES)
            if (billItem.quantity.isNegative())
                add(SecondaryActionItem.UPDATE_VAT)
            if (billItem.vatGroupSecondaryIndex != null)
                add(SecondaryActionItem.SELECT_SECONDARY_VAT)
        }
        // The final set is logged on every successful lookup, even when it is empty.
        log {
            Event.Info.Verbose(message = "Bill item secondary actions: $actions")
        }
        return  actions
    }
}
