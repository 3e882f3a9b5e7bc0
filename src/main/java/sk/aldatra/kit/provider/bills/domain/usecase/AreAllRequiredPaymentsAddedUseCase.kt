package sk.aldatra.kit.provider.bills.domain.usecase

import kotlinx.coroutines.flow.firstOrNull
import sk.aldatra.kit.provider.bills.domain.usecase.computing.ComputeRoundingUseCase
import sk.aldatra.kit.provider.bills.domain.usecase.computing.TotalBillPaymentsUseCase
import sk.aldatra.kit.provider.codelists.bills.domain.model.Bill
import sk.aldatra.kit.provider.codelists.bills.domain.repository.BillItemRepository
import sk.aldatra.kit.provider.codelists.bills.domain.repository.BillPaymentRepository
import sk.aldatra.kit.provider.codelists.bills.domain.repository.BillRepository
import sk.aldatra.kit.tool.logging.Event
import sk.aldatra.kit.tool.logging.Logging
import kotlin.math.abs

/**
 * Determines if all required bill's payments have been added to a [Bill].
 *
 * All required payments are considered added if:
 * - At least one payment has been added, and the rounded sum of all payments is >= the bill's rounded total amount,
 * and
 * - The bill has at least one item or its total amount is not zero.
 */
class AreAllRequiredPaymentsAddedUseCase(
    private val billRepository: BillRepository,
    private val billPaymentRepository: BillPaymentRepository,
    private val totalBillPaymentsUseCase: TotalBillPaymentsUseCase,
    private val computeRoundingUseCase: ComputeRoundingUseCase,
    private val billItemRepository: BillItemRepository,
) {
    private val log by lazy { Logging("AllRequiredPaymentAddedUseCase") }

    /**
     * Checks if all required payments for the specified bill have been added.
     *
     * @param billId The unique identifier of the bill.
     * @return `true` if both of the following conditions are met:
     *         - At least one payment exists and the rounded payment amount covers or exceeds the rounded total amount of the bill.
     *         - The bill has items or its total amount is not zero.
     *         `false` otherwise, including if the bill does not exist.
     *
     * @see BillRepository.getBillById
     * @see BillPaymentRepository.getBillPayments
     * @see BillItemRepository.getBillItems
     */
    suspend operator fun invoke(billId: String): Boolean {
        // Only the first emission is read, and a missing bill yields false rather than an error.
        val bill = billRepository.getBillById(Bill.Id(billId)).firstOrNull() ?: run {
            log { Event.Info.Critical("Bill with id [$billId] not found.") }
            return false
        }
        val billPayments = billPaymentRepository.getBillPayments(bill.id).firstOrNull().orEmpty()
        // Rounding uses the bill's own payments, so the total is rounded the same way as the
        // payments it is compared against.
        val totalBillAmount = bill.totalSumIncDisc.let {
            abs(computeRoundingUseCase(it, billPayments).rounded)
        }
        val totalBillPaymentsAmount = totalBillPaymentsUseCase(billPayments).let {
            // Payments are compared by magnitude, so a refund bill whose payments sum to -12.50
            // against a total of -12.50 gives 12.50 >= 12.50 and passes. abs is applied before
            // rounding too, so negative sums are rounded the same way as positive ones.
            abs(computeRoundingUseCase(abs(it), billPayments).rounded)
        }
        val areRequiredPaymentsAdded =
            billPayments.isNotEmpty() && totalBillPaymentsAmount >= totalBillAmount
        val billItems = billItemRepository.getBillItems(Bill.Id(billId)).firstOrNull().orEmpty()
        // A bill with no items and a zero total never counts as complete, even when its payments
        // cover it.
        val total = (billItems.isNotEmpty() || bill.totalSumIncDisc != 0.0) && areRequiredPaymentsAdded
        log {
            Event.Info.Verbose(
                "All required payments added: $total. (BillItems=${billItems.size}), totalAmount=${bill.totalSumIncDisc}, totalAmountRoundedByExistingPaymentTypes=$totalBillAmount, receivedAmountRoundedByExistingPaymentTypes=$totalBillPaymentsAmount",
            )
        }
        return total
    }
}
