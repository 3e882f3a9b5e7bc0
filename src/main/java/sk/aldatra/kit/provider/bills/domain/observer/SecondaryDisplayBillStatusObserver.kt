/*
 * Keeps the customer-facing secondary display in step with one bill. updateCurrentBillId cancels
 * any earlier monitoring job and starts a coroutine on the injected scope. That coroutine combines
 * the bill's items, payments and rounding, computes the totals, formats them and sends display
 * commands. clear cancels monitoring and shows an empty bill with a zero total. Both paths do
 * nothing when the customer display setting is off or the device is a POS.
 */
package sk.aldatra.kit.provider.bills.domain.observer

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import sk.aldatra.kit.provider.bills.domain.usecase.computing.RemainingAmountToPayUseCase
import sk.aldatra.kit.provider.bills.domain.usecase.computing.TotalAmountUseCase
import sk.aldatra.kit.provider.bills.domain.usecase.computing.TotalBillPaymentsUseCase
import sk.aldatra.kit.provider.bills.domain.usecase.nativeprotocol.SendBillStatusDisplayCommandsUseCase
import sk.aldatra.kit.provider.codelists.bills.domain.model.Bill
import sk.aldatra.kit.provider.codelists.bills.domain.repository.BillItemRepository
import sk.aldatra.kit.provider.codelists.bills.domain.repository.BillPaymentRepository
import sk.aldatra.kit.provider.codelists.bills.domain.repository.BillRepository
import sk.aldatra.kit.provider.country.domain.MonetaryFormatter
import sk.aldatra.kit.provider.device.domain.GetIsPosUseCase
import sk.aldatra.kit.provider.settings.remote.domain.RemoteSettingsRepository
import sk.aldatra.kit.tool.common.isNegative
import sk.aldatra.kit.tool.common.isPositive
import sk.aldatra.kit.tool.common.isZero

class SecondaryDisplayBillStatusObserver(
    private val sendBillStatusDisplayCommandsUseCase: SendBillStatusDisplayCommandsUseCase,
    private val totalBillPaymentsUseCase: TotalBillPaymentsUseCase,
    private val remainingAmountToPayUseCase: RemainingAmountToPayUseCase,
    private val totalAmountUseCase: TotalAmountUseCase,
    private val remoteSettingsRepository: RemoteSettingsRepository,
    private val billRepository: BillRepository,
    private val billItemRepository: BillItemRepository,
    private val billPaymentRepository: BillPaymentRepository,
    private val getIsPosUseCase: GetIsPosUseCase,
    private val ioCoroutineScope: CoroutineScope,
) {

    /**
     * Only one job runs at a time: each public method cancels this before replacing it.
     */
    private var billStatusMonitoringJob: Job? = null

    /**
     * Stays null when monitoring was skipped for disabled display or POS, so a repeated call with
     * the same id relaunches the check.
     */
    private var currentBillId: Bill.Id? = null

    fun updateCurrentBillId(billId: Bill.Id) {
        if (currentBillId == billId) {
            return
        }
        // Cancels first and clears the id, so a cancelled job that never reached its assignment
        // cannot leave a stale id behind.
        billStatusMonitoringJob?.cancel()
        currentBillId = null
        billStatusMonitoringJob = ioCoroutineScope.launch {
            val enabled = remoteSettingsRepository.customerDisplayEnabledFlow.first()
            if (!enabled) return@launch
            // The setting is read once with first(), so a later change to the setting has no
            // effect until the next launch.
            if (getIsPosUseCase()) return@launch
            // Set only after both checks pass. The early-return check above then skips redundant
            // relaunches for a bill that is actually being monitored.
            currentBillId = billId
            val billItemsFlow = billItemRepository.getBillItems(billId).distinctUntilChanged()
            val billPaymentsFlow = billPaymentRepository.getBillPayments(billId).distinctUntilChanged()
            // A missing bill emits nothing here, and combine waits for every flow to emit once, so
            // nothing is sent until the bill exists.
            val roundingFlow = billRepository.getBillById(billId).filterNotNull()
                .map { it.rounding }.distinctUntilChanged()
            // Re-sends the bill status to the customer display whenever items, payments or rounding change
            combine(
                billItemsFlow,
                billPaymentsFlow,
                roundingFlow,
            ) { billItems, billPayments, rounding ->
                val totalAmount = totalAmountUseCase.invoke(billItems)
                // The remaining amount takes the bill's rounding into account as well as items and
                // payments.
                val totalBillPayments = totalBillPaymentsUseCase.invoke(billPayments)
                val remainingAmountToPay = remainingAmountToPayUseCase.invoke(
                    totalAmount,
                    totalBillPayments,
                    rounding
                )
                val totalAmountText = MonetaryFormatter.format(totalAmount)
                // With no payments at all, the received amount is passed as null rather than a
                // formatted zero.
                val totalPaymentText =
                    if (!totalBillPayments.isZero()) MonetaryFormatter.format(totalBillPayments) else null
                // Exactly one of these two texts is non-null for a non-zero remainder. A positive
                // remainder fills payExtra, a negative one fills amountToReturn, and zero fills
                // neither.
                val remainingAmountToPayPositiveText =
                    if (remainingAmountToPay.isPositive()) MonetaryFormatter.format(remainingAmountToPay) else null
                val remainingAmountToPayNegativeText =
                    if (remainingAmountToPay.isNegative()) MonetaryFormatter.format(remainingAmountToPay) else null
                // collect() keeps this job suspended for as long as the flows stay open, until
                // cancellation.
                sendBillStatusDisplayCommandsUseCase(
                    billItems = billItems,
                    billPayments = billPayments,
                    total = totalAmountText,
                    receivedAmount = totalPaymentText,
                    payExtra = remainingAmountToPayPositiveText,
                    amountToReturn = remainingAmountToPayNegativeText,
                )
            }.collect()
        }
    }

    /**
     * The id is reset, so the next updateCurrentBillId starts monitoring even for the bill shown
     * before.
     */
    fun clear() {
        currentBillId = null
        billStatusMonitoringJob?.cancel()
        billStatusMonitoringJob = ioCoroutineScope.launch {
            val enabled = remoteSettingsRepository.customerDisplayEnabledFlow.first()
            if (!enabled) return@launch
            if (getIsPosUseCase()) return@launch
            // Only items, payments and total are given. The other display fields are left to the
            // use case's own handling.
            sendBillStatusDisplayCommandsUseCase(
                billItems = emptyList(),
                billPayments = emptyList(),
                total = MonetaryFormatter.format(0.0),
            )
        }
    }
}
