/*
 * Reverses a stored bill by creating a cancellation bill. It loads the source bill and the items
 * that may be cancelled, picks a payment type, and writes a new bill whose items carry the negated
 * uncancelled quantities. It then adds one payment for the rounded total. The steps must run in
 * order: the cancellation bill exists before items are attached, and items are inserted before the
 * bill is reloaded so its total includes them. Any thrown error becomes a failed Result.
 */
package sk.aldatra.kit.provider.bills.domain.usecase

import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.datetime.Clock
import sk.aldatra.kit.provider.auth.domain.AuthRepository
import sk.aldatra.kit.provider.auth.domain.model.LoginState
import sk.aldatra.kit.provider.bills.domain.usecase.computing.ComputeRoundingByPaymentTypeUseCase
import sk.aldatra.kit.provider.codelists.bills.domain.model.Bill
import sk.aldatra.kit.provider.codelists.bills.domain.model.BillItem
import sk.aldatra.kit.provider.codelists.bills.domain.model.BillPayment
import sk.aldatra.kit.provider.codelists.bills.domain.repository.BillItemRepository
import sk.aldatra.kit.provider.codelists.bills.domain.repository.BillPaymentRepository
import sk.aldatra.kit.provider.codelists.bills.domain.repository.BillRepository
import sk.aldatra.kit.provider.codelists.bills.domain.toPaymentTypeInfo
import sk.aldatra.kit.provider.codelists.paymenttypes.data.model.PaymentType
import sk.aldatra.kit.provider.codelists.paymenttypes.domain.PaymentTypesRepository
import sk.aldatra.kit.provider.codelists.vatgroups.domain.GetVatIndexForCancelledBillItemUseCase
import sk.aldatra.kit.provider.common.rounding.domain.RoundingProvider
import sk.aldatra.kit.provider.common.uuid.domain.UuidProvider
import sk.aldatra.kit.tool.common.model.Resource
import sk.aldatra.kit.tool.common.successOrNull

class CreateBillCancellationUseCase(
    private val billRepository: BillRepository,
    private val billItemRepository: BillItemRepository,
    private val billPaymentRepository: BillPaymentRepository,
    private val paymentTypesRepository: PaymentTypesRepository,
    private val authRepository: AuthRepository,
    private val getVatIndexForCancelledBillItemUseCase: GetVatIndexForCancelledBillItemUseCase,
    private val roundingProvider: RoundingProvider,
    private val uuidProvider: UuidProvider,
    private val computeRoundingByPaymentTypeUseCase: ComputeRoundingByPaymentTypeUseCase,
    private val isReturnReferenceRequiredUseCase: IsReturnReferenceRequiredUseCase,
) {

    suspend operator fun invoke(
        billId: Bill.Id
    ): Result<Bill.Id> {
        // The requireNotNull, check and error calls below throw, and runCatching turns each of
        // those exceptions into Result.failure instead of letting it reach the caller.
        return runCatching {
            val sourceBill = requireNotNull(
                billRepository
                    .getBillById(billId)
                    .firstOrNull()
            ) { "Bill is not found" }
            check(!sourceBill.isForbiddenCancellation) { "Cancellation of bill is forbidden" }
            // Forbidden items are dropped silently, unlike a forbidden bill, which aborts. If the
            // source bill has no item list, the list is empty, and the cancellation bill is
            // created with no items.
            val sourceBillItems = billItemRepository
                .getBillItems(billId)
                .firstOrNull()
                .orEmpty()
                .filterNot { it.isForbiddenCancellation() } // omit those which are forbidden to cancel
            // Non-tax bills reuse the payment type of the source bill's first stored payment.
            // Other bills use the cash payment type. The predicate firstOrNull suspends until the
            // payment types flow emits a Success, so loading or error emissions are skipped.
            val paymentType = when {
                sourceBill.type.isNonTax -> {
                    billPaymentRepository
                        .getBillPayments(sourceBill.id)
                        .firstOrNull()
                        ?.firstOrNull()
                        ?.paymentTypeInfo
                }

                else -> {
                    paymentTypesRepository
                        .paymentTypes
                        .firstOrNull { result -> result is Resource.Success }
                        ?.successOrNull()
                        ?.find { paymentType -> paymentType.type == PaymentType.Type.CASH }
                        ?.toPaymentTypeInfo()
                }
            }
            // Either branch can yield null, for example a non-tax bill with no payments or no cash
            // type in the list. In that case the call fails here before anything is written.
            checkNotNull(paymentType) { "Payment type not found" }
            // This reads the current state value without waiting. Any state other than LoggedIn
            // fails the cancellation.
            val loggedIn = authRepository.state.value as? LoginState.LoggedIn
                ?: error("The user is not logged in")

            // 1) create new bill with negative quantity of copied bill items
            val modifiedBillId = billRepository.createCancellationBill(
                originalBill = sourceBill,
                userId = loggedIn.id.value
            )
            // Only the part not yet cancelled is reversed. For example, quantity 5 with
            // cancelledQuantity 2 gives -(5 - 2) = -3 before rounding. A fully cancelled item
            // yields zero and is still inserted.
            sourceBillItems.forEach { sourceBillItem ->
                val quantity = roundingProvider.round(
                    sourceBillItem.quantity
                        .minus(sourceBillItem.cancelledQuantity)
                        .times(-1) // turns sign to opposite
                )
                // A reference to the source bill is attached only for article types that the use
                // case reports as requiring one.
                val referenceId = when (isReturnReferenceRequiredUseCase(sourceBillItem.articleType)) {
                    true -> sourceBill.createReferenceId()
                    else -> null
                }
                // The copy gets a new id and timestamp and is moved to the cancellation bill. Its
                // cancelledQuantity is reset, so later cancellations of this new item start from
                // zero.
                billItemRepository.insert(
                    sourceBillItem.copy(
                        id = BillItem.Id.new(),
                        billId = modifiedBillId,
                        createdAtUtc = Clock.System.now(),
                        discount = sourceBillItem.totalValueDiscountOrNull(),
                        vatGroupIndex = getVatIndexForCancelledBillItemUseCase(sourceBillItem),
                        quantity = quantity,
                        reference = referenceId,
                        cancelledQuantity = 0.0,
                    )
                )
            }

            // 2) create negative bill payment
            val modifiedBill = requireNotNull(billRepository.getBillById(billId = modifiedBillId).first())
            // The total comes from the reloaded bill, so it reflects the items inserted above.
            // Rounding is computed for the single chosen payment type.
            val rounded = computeRoundingByPaymentTypeUseCase(
                totalAmount = modifiedBill.totalSumIncDisc,
                paymentTypeTypes = listOf(paymentType.type)
            )
            // The bill stores the rounding delta, while the payment below carries the rounded
            // amount.
            billRepository.updateBill(
                modifiedBill.copy(
                    rounding = rounded.deltaOrNull
                )
            )
            // A single payment with quantity 1 carries the rounded total. The total is negative
            // whenever the inserted item quantities are negative.
            billPaymentRepository.insert(
                billPayment = BillPayment(
                    id = BillPayment.Id.new(),
                    billId = modifiedBillId,
                    pcValue = rounded.rounded,
                    quantity = 1,
                    uuid = uuidProvider.uniqueUuidString(),
                    paymentTypeInfo = paymentType,
                )
            )

            return@runCatching modifiedBillId
        }
    }
}
