/*
 * Adds one payment of a chosen type to a bill and reports the outcome as an AddPaymentResult.
 * invoke loads the bill and chooses between using an entered amount, asking the caller for an
 * amount, or paying the remaining balance. addBillPayment then reads the existing payments,
 * derives and rounds the amount, checks the payment-type combination and only then inserts the new
 * BillPayment. Each repository flow is read for its first emission only.
 */
package sk.aldatra.kit.provider.bills.domain.usecase

import kotlinx.coroutines.flow.firstOrNull
import sk.aldatra.kit.provider.bills.domain.usecase.computing.TotalBillPaymentsUseCase
import sk.aldatra.kit.provider.codelists.bills.domain.toPaymentTypeInfo
import sk.aldatra.kit.provider.codelists.bills.domain.model.Bill
import sk.aldatra.kit.provider.codelists.bills.domain.model.BillPayment
import sk.aldatra.kit.provider.codelists.bills.domain.repository.BillPaymentRepository
import sk.aldatra.kit.provider.codelists.bills.domain.repository.BillRepository
import sk.aldatra.kit.provider.codelists.paymenttypes.data.model.PaymentType
import sk.aldatra.kit.provider.codelists.paymenttypes.data.model.requiresManualAmountEntry
import sk.aldatra.kit.provider.codelists.paymenttypes.data.model.toRoundingCategory
import sk.aldatra.kit.provider.common.rounding.domain.RoundingProvider
import sk.aldatra.kit.provider.common.rounding.domain.RoundingResult
import sk.aldatra.kit.provider.common.uuid.domain.UuidProvider
import sk.aldatra.kit.tool.logging.Event
import sk.aldatra.kit.tool.logging.Logging

class AddSelectedPaymentToBillUseCase(
    private val billRepository: BillRepository,
    private val billPaymentRepository: BillPaymentRepository,
    private val totalBillPaymentsUseCase: TotalBillPaymentsUseCase,
    private val roundingProvider: RoundingProvider,
    private val uuidProvider: UuidProvider,
    private val validatePaymentCombinationUseCase: ValidatePaymentCombinationUseCase,
) {

    private val log by lazy { Logging("AddSelectedPaymentToBillUseCase") }

    /**
     * A null value means no amount was entered; quantity is passed through unchanged to the stored
     * payment.
     */
    suspend operator fun invoke(
        billId: Bill.Id,
        paymentType: PaymentType,
        value: Double?,
        quantity: Int = 1,
    ): AddPaymentResult {
        // Only the first emission is used, so an empty flow or a null bill both end here with
        // Error.Unknown and nothing is written.
        val bill = billRepository.getBillById(billId).firstOrNull() ?: run {
            log { Event.Info.Critical("Bill with id [$billId] not found.") }
            return AddPaymentResult.Error.Unknown
        }
        log { Event.Info.Verbose("Adding payment to bill [${bill.uuid}], paymentType=${paymentType.type}, value=$value, quantity=$quantity") }
        // For a return bill any entered value is ignored and the remaining balance is always paid
        // as one payment.
        if (!bill.isReturn) {
            if (value != null) {
                // add payment with entered value
                return addBillPayment(
                    bill = bill,
                    paymentType = paymentType,
                    value = value,
                    quantity = quantity,
                )
            }
            // With no value, payment types needing manual entry get CustomAmountRequired and
            // nothing is inserted, so the caller must call again with a value.
            if (paymentType.requiresManualAmountEntry()) {
                // requires user to enter amount
                log { Event.Info.Verbose("Payment types [CASH] and [CHEQUE] without value -> user has to enter the amount.") }
                return AddPaymentResult.CustomAmountRequired(paymentType = paymentType)
            }
            // add payment with total order sum including discount and round it accordingly
        } else {
            // add payment with total order sum including discount and round it accordingly
            log { Event.Info.Verbose("Bill is a return -> amount will be added as one payment.") }
        }
        return addBillPayment(
            bill = bill,
            paymentType = paymentType,
            quantity = quantity,
        )
    }

    private suspend fun addBillPayment(
        bill: Bill,
        paymentType: PaymentType,
        quantity: Int,
        value: Double? = null,
    ): AddPaymentResult {
        // A missing emission counts as no existing payments, so the whole bill total is treated as
        // outstanding.
        val billPayments = billPaymentRepository.getBillPayments(bill.id).firstOrNull() ?: emptyList()
        val billPaymentsFormatted = billPayments.map { "${it.paymentTypeInfo.type} - ${it.sumValue}" }
        log { Event.Info.Verbose("Existing bill payments: $billPaymentsFormatted") }
        val totalBillPayments = totalBillPaymentsUseCase(billPayments)
        // An entered value is rounded by the payment type's rounding category and rejected if
        // rounding changed it, returning the unrounded value in the error. Without a value, the
        // outstanding balance is rounded and any rounding difference is accepted; for example, a
        // 25.00 total with 10.00 already paid gives 15.00 before rounding.
        val billPaymentValue = value
            ?.let {
                val roundingResult = roundingProvider.round(it, paymentType.toRoundingCategory())
                if (isRoundedPaymentInvalid(roundingResult)) {
                    log { Event.Info.Verbose("Invalid payment value: $value") }
                    return AddPaymentResult.Error.Invalid.Value(value = value)
                }
                roundingResult.rounded
            }
            ?: roundingProvider.round(bill.totalSumIncDisc - totalBillPayments, paymentType.toRoundingCategory())
                .rounded
        // This runs after the amount is derived, so an invalid entered value is reported before
        // any combination error.
        val paymentCombinationResult = validatePaymentCombinationUseCase(
            billPayments = billPayments,
            paymentType = paymentType,
        )
        if (paymentCombinationResult is ValidatePaymentCombinationResult.Invalid) {
            log { Event.Info.Verbose("Invalid operation combination - payment type: ${paymentType.type}, combinedPayments: ${paymentType.combinedPayments}, nonTaxable: ${paymentType.nonTaxable}, paymentCombinationResult $paymentCombinationResult") }
            // The smart cast to Invalid lets this when cover both invalid cases without an else
            // branch.
            return when (paymentCombinationResult) {
                ValidatePaymentCombinationResult.Invalid.InvalidFiscalOperationCombination -> AddPaymentResult.Error.Invalid.FiscalOperationCombination

                is ValidatePaymentCombinationResult.Invalid.InvalidPaymentTypesCombination -> AddPaymentResult.Error.Invalid.PaymentTypesCombination(nonCombinablePaymentTypeInfo = paymentCombinationResult.nonCombinablePaymentTypeInfo)
            }
        }
        // Each call creates a fresh id and uuid, so adding the same type twice stores two separate
        // payments.
        val billPayment = BillPayment(
            id = BillPayment.Id.new(),
            billId = bill.id,
            pcValue = billPaymentValue,
            quantity = quantity,
            uuid = uuidProvider.uniqueUuidString(),
            paymentTypeInfo = paymentType.toPaymentTypeInfo(),
        )
        // This is the only write, reached only after every check has passed.
        billPaymentRepository.insert(billPayment)
        log { Event.Info.Verbose("Bill payment (${billPayment.uuid}, ${billPayment.paymentTypeInfo.type}, ${billPayment.pcValue}) was added.") }
        return AddPaymentResult.Success(
            billPaymentId = billPayment.id,
        )
    }

    /**
     * The delta is compared exactly with zero, so any rounding change, up or down, marks the
     * entered value as invalid.
     */
    private fun isRoundedPaymentInvalid(roundingResult: RoundingResult): Boolean = roundingResult.delta != .0
}
