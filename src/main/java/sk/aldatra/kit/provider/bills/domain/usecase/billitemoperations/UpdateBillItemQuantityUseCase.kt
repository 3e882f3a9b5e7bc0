/*
 * Changes a bill item's quantity and then applies the same quantity to each of its paired items,
 * ending at the first result that is not a success. Each item is checked against its maximum sale
 * quantity and refused if it has a serial number. An item without a bill order is updated in
 * place. An item with a bill order gets a new item for an increase, or is lowered and paired with
 * a negative removed item for a decrease. Failures come back as a sealed Result, while
 * cancellation is rethrown.
 */
package sk.aldatra.kit.provider.bills.domain.usecase.billitemoperations

import java.util.concurrent.CancellationException
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.datetime.Clock
import sk.aldatra.kit.provider.bills.domain.usecase.articletobill.validation.IsQuantityValidUseCase
import sk.aldatra.kit.provider.codelists.bills.domain.model.BillItem
import sk.aldatra.kit.provider.codelists.bills.domain.model.BillOrderRemovedItem
import sk.aldatra.kit.provider.codelists.bills.domain.repository.BillItemRepository
import sk.aldatra.kit.provider.codelists.bills.domain.repository.BillOrdersRepository
import sk.aldatra.kit.tool.common.isNegative
import sk.aldatra.kit.tool.logging.Event
import sk.aldatra.kit.tool.logging.Logging

class UpdateBillItemQuantityUseCase(
    private val billItemRepository: BillItemRepository,
    private val billOrdersRepository: BillOrdersRepository,
    private val isQuantityValidUseCase: IsQuantityValidUseCase,
) {

    private val log by lazy {
        Logging("UpdateBillItemQuantityUseCase")
    }

    /**
     * MaxQuantityExceeded carries the limit from validation so the caller can report it.
     */
    sealed interface Result {

        data object Success : Result

        sealed interface Failure : Result {

            data object General : Failure
            data object ItemWithSerialNumber : Failure
            data class MaxQuantityExceeded(
                val maxAllowedQuantity: Double,
            ) : Failure
        }

    }

    /**
     * The main item is handled before its paired items, and the paired items are only touched once
     * the main update has succeeded.
     */
    suspend operator fun invoke(billItemId: BillItem.Id, quantity: Double): Result {
        // Only the first value emitted by the flow is used, and a flow that emits nothing counts
        // as a missing item.
        val billItem = billItemRepository.getBillItem(billItemId).firstOrNull()
            ?: run {
                log { Event.Error.Critical("No bill item found for ID: $billItemId.") }
                return Result.Failure.General
            }

        val updateMainResult = updateBillItemQuantity(billItem, quantity)
        // Comparing against Success works because Success is a single data object.
        if (updateMainResult != Result.Success) return updateMainResult

        // Handle paired bill items
        val pairedItems =
            billItemRepository.getPairedBillItems(billItem.billId, billItem.id)
        // forEach is inline, so the return inside the lambda leaves invoke itself, and the paired
        // items after a failing one are not updated.
        pairedItems.forEach { pairedItem ->
            val updatePairedResult = updateBillItemQuantity(pairedItem, quantity)
            if (updatePairedResult != Result.Success) return updatePairedResult
        }

        return Result.Success
    }

    private suspend fun updateBillItemQuantity(
        item: BillItem,
        quantity: Double
    ): Result {

        log {
            Event.Info.Verbose(
                "Updating bill item quantity. " +
                        "BillItem ID: ${item.id}, " +
                        "old quantity: ${item.quantity}, " +
                        "new quantity: $quantity"
            )
        }

        // Validation runs before the serial number check, so an item with a serial number and too
        // large a quantity reports MaxQuantityExceeded rather than ItemWithSerialNumber.
        val quantityValidationResult =
            isQuantityValidUseCase(
                quantity = quantity,
                articleMaxSaleQuantity = item.maxSaleQuantity
            )

        if (quantityValidationResult is IsQuantityValidUseCase.Result.MaxQuantityExceeded) {
            log {
                Event.Info.Verbose(
                    "Maximum quantity exceeded - quantity: $quantity, " +
                            "max allowed quantity: ${quantityValidationResult.maxAllowedQuantity}"
                )
            }
            return Result.Failure.MaxQuantityExceeded(
                maxAllowedQuantity = quantityValidationResult.maxAllowedQuantity
            )
        }

        if (item.serialNumber != null) {
            /**
             * Updating quantity of items with serial number is forbidden.
             */
            return Result.Failure.ItemWithSerialNumber
        }

        // Only the repository writes are guarded; a failure in them becomes Failure.General after
        // logging.
        try {
            if (item.billOrder == null) {
                billItemRepository.update(
                    item.copy(
                        quantity = quantity
                    )
                )
            } else {
                updatedQuantityForExistingOrder(
                    quantity = quantity,
                    item = item
                )
            }
        } catch (cancellationException: CancellationException) {
            // Cancellation is rethrown so a cancelled coroutine is not reported as a general
            // failure.
            throw cancellationException
        } catch (exception: Exception) {
            log {
                Event.Error.Critical(
                    error = exception,
                    message = "Failed to update bill item. " +
                            "BillItem ID: ${item.billId}, " +
                            "New quantity: $quantity"
                )
            }
            return Result.Failure.General
        }

        return Result.Success
    }

    /**
     * If item has Order set, then it was already printed before.
     * If the new value is not less than the already printed value,
     * a new item with the difference is created.
     * If the new value is LESS than what has already been printed,
     * the originally printed item is updated to the new value
     * and a void (negative quantity bill order removed item) is created.
     */
    private suspend fun updatedQuantityForExistingOrder(quantity: Double, item: BillItem) {

        // With a stored quantity of 3, a new quantity of 5 gives 2, and a new quantity of 1 gives
        // -2.
        val quantityDifference = quantity - item.quantity

        log {
            Event.Info.Verbose(
                "Cannot update bill item with order " +
                        "-> creating new item with new quantity: $quantityDifference"
            )
        }

        // The 3 to 5 case lands here: a separate item of quantity 2 is inserted. The item already
        // carrying the bill order keeps its quantity of 3.
        if (quantityDifference.isNegative().not()) {
            // The inserted copy gets a fresh id, the current time and no bill order. It is
            // therefore updated in place by later calls.
            billItemRepository.insert(
                item.copy(
                    id = BillItem.Id.new(),
                    billId = item.billId,
                    quantity = quantityDifference,
                    createdAtUtc = Clock.System.now(),
                    billOrder = null,
                )
            )
        } else {
            /**
             * Set originally printed quantity to the new number
             */
            billItemRepository.update(
                item.copy(
                    quantity = quantity,
                )
            )
            /**
             * Record negative quantity, in order to void previous value
             */
            val billOrder = item.billOrder ?: return
            // The 3 to 1 case leaves the item at 1, and this record holds -2. It points back to
            // the item and its original order, has no order of its own, and takes the printer from
            // the item's print order.
            val removedItem = BillOrderRemovedItem(
                id = BillOrderRemovedItem.Id.new(),
                billItemId = item.id,
                originalBillOrder = billOrder,
                billOrder = null,
                billId = item.billId,
                name = item.name,
                quantity = quantityDifference,//intentionally has negative number
                measureUnit = item.measureUnit,
                printerId = item.printOrder.printerId,
            )
            // The removed item is stored after the item's quantity has already been written, in
            // the same try block.
            billOrdersRepository.updateBillOrderRemovedItem(removedItem)
        }


    }

}
