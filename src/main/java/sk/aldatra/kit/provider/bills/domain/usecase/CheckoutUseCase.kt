/*
 * Runs the checkout of one bill as a cold flow of progress and result states. It first checks that
 * the VAT groups agree with the printing interpreter, then checks the bill and its payments, saves
 * the bill as SENT_FOR_PRINTING and reacts to each result the bill printer emits. On a successful
 * print it stores the card details, marks the bill PRINTED with fiscal data and the current
 * closure, and can also print a document copy. On failures it puts the bill back to NEW under a
 * fresh UUID so it can be checked out again. The SENT_FOR_PRINTING status is written to the
 * repository before printing starts.
 */
package sk.aldatra.kit.provider.bills.domain.usecase

import java.util.concurrent.TimeUnit

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterNot
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.flow
import kotlinx.datetime.Clock
import kotlinx.datetime.TimeZone
import kotlinx.datetime.toInstant

import sk.aldatra.kit.provider.bills.domain.usecase.computing.ComputeRoundingUseCase
import sk.aldatra.kit.provider.bills.domain.usecase.computing.UpdateBillItemProcessedSumUseCase
import sk.aldatra.kit.provider.bills.domain.usecase.nativeprotocol.PrintBillResult
import sk.aldatra.kit.provider.bills.domain.usecase.nativeprotocol.PrintBillUseCase
import sk.aldatra.kit.provider.bills.domain.usecase.nativeprotocol.PrintCopyOfLastDocumentUseCase
import sk.aldatra.kit.provider.bills.domain.usecase.orders.CreateNewOrderForBillUseCase
import sk.aldatra.kit.provider.bills.domain.usecase.orders.PrintOrderAfterPaymentUseCase
import sk.aldatra.kit.provider.bills.domain.usecase.parking.UnparkBillUseCase
import sk.aldatra.kit.provider.closures.domain.usecase.GetCurrentClosureIdUseCase
import sk.aldatra.kit.provider.codelists.bills.domain.model.Bill
import sk.aldatra.kit.provider.codelists.bills.domain.model.BillPayment
import sk.aldatra.kit.provider.codelists.bills.domain.model.BillPaymentCardInfo
import sk.aldatra.kit.provider.codelists.bills.domain.model.BillType
import sk.aldatra.kit.provider.codelists.bills.domain.repository.BillItemRepository
import sk.aldatra.kit.provider.codelists.bills.domain.repository.BillPaymentCardInfoRepository
import sk.aldatra.kit.provider.codelists.bills.domain.repository.BillPaymentRepository
import sk.aldatra.kit.provider.codelists.bills.domain.repository.BillRepository
import sk.aldatra.kit.provider.codelists.paymenttypes.data.model.PaymentType
import sk.aldatra.kit.provider.codelists.vatgroups.domain.CheckInterpreterVatsUseCase
import sk.aldatra.kit.provider.common.uuid.domain.UuidProvider
import sk.aldatra.kit.provider.distribution.domain.model.DistributionDocument
import sk.aldatra.kit.provider.distribution.domain.usecase.DeleteDistributionDocumentUseCase
import sk.aldatra.kit.provider.settings.remote.data.isSecondaryDevice
import sk.aldatra.kit.provider.settings.remote.domain.RemoteSettingsRepository
import sk.aldatra.kit.provider.settings.remote.domain.model.RemoteSettingKey
import sk.aldatra.kit.tool.common.doNothing
import sk.aldatra.kit.tool.common.isNegative
import sk.aldatra.kit.tool.common.model.FailureType
import sk.aldatra.kit.tool.common.model.Resource
import sk.aldatra.kit.tool.logging.Event
import sk.aldatra.kit.tool.logging.Logging

/**
 * Coordinates repositories and other use cases and keeps no mutable state of its own apart from
 * the lazy logger. Each invoke builds an independent flow.
 */
class CheckoutUseCase(
    private val uuidProvider: UuidProvider,
    private val printBillUseCase: PrintBillUseCase,
    private val billRepository: BillRepository,
    private val billItemRepository: BillItemRepository,
    private val billPaymentRepository: BillPaymentRepository,
    private val billPaymentCardInfoRepository: BillPaymentCardInfoRepository,
    private val computeRoundingUseCase: ComputeRoundingUseCase,
    private val getCurrentClosureIdUseCase: GetCurrentClosureIdUseCase,
    private val isWithdrawalAvailableUseCase: IsWithdrawalAvailableUseCase,
    private val deleteDistributionDocumentUseCase: DeleteDistributionDocumentUseCase,
    private val createNewOrderForBillUseCase: CreateNewOrderForBillUseCase,
    private val checkInterpreterVatsUseCase: CheckInterpreterVatsUseCase,
    private val remoteSettingsRepository: RemoteSettingsRepository,
    private val updateBillItemProcessedSumUseCase: UpdateBillItemProcessedSumUseCase,
    private val printCopyOfLastDocumentUseCase: PrintCopyOfLastDocumentUseCase,
    private val unparkBillUseCase: UnparkBillUseCase,
    private val printOrderAfterPaymentUseCase: PrintOrderAfterPaymentUseCase,
    private val notifyPaymentSuccessToPrimaryDeviceUseCase: NotifyPaymentSuccessToPrimaryDeviceUseCase,
) {

    /**
     * Created on the first log call, not on construction.
     */
    private val log by lazy { Logging("CheckoutUseCase") }

    /**
     * Nothing runs until the flow is collected, and every collection repeats the whole checkout,
     * database writes included. Collectors see Loading.General first, then possibly
     * Loading.PrintingBill, then result states.
     */
    operator fun invoke(billId: Bill.Id): Flow<CheckoutResult> = flow {
        emit(CheckoutResult.Loading.General)

        // This check runs before the bill is read, so a VAT-group mismatch or a timeout stops
        // checkout before anything is written. SAME_RATES and any other result fall through and
        // continue.
        when (checkInterpreterVatsUseCase()) {
            CheckInterpreterVatsUseCase.CheckInterpreterVatsResult.SAME_RATES -> doNothing
            CheckInterpreterVatsUseCase.CheckInterpreterVatsResult.DIFFERENT_RATES -> {
                emit(CheckoutResult.InterpreterVatIssue)
                log { Event.Error.Critical("Checkout failed - interpreter VAT groups are different.") }
                return@flow
            }
            CheckInterpreterVatsUseCase.CheckInterpreterVatsResult.TIMEOUT -> {
                emit(CheckoutResult.Failure(FailureType.NativeProtocol.HostConnectTimeout))
                log { Event.Error.Critical("Checkout failed - timeout while getting interpreter VAT groups") }
                return@flow
            }
            else -> Unit
        }

        // Only the first emission of the bill flow is used. A missing bill throws from
        // requireNotNull to the collector instead of becoming a Failure emission.
        val bill = requireNotNull(billRepository.getBillById(billId).firstOrNull()) {
            "Bill with id=$billId not found."
        }
        log { Event.Info.Verbose("Checking out bill with id: ${bill.id} and uuid: ${bill.uuid}") }

        // Only bills with status NEW go on, so running this again on a bill that is already
        // SENT_FOR_PRINTING or PRINTED emits a general failure and changes nothing.
        if (bill.status != Bill.Status.NEW) {
            emit(CheckoutResult.Failure(FailureType.General()))
            log { Event.Error.Critical("Checkout failed - bill must be in state Bill.Status.NEW/PARKED.") }
            return@flow
        }

        // Runs before the payments are checked, so the order may be created even if checkout stops
        // further down.
        createOrderAndSchedulePrinting(bill)

        // A bill flow that completes without emitting gives an empty item list here rather than
        // null.
        val billItems = billItemRepository.getBillItems(billId).firstOrNull().orEmpty()
        val payments = billPaymentRepository.getBillPayments(billId).firstOrNull().orEmpty()
        // A bill without payments throws IllegalStateException out of the flow rather than
        // emitting a result.
        check(payments.isNotEmpty()) { "Bill doesn't contain payments." }

        // A negative cash sum means money leaves the drawer. For example, cash payments of 10 and
        // -25 sum to -15, so the withdrawal check is asked for -15. A zero or positive sum skips
        // the check.
        val paymentsInCash = payments.filter { it.paymentTypeInfo.type == PaymentType.Type.CASH }
        if (paymentsInCash.sumOf { it.sumValue }.isNegative()) {
            val sufficientFundsForOperation = isWithdrawalAvailableUseCase(
                paymentType = PaymentType.Type.CASH,
                requestedAmount = paymentsInCash.sumOf { it.sumValue },
            )
            if (!sufficientFundsForOperation) {
                emit(CheckoutResult.InsufficientFundsInDrawer)
                return@flow
            }
        }

        // The rounding difference between the bill total and the payments is stored on the bill as
        // rounding through deltaOrNull.
        val pureDiff = computeRoundingUseCase(
            totalAmount = bill.totalSumIncDisc,
            billPayments = payments,
        )

        // Only the first payment's nonTaxable flag decides whether the type becomes NonTax. The
        // processing time and the processed total are captured at this moment, before printing.
        val sentForPrintingBill = bill.copy(
            type = if (payments.first().paymentTypeInfo.nonTaxable) BillType.NonTax else bill.type,
            status = Bill.Status.SENT_FOR_PRINTING,
            processedAtUtc = Clock.System.now(),
            processedTotalSumInclDisc = bill.totalSumIncDisc,
            rounding = pureDiff.deltaOrNull,
        )
        // save status SENT_FOR_PRINTING
        billRepository.updateBill(sentForPrintingBill)

        // Emitted only after the SENT_FOR_PRINTING status has been saved.
        emit(CheckoutResult.Loading.PrintingBill)
        // Each printer result is handled in turn inside collect, so the emissions below keep the
        // printer's order. Checkout ends when the printer flow completes.
        printBillUseCase(
            bill = sentForPrintingBill,
            billItems = billItems,
            billPayments = payments,
        ).collect { printBillResult ->
            try {
                // An exception thrown in any branch, including the success steps after some
                // database writes, resets the bill to NEW with a fresh UUID and emits a
                // native-protocol failure. A cancellation is passed on instead.
                when (printBillResult) {
                    is PrintBillResult.Success -> {
                        // Success: db changes
                        updateBillItemProcessedSumUseCase(bill.id)
                        // Only a secondary device reports the payment to the primary device,
                        // passing the raw id value.
                        if (remoteSettingsRepository.mobileWaiterFlow.isSecondaryDevice()) {
                            notifyPaymentSuccessToPrimaryDeviceUseCase(id = bill.id.value)
                        }
                        // The first card payment found, if any, is the one the printer's card
                        // details are stored against.
                        afterSuccessPrint(
                            bill = sentForPrintingBill,
                            cardPayment = payments.find { it.paymentTypeInfo.type == PaymentType.Type.CARD },
                            response = printBillResult,
                        )

                        // A missing setting falls back to NO_PRINT, so no copy is printed and none
                        // is offered.
                        val documentCopyOption = remoteSettingsRepository.documentCopyFlow.firstOrNull()
                            ?: run {
                                log { Event.Error.Critical("Document copy settings not found -> skipping document copy.") }
                                RemoteSettingKey.DocumentCopy.Option.NO_PRINT
                            }

                        // The delay is given in seconds. For example, a setting of 3 waits 3000 ms
                        // before the copy is printed.
                        if (documentCopyOption == RemoteSettingKey.DocumentCopy.Option.AUTOMATIC_PRINTING) {
                            // wait the configured delay before printing the copy
                            delay(
                                TimeUnit.SECONDS.toMillis(
                                    remoteSettingsRepository.documentCopyAutomaticPrintDelayInSeconds.toLong()
                                )
                            )
                            // Loading states are skipped, and the first non-loading Resource
                            // decides the outcome.
                            val copyPrintResult = printCopyOfLastDocumentUseCase()
                                .filterNot { it is Resource.Loading }
                                .first()
                            // By this point afterSuccessPrint has already marked the bill PRINTED,
                            // so a failed copy emits CopyPrintingFailed in place of a success
                            // result and does not reset the bill.
                            if (copyPrintResult is Resource.Failure) {
                                emit(CheckoutResult.CopyPrintingFailed)
                                return@collect
                            }
                        }

                        // OutOfPaper takes precedence over the copy option. requestDocumentCopy is
                        // true only for PRINT_ON_REQUEST, since AUTOMATIC_PRINTING has already
                        // printed its copy above.
                        emit(
                            if (printBillResult.isOutOfPaper) {
                                CheckoutResult.Success.OutOfPaper
                            } else {
                                CheckoutResult.Success.General(
                                    requestDocumentCopy = documentCopyOption == RemoteSettingKey.DocumentCopy.Option.PRINT_ON_REQUEST
                                )
                            }
                        )
                    }

                    is PrintBillResult.Failure -> {
                        // Failure: reset UUID + status
                        resetUidAndStatusAfterPrintFailure(
                            billSentForPrinting = sentForPrintingBill,
                            originalBill = bill,
                        )
                        // The printer's own failure type is passed through to the caller
                        // unchanged.
                        emit(CheckoutResult.Failure(printBillResult.type))
                    }

                    // The bill is reset the same way as on a print failure, but a separate result
                    // is emitted so the caller can react to a required daily closure.
                    PrintBillResult.DailyClosureRequired -> {
                        // Failure: reset UUID + status
                        resetUidAndStatusAfterPrintFailure(
                            billSentForPrinting = sentForPrintingBill,
                            originalBill = bill,
                        )
                        emit(CheckoutResult.DailyClosureRequired)
                    }

                    PrintBillResult.LicenseIssue -> {
                        emit(CheckoutResult.LicenseIssue)
                    }

                    // other results are ignored
                    else -> Unit
                }
            } catch (e: CancellationException) {
                // Rethrown so that cancelling the collector cancels the flow instead of resetting
                // the bill and emitting a failure.
                throw e
            } catch (e: Exception) {
                // Any other exception, thrown by the printer handling or by the success steps, is
                // logged with its cause before the reset.
                log { Event.Error.Critical(e, "Failed to print bill.") }

                // reset UUID + status
                resetUidAndStatusAfterPrintFailure(
                    billSentForPrinting = sentForPrintingBill,
                    originalBill = bill,
                )
                // The caught exception is wrapped in a general native-protocol failure.
                emit(CheckoutResult.Failure(FailureType.NativeProtocol.General(e)))
            }
        }
    }

    /**
     * Builds on the SENT_FOR_PRINTING copy, so processedAtUtc, processedTotalSumInclDisc and
     * rounding keep their values from that copy. The status, UUID, closure and type are
     * overwritten.
     */
    private suspend fun resetUidAndStatusAfterPrintFailure(
        billSentForPrinting: Bill,
        originalBill: Bill,
    ) {
        val originalBillType = originalBill.type
        // The new UUID keeps a retry from reusing the identifier already sent to the printer. Both
        // branches of the type expression yield the original type: for example, a bill switched to
        // NonTax by a non-taxable first payment goes back to its earlier type.
        billRepository.updateBill(
            billSentForPrinting.copy(
                closureId = null,
                uuid = uuidProvider.uniqueUuidString(),
                status = Bill.Status.NEW,
                type = if (billSentForPrinting.type == originalBillType) {
                    billSentForPrinting.type
                } else {
                    originalBillType
                },
            )
        )
    }

    /**
     * Card details are saved only when the printer returned them. Their local date-time is read in
     * the device's current system time zone. The steps then run in this order: unpark the bill,
     * print the order, mark the bill PRINTED with the current closure and fiscal data, and delete
     * the paired distribution document.
     */
    private suspend fun afterSuccessPrint(
        bill: Bill,
        cardPayment: BillPayment?,
        response: PrintBillResult.Success,
    ) {
        // save card payment info
        response.cardInfo?.let { cardInfo ->
            billPaymentCardInfoRepository.insert(
                BillPaymentCardInfo(
                    id = BillPaymentCardInfo.Id.new(),
                    billPaymentId = cardPayment?.id ?: return,
                    isAccepted = cardInfo.isAccepted,
                    type = cardInfo.type,
                    aid = cardInfo.aid,
                    tid = cardInfo.terminalId,
                    isSignature = cardInfo.signatureCheck,
                    cardType = cardInfo.cardType,
                    authCode = cardInfo.authCode,
                    message = cardInfo.messageOrReasonNotAccepted,
                    pan = cardInfo.cardMaskPan,
                    sequenceNumber = cardInfo.seqNumber,
                    vs = cardInfo.variableSymbol,
                    cardHash = cardInfo.cardMaskPan,
                    tipAmount = cardInfo.tipAmount,
                    dateTimeUtc = cardInfo.dateTime.toInstant(TimeZone.currentSystemDefault()),
                )
            )
        }

        // cleanup Parked bill
        unparkBillUseCase(bill.id)
        // Both this call and unparking run before the bill is saved as PRINTED.
        printOrderAfterPaymentUseCase(bill.id)

        // update Bill
        billRepository.updateBill(
            bill.copy(
                status = Bill.Status.PRINTED,
                closureId = getCurrentClosureIdUseCase(),
                fiscalData = Bill.FiscalData(
                    documentNumber = response.fiscalDocumentNumber,
                    code = response.fiscalCode,
                    uuid = response.fiscalUuid,
                ),
            )
        )

        // remove pairing pkey, if any was set
        bill.pairingUid?.let { pairingUid ->
            deleteDistributionDocumentUseCase(
                id = DistributionDocument.Id(pairingUid)
            )
        }
    }

    /**
     * Creates the order only when the first value of orderPrintWithoutParkingFlow is true. A false
     * or missing value returns without doing anything.
     */
    private suspend fun createOrderAndSchedulePrinting(bill: Bill) {
        if (remoteSettingsRepository.orderPrintWithoutParkingFlow.firstOrNull() != true) {
            return
        }

        // The raw id value is passed, not the Bill.Id wrapper.
        createNewOrderForBillUseCase(bill.id.value)
    }

}
