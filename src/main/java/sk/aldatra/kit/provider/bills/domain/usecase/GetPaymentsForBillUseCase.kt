/*
 * Turns the stream of known payment types into the list that may be used to pay one bill. Each
 * time the payment-type flow emits a success, the bill is read once and the list passes through
 * three filters in order: the paired distribution document's allowed payments, then the return
 * rules, then the paragon rule. Failures and other non-success resources pass through unchanged.
 * So does the whole list when the bill cannot be found.
 */
package sk.aldatra.kit.provider.bills.domain.usecase

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.map
import sk.aldatra.kit.provider.codelists.bills.domain.model.Bill
import sk.aldatra.kit.provider.codelists.bills.domain.repository.BillRepository
import sk.aldatra.kit.provider.codelists.paymenttypes.data.model.PaymentType
import sk.aldatra.kit.provider.codelists.paymenttypes.domain.PaymentTypesRepository
import sk.aldatra.kit.provider.distribution.domain.model.DistributionDocument
import sk.aldatra.kit.provider.distribution.domain.repository.DistributionRepository
import sk.aldatra.kit.provider.settings.remote.domain.RemoteSettingsRepository
import sk.aldatra.kit.tool.common.model.FailureType
import sk.aldatra.kit.tool.common.model.Resource
import sk.aldatra.kit.tool.logging.Event
import sk.aldatra.kit.tool.logging.Logging

class GetPaymentsForBillUseCase(
    private val paymentTypesRepository: PaymentTypesRepository,
    private val billRepository: BillRepository,
    private val distributionRepository: DistributionRepository,
    private val remoteSettingsRepository: RemoteSettingsRepository,
    private val ioCoroutineDispatcher: CoroutineDispatcher,
) {
    private val log by lazy { Logging("GetPaymentsForBillUseCase") }

    /**
     * Called as useCase(billId). The returned flow re-runs the bill lookup and all filters on
     * every emission of the payment-type flow.
     */
    operator fun invoke(billId: Bill.Id): Flow<Resource<List<PaymentType>, FailureType>> {
        return paymentTypesRepository.paymentTypes
            .map { originalResource ->
                when (originalResource) {
                    is Resource.Success -> {
                        // firstOrNull takes only the first bill emission. A later change to the
                        // bill does not re-filter until payment types emit again.
                        val bill = billRepository.getBillById(billId).firstOrNull()
                        if (bill == null) {
                            log { Event.Info.Critical("Bill with id [$billId] not found - cannot filter payment types.") }
                            // Returning the unfiltered success means every payment type is offered
                            // when the bill is missing.
                            return@map originalResource
                        }

                        val original = originalResource.data
                        log { Event.Info.Verbose("Original payment types: ${original.map { it.type }} for bill [${bill.uuid}].") }
                        /* Payments may be restricted by:
                                - Distribution: its list of allowed payments, if it has one
                                - Return: cash only, plus card/cheque when enabled in remote settings
                                - Paragon: no card payments
                        */

                        var filtered = filterByDistributionPayments(original, bill)
                        filtered = filterByReturnType(filtered, bill)
                        filtered = filterByParagon(filtered, bill)

                        log { Event.Info.Verbose("Filtered payment types: ${filtered.map { it.type }}") }
                        Resource.Success(filtered)
                    }

                    else -> originalResource
                }
            }
    }

    private suspend fun filterByDistributionPayments(
        paymentTypes: List<PaymentType>,
        bill: Bill,
    ): List<PaymentType> {
        // Without a pairingUid no document is looked up and the list is returned unchanged. The
        // same happens when the document flow emits nothing.
        val distributionId = bill.pairingUid?.let { DistributionDocument.Id(it) }
        val distributionDocument = distributionId?.let {
            distributionRepository.getDocument(it).firstOrNull()
        }

        // An empty list of allowed payments means no restriction.
        val allowedPayments = distributionDocument?.allowedPayments.orEmpty()
            .takeIf { it.isNotEmpty() }
        return if (allowedPayments != null) {
            log {
                Event.Info.Verbose(
                    "Filtering by associated distribution [${distributionDocument?.id ?: "null"}] allowed payments: $allowedPayments."
                )
            }
            // Each allowed entry is converted with toLong and matched against the type's id. For
            // example, allowed 1 and 3 keeps the types with ids 1 and 3 and drops id 2.
            paymentTypes.filter { allowedPayments.map { id -> id.toLong() }.contains(it.type.id) }
        } else {
            paymentTypes
        }
    }

    private suspend fun filterByReturnType(paymentTypes: List<PaymentType>, bill: Bill): List<PaymentType> {
        return if (bill.isReturn) {
            // For a return, cash is always allowed. Card and cheque are added only when the remote
            // setting is enabled, and that setting is read on the IO dispatcher.
            val allowedPayments = buildList {
                add(PaymentType.Type.CASH)
                withContext(ioCoroutineDispatcher) {
                    if (remoteSettingsRepository.returnToCardAndVoucherEnabled) {
                        add(PaymentType.Type.CARD)
                        add(PaymentType.Type.CHEQUE)
                    }
                }
            }

            log { Event.Info.Verbose("Filtering by \"return\" allowed payments: $allowedPayments") }
            // Surviving types lose their sub-payment types, so a return offers only the top-level
            // entries.
            paymentTypes.filter { allowedPayments.contains(it.type) }
                .map { it.copy(subPaymentTypes = emptyList()) }
        } else {
            paymentTypes
        }
    }

    /**
     * Removes card when the bill has paragon data. Because this runs after the return filter, a
     * paragon return ends without card even when the remote setting enabled it.
     */
    private fun filterByParagon(paymentTypes: List<PaymentType>, bill: Bill): List<PaymentType> {
        return when {
            bill.paragonData != null -> {
                log { Event.Info.Verbose("Filtering out card payments for paragon evidence.") }
                paymentTypes.filter { it.type != PaymentType.Type.CARD }
            }

            else -> paymentTypes
        }
    }
}
