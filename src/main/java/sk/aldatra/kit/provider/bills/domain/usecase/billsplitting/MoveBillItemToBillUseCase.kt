/*
 * Moves a bill item, or part of its quantity, from its current bill to another bill. The invoke
 * method loads the item, checks any requested amount, and then does one of two things. It either
 * reassigns the whole item to the target bill, or splits off a new item carrying the moved amount
 * and reduces the original. After any successful move, it checks the source bill. If that bill is
 * the one currently stored for splitting and now has no items, splitting is stopped and the bill
 * is deleted.
 */
package sk.aldatra.kit.provider.bills.domain.usecase.billsplitting

import kotlin.math.abs
import kotlin.math.withSign
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.datetime.Clock
import sk.aldatra.kit.provider.bills.data.BillSplittingSettingsStorage
import sk.aldatra.kit.provider.bills.domain.usecase.DeleteBillUseCase
import sk.aldatra.kit.provider.codelists.bills.domain.model.Bill
import sk.aldatra.kit.provider.codelists.bills.domain.model.BillItem
import sk.aldatra.kit.provider.codelists.bills.domain.repository.BillItemRepository
import sk.aldatra.kit.provider.codelists.common.domain.model.MeasureUnit
import sk.aldatra.kit.tool.common.eqD
import sk.aldatra.kit.tool.common.isZero
import sk.aldatra.kit.tool.logging.Event
import sk.aldatra.kit.tool.logging.Logging

class MoveBillItemToBillUseCase(
    private val billItemRepository: BillItemRepository,
    private val billSplittingSettingsStorage: BillSplittingSettingsStorage,
    private val stopBillSplittingUseCase: StopBillSplittingUseCase,
    private val deleteBillUseCase: DeleteBillUseCase,
) {

    private val log by lazy { Logging("MoveBillItemToBillUseCase") }

    /**
     * Custom carries an unsigned amount that is compared against the absolute value of the item's
     * quantity; All moves the entire item regardless of its quantity.
     */
    sealed interface QuantityToMoveType {
        data class Custom(val quantity: Double) : QuantityToMoveType
        data object All : QuantityToMoveType
    }

    sealed interface Result {
        data object Success : Result
        sealed interface Failure : Result {
            data class MaxQuantityExceeded(val maxAllowedQuantity: Double) : Failure

            data object ZeroQuantity : Failure
        }
    }

    suspend operator fun invoke(
        billItemId: BillItem.Id,
        toBillId: Bill.Id,
        quantityToMoveType: QuantityToMoveType? = null,
    ): Result {
        // A missing item throws IllegalStateException instead of producing a Failure result.
        val billItem = billItemRepository.getBillItem(billItemId)
            .first()
            ?: throw IllegalStateException("Cannot move bill item - bill item with id: $billItemId not found")
        val fromBillId = billItem.billId
        log { Event.Info.Verbose("Moving bill item [$quantityToMoveType] with id: $billItemId from bill with id: $fromBillId to bill with id: $toBillId") }
        when (quantityToMoveType) {
            is QuantityToMoveType.Custom -> {
                val quantityToMove = quantityToMoveType.quantity
                // The comparison uses the absolute quantity so that a negative item, such as -3,
                // still accepts a requested amount up to 3.
                if (quantityToMove > abs(billItem.quantity)) {
                    log { Event.Info.Verbose("Cannot move bill item - quantity to move is greater or equal to original quantity") }
                    return Result.Failure.MaxQuantityExceeded(abs(billItem.quantity))
                }
                if (quantityToMove.isZero()) {
                    log { Event.Info.Verbose("Cannot move bill item - quantity to move is zero") }
                    return Result.Failure.ZeroQuantity
                }
                // Moving exactly the full amount reassigns the existing item rather than leaving
                // behind a remainder item with zero quantity.
                if (quantityToMove.eqD(abs(billItem.quantity))) {
                    moveWholeItem(billItem, toBillId)
                } else {
                    moveCustomQuantity(billItem, toBillId, quantityToMove)
                }
            }
            QuantityToMoveType.All -> {
                moveWholeItem(billItem, toBillId)
            }

            // When no amount is given, the amount is chosen automatically from the item's quantity
            // and unit.
            null -> {
                moveSingleQuantityOrAll(billItem, toBillId)
            }
        }
        cancelBillSplittingForOriginalBill(fromBillId)
        return Result.Success
    }

    private suspend fun moveSingleQuantityOrAll(billItem: BillItem, toBillId: Bill.Id) {
        // Only whole quantities other than ±1 with a non-weight unit move a single unit, so 5
        // pieces leave 4 behind; 1, 2.5 or any weight quantity moves the whole item.
        val quantityIsTypicallyOne = abs(billItem.quantity).eqD(1.0)
        val measureUnitIsWeight = billItem.measureUnit?.type == MeasureUnit.Type.WEIGHT
        val hasQuantity = (billItem.quantity % 1.0).eqD(0.0)
        if (!quantityIsTypicallyOne && !measureUnitIsWeight && hasQuantity) {
            moveCustomQuantity(billItem, toBillId, 1.0)
        } else {
            moveWholeItem(billItem, toBillId)
        }
    }

    private suspend fun moveCustomQuantity(
        billItem: BillItem,
        toBillId: Bill.Id,
        quantityToMove: Double,
    ) {
        // The moved quantity takes the sign of the original item's quantity
        val correctQuantityToMove = quantityToMove.withSign(billItem.quantity)
        log { Event.Info.Verbose("Moving custom quantity: $correctQuantityToMove") }
        // The new record gets a fresh id and creation time on the target bill, and it is inserted
        // before the original is reduced.
        billItemRepository.insert(
            billItem.copy(
                id = BillItem.Id.new(),
                billId = toBillId,
                createdAtUtc = Clock.System.now(),
                quantity = correctQuantityToMove
            )
        )
        // For an original of -3 and a requested amount of 1, the inserted item gets -1 and the
        // original becomes -3 - (-1) = -2.
        billItemRepository.update(
            billItem.copy(quantity = billItem.quantity - correctQuantityToMove)
        )
    }

    private suspend fun moveWholeItem(billItem: BillItem, toBillId: Bill.Id) {
        log { Event.Info.Verbose("Moving whole item") }
        // Only the bill and creation time change, so the item keeps its id.
        billItemRepository.update(
            billItem.copy(
                billId = toBillId,
                createdAtUtc = Clock.System.now()
            )
        )
    }

    private suspend fun cancelBillSplittingForOriginalBill(fromBillId: Bill.Id) {
        val billIdToSplit = billSplittingSettingsStorage.billIdToSplit.firstOrNull()
        // Nothing happens unless the source bill is the one stored as being split.
        if (billIdToSplit != fromBillId) {
            return
        }

        // If the flow emits nothing, the null result is treated as an empty bill.
        val originalBillItemsAreEmpty = billItemRepository.getBillItems(fromBillId)
            .firstOrNull().isNullOrEmpty()

        if (!originalBillItemsAreEmpty) {
            return
        }

        log { Event.Info.Verbose("Cancelling bill splitting for bill with id: $fromBillId") }
        // Splitting is stopped before the now-empty source bill is deleted.
        stopBillSplittingUseCase()
        deleteBillUseCase(fromBillId)
    }

}
