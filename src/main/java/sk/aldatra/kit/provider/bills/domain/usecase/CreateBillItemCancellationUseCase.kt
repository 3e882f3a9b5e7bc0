/*
 * Creates a cancellation bill for part or all of one bill item and returns the new bill's id. It
 * first checks the requested quantity against the item's cancellable maximum, then picks a payment
 * type and the logged-in user. It then copies the item onto the new bill with a negated quantity,
 * reads the bill back, and stores its rounding delta. Last, it records one payment for the rounded
 * total. Any failed check or thrown error becomes a failed Result instead of propagating.
 */
package sk.aldatra.kit.provider.bills.domain.usecase

import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.datetime.Clock
import sk.aldatra.kit.provider.auth.domain.AuthRepository
import sk.aldatra.kit.provider.auth.domain.model.LoginState
import sk.aldatra.kit.provider.codelists.bills.domain.model.Bill
import sk.aldatra.kit.provider.codelists.bills.domain.model.BillItem
import sk.aldatra.kit.provider.codelists.bills.domain.model.BillPayment
import sk.aldatra.kit.provider.codelists.bills.domain.repository.BillItemRepository
import sk.aldatra.kit.provider.codelists.bills.domain.repository.BillPaymentRepository
import sk.aldatra.kit.provider.codelists.bills.domain.repository.BillRepository
import sk.aldatra.kit.provider.codelists.bills.domain.toPaymentTypeInfo
import sk.aldatra.kit.provider.codelists.paymenttypes.data.model.PaymentType
import sk.aldatra.kit.provider.codelists.paymenttypes.data.model.toRoundingCategory
import sk.aldatra.kit.provider.codelists.paymenttypes.domain.PaymentTypesRepository
import sk.aldatra.kit.provider.codelists.vatgroups.domain.GetVatIndexForCancelledBillItemUseCase
import sk.aldatra.kit.provider.common.rounding.domain.RoundingProvider
import sk.aldatra.kit.provider.common.uuid.domain.UuidProvider
import sk.aldatra.kit.tool.common.eqD
import sk.aldatra.kit.tool.common.geD
import sk.aldatra.kit.tool.common.successOrNull
import sk.aldatra.kit.tool.common.model.Resource

class CreateBillItemCancellationUseCase(
    private val billRepository: BillRepository,
    private val billItemRepository: BillItemRepository,
    private val billPaymentRepository: BillPaymentRepository,
    private val paymentTypesRepository: PaymentTypesRepository,
    private val authRepository: AuthRepository,
    private val getVatIndexForCancelledBillItem: GetVatIndexForCancelledBillItemUseCase,
    private val roundingProvider: RoundingProvider,
    private val uuidProvider: UuidProvider,
    private val getBillItemMaxCancellableQuantityUseCase: GetBillItemMaxCancellableQuantityUseCase,
    private val isReturnReferenceRequiredUseCase: IsReturnReferenceRequiredUseCase,
) {
    /**
     * All checks run before the first write at the createCancellationBill call, so a rejected
     * request creates nothing.
     */
    suspend operator fun invoke(
        billItemId: BillItem.Id,
        quantity: Double,
    ): Result<Bill.Id> = runCatching {
        val billItem = requireNotNull(billItemRepository.getBillItem(billItemId).firstOrNull()) {
            "Bill item is not found"
        }
        val maxCancellableQuantity = getBillItemMaxCancellableQuantityUseCase(billItemId)
        // The requested quantity may equal but not exceed the maximum; with a maximum of 2.0, a
        // request of 3.0 fails here.
        check(maxCancellableQuantity.geD(quantity)) {
            "Bill item prohibit cancellation - max cancellable quantity exceeded"
        }
        // A zero quantity would produce an empty cancellation, so it is rejected even when the
        // maximum allows it.
        check(!quantity.eqD(0.0)) {
            "Bill item prohibit cancellation - quantity must be > 0"
        }
        val originalBill = requireNotNull(billRepository.getBillById(billItem.billId).firstOrNull()) {
            "Bill is not found"
        }

        // Whichever branch runs, a null result falls through to the checkNotNull below instead of
        // failing inside the chain.
        val billPaymentType = if (originalBill.type.isNonTax) {
            /** Non-tax bills reuse the payment type of the original bill. */
            billPaymentRepository.getBillPayments(originalBill.id)
                .firstOrNull()
                ?.firstOrNull()
                ?.paymentTypeInfo
        } else {
            // Waits for the first Success emission of the payment types flow and takes its CASH
            // entry; the result is null when no Success arrives or no cash type exists.
            paymentTypesRepository.paymentTypes
                .firstOrNull { it is Resource.Success }
                ?.successOrNull()
                ?.firstOrNull { it.type == PaymentType.Type.CASH }
                ?.toPaymentTypeInfo()
        }

        checkNotNull(billPaymentType) {
            "Payment type not found"
        }
        // Reads the current login state without waiting, so a user who is not logged in fails here
        // rather than suspending.
        val user = checkNotNull((authRepository.state.value as? LoginState.LoggedIn)?.id) {
            "The user is not logged in"
        }

        val isReferenceIdRequired = isReturnReferenceRequiredUseCase(billItem.articleType)
        // The reference is created from the original bill only for article types that require it;
        // otherwise the copied item gets a null reference.
        val referenceIdForTheCancellationBill = if (isReferenceIdRequired) {
            originalBill.createReferenceId()
        } else {
            null
        }

        // The cancellation quantity is negative, e.g. a request of 1.5 becomes -1.5 before
        // rounding.
        val cancellationQuantity = roundingProvider.round(quantity * -1)

        val cancellationBillId = billRepository.createCancellationBill(
            originalBill = originalBill,
            userId = user.value,
        )

        // The item gets a fresh id and timestamp so it does not collide with the original item it
        // is copied from.
        val cancellationBillItemId = BillItem.Id.new()
        val cancellationBillItemCreatedAt = Clock.System.now()
        val cancellationBillItemTotalValueDiscountOrNull = billItem.totalValueDiscountOrNull()
        val cancellationBillItemVatIndex = getVatIndexForCancelledBillItem(billItem)

        // Every field not listed here, such as price and article data, is carried over unchanged
        // from the original item.
        val cancellationBillItem = billItem.copy(
            id = cancellationBillItemId,
            billId = cancellationBillId,
            vatGroupIndex = cancellationBillItemVatIndex,
            createdAtUtc = cancellationBillItemCreatedAt,
            quantity = cancellationQuantity,
            discount = cancellationBillItemTotalValueDiscountOrNull,
            reference = referenceIdForTheCancellationBill,
        )
        billItemRepository.insert(cancellationBillItem)

        // Read back after the item insert, so its total is that of the negative cancelled
        // quantity (the copied item still carries the original item's totals).
        val createdCancellationBill = requireNotNull(
            billRepository.getBillById(
                billId = cancellationBillId
            ).first()
        )
        // The rounding category follows the chosen payment type, so a cash payment and a reused
        // non-tax payment type may round the same total differently.
        val roundedBillSum = roundingProvider.round(
            value = createdCancellationBill.totalSumIncDisc,
            roundingCategory = billPaymentType.type.toRoundingCategory()
        )

        // Only the delta is stored on the bill, and the rounded value becomes the payment amount
        // below. A null delta clears the bill's rounding field.
        val cancellationBillToUpdate = createdCancellationBill.copy(
            rounding = roundedBillSum.deltaOrNull,
        )
        val cancellationBillSum = roundedBillSum.rounded

        // The bill is updated before the payment is inserted, so the payment refers to a bill
        // whose rounding is already stored.
        billRepository.updateBill(cancellationBillToUpdate)
        // The cancellation bill gets a single payment of quantity 1 with a newly generated uuid.
        billPaymentRepository.insert(
            BillPayment(
                id = BillPayment.Id.new(),
                billId = cancellationBillId,
                pcValue = cancellationBillSum,
                quantity = 1,
                uuid = uuidProvider.uniqueUuidString(),
                paymentTypeInfo = billPaymentType,
            )
        )

        return@runCatching cancellationBillId
    }
}
