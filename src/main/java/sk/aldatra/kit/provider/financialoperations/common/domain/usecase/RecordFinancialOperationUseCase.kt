/*
 * Records a financial operation as a bill with one payment and then marks that bill printed under
 * a closure. Fiscal document info is fetched from the native protocol client first, and a failed
 * request only leaves the fiscal fields null. The amount's sign is set by bill type, the bill is
 * created for the logged-in user, and a payment for the same amount is stored. The bill is then
 * reloaded and updated with the closure, a processing time and PRINTED status.
 */
package sk.aldatra.kit.provider.financialoperations.common.domain.usecase

import kotlin.math.abs
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.datetime.Clock
import sk.aldatra.kit.provider.auth.domain.AuthRepository
import sk.aldatra.kit.provider.auth.domain.model.LoginState
import sk.aldatra.kit.provider.codelists.bills.domain.model.Bill
import sk.aldatra.kit.provider.codelists.bills.domain.model.BillPayment
import sk.aldatra.kit.provider.codelists.bills.domain.model.BillType
import sk.aldatra.kit.provider.codelists.bills.domain.repository.BillPaymentRepository
import sk.aldatra.kit.provider.codelists.bills.domain.repository.BillRepository
import sk.aldatra.kit.provider.codelists.bills.domain.toPaymentTypeInfo
import sk.aldatra.kit.provider.codelists.closures.domain.model.Closure
import sk.aldatra.kit.provider.codelists.paymenttypes.data.model.PaymentType
import sk.aldatra.kit.provider.common.rounding.domain.RoundingProvider
import sk.aldatra.kit.provider.common.uuid.domain.UuidProvider
import sk.aldatra.kit.provider.nativeprotocol.client.domain.NativeProtocolClient
import sk.aldatra.kit.tool.common.successResultOrNull
import sk.aldatra.kit.tool.logging.Event
import sk.aldatra.kit.tool.logging.Logging

class RecordFinancialOperationUseCase(
    private val roundingProvider: RoundingProvider,
    private val uuidProvider: UuidProvider,
    private val billRepository: BillRepository,
    private val billPaymentRepository: BillPaymentRepository,
    private val authRepository: AuthRepository,
    private val nativeProtocolClient: NativeProtocolClient,
) {
    private val log by lazy { Logging("RecordFinancialOperationUseCase") }

    /**
     * Needs a logged-in user; otherwise it throws after the fiscal info request has already been
     * sent.
     */
    suspend operator fun invoke(
        uuidBill: String,
        billType: BillType,
        amount: Double,
        paymentType: PaymentType,
        closureId: Closure.Id,
        reference: String? = null,
        reason: String? = null,
    ) {
        val paymentTypeInfo = paymentType.toPaymentTypeInfo()
        // Yields null on failure, so recording continues with empty fiscal data instead of
        // aborting.
        val ftDocInfo = nativeProtocolClient.sendFtDocInfoCommand()
            .successResultOrNull { failure ->
                log { Event.Info.Critical("FtDocInfo command failed: $failure") }
            }

        // Withdrawals and invoice cancellations are recorded as negative amounts.
        val adjustedAmount = when (billType) {
            // Input of 12.5 or -12.5 becomes -12.5 either way; other types keep the amount as
            // passed, sign included and unrounded.
            BillType.Withdraw,
            BillType.InvoiceCancellation,
                -> roundingProvider.round(abs(amount) * -1)

            else -> amount
        }

        // checkNotNull throws IllegalStateException for any state other than LoggedIn.
        val userId = checkNotNull((authRepository.state.value as? LoginState.LoggedIn)?.id)
        val id = billRepository.createFinancialOperation(
            userId = userId.value,
            type = billType,
            uuid = uuidBill,
            totalSum = adjustedAmount,
            fiscalData = Bill.FiscalData(
                documentNumber = ftDocInfo?.eKasaDocumentNumber,
                code = ftDocInfo?.okp,
                uuid = ftDocInfo?.uid,
            ),
            reference = reference,
            reason = reason,
        )

        // One payment carries the whole signed amount with quantity 1 and its own fresh uuid,
        // separate from the bill's uuid.
        BillPayment(
            id = BillPayment.Id.new(),
            billId = id,
            pcValue = adjustedAmount,
            quantity = 1,
            uuid = uuidProvider.uniqueUuidString(),
            paymentTypeInfo = paymentTypeInfo,
        ).also {
            billPaymentRepository.insert(it)
        }

        // If the reload emits nothing or null, the bill and payment stay stored but are never
        // marked printed.
        val bill = billRepository.getBillById(id).firstOrNull() ?: return

        // copy keeps every stored field and overwrites only these three, with the time taken from
        // the system clock.
        val paidBill = bill.copy(
            closureId = closureId,
            processedAtUtc = Clock.System.now(),
            status = Bill.Status.PRINTED,
        )
        billRepository.updateBill(paidBill)
    }
}
