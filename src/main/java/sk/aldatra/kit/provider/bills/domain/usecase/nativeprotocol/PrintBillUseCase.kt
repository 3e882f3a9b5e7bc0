/*
 * Prints a bill through the native protocol and reports the outcome as a flow of PrintBillResult.
 * It first checks whether a daily closure is due, then reads the FRSTAT status, then reads whether
 * the fiscal provider is activated, and stops with one result if any check fails. Next it builds
 * the bill notes and passes everything to SendPrintBillCommandsUseCase, keeping only that flow's
 * last resource. On success, or on an out-of-paper failure during printing, it collects document
 * info, a non-tax number and card info into a Success. Every path ends with exactly one final
 * result, which may come after any number of LicenseIssue items.
 */
package sk.aldatra.kit.provider.bills.domain.usecase.nativeprotocol

import sk.aldatra.kit.provider.codelists.bills.domain.model.BillPaymentCardInfo
import sk.aldatra.kit.provider.nativeprotocol.client.data.model.NativeProtocolResponse
import sk.aldatra.kit.tool.common.LocalDateTime
import sk.aldatra.kit.tool.common.parseToLocalDateTime
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.lastOrNull
import sk.aldatra.kit.provider.closures.domain.usecase.CheckDailyClosureUseCase
import sk.aldatra.kit.provider.codelists.bills.domain.model.Bill
import sk.aldatra.kit.provider.codelists.bills.domain.model.BillItem
import sk.aldatra.kit.provider.codelists.bills.domain.model.BillPayment
import sk.aldatra.kit.provider.codelists.bills.domain.repository.NonTaxNumberProvider
import sk.aldatra.kit.provider.codelists.paymenttypes.data.model.PaymentType
import sk.aldatra.kit.provider.device.domain.DeviceRepository
import sk.aldatra.kit.provider.distribution.domain.model.DistributionDocument
import sk.aldatra.kit.provider.distribution.domain.repository.DistributionRepository
import sk.aldatra.kit.provider.nativeprotocol.client.domain.NativeProtocolClient
import sk.aldatra.kit.tool.common.onResult
import sk.aldatra.kit.tool.common.successOrNull
import sk.aldatra.kit.tool.common.successResultOrNull
import sk.aldatra.kit.tool.common.model.FailureType.NativeProtocol
import sk.aldatra.kit.tool.common.model.Resource
import sk.aldatra.kit.tool.logging.Event.Info
import sk.aldatra.kit.tool.logging.Logging

/**
 * Builds CardInfo from a purchase record. If dateTime cannot be parsed, a default LocalDateTime()
 * is used instead.
 */
private fun NativeProtocolResponse.FtCardInfo.Purchase.toCardInfo() =
    CardInfo(
        type = BillPaymentCardInfo.Type.PURCHASE,
        uid = uid,
        isAccepted = isAccepted,
        cardMaskPan = cardMaskPan,
        aid = aid,
        cardType = cardType,
        terminalId = terminalId,
        authCode = authCode,
        seqNumber = seqNumber,
        variableSymbol = variableSymbol,
        dateTime = parseToLocalDateTime(dateTime) ?: LocalDateTime(),
        pin = pin,
        signatureCheck = signatureCheck,
        tipAmount = tipAmount,
        messageOrReasonNotAccepted = messageOrReasonNotAccepted,
        message2 = message2,
    )

/**
 * Uses the same mapping as a purchase, but the type is REFUND and tipAmount is always 0.0.
 */
private fun NativeProtocolResponse.FtCardInfo.Return.toCardInfo() =
    CardInfo(
        type = BillPaymentCardInfo.Type.REFUND,
        uid = uid,
        isAccepted = isAccepted,
        cardMaskPan = cardMaskPan,
        aid = aid,
        cardType = cardType,
        terminalId = terminalId,
        authCode = authCode,
        seqNumber = seqNumber,
        variableSymbol = variableSymbol,
        dateTime = parseToLocalDateTime(dateTime) ?: LocalDateTime(),
        pin = pin,
        signatureCheck = signatureCheck,
        tipAmount = 0.0,
        messageOrReasonNotAccepted = messageOrReasonNotAccepted,
        message2 = message2,
    )

class PrintBillUseCase(
    private val nativeProtocolClient: NativeProtocolClient,
    private val nonTaxNumberProvider: NonTaxNumberProvider,
    private val checkDailyClosureUseCase: CheckDailyClosureUseCase,
    private val distributionRepository: DistributionRepository,
    private val deviceRepository: DeviceRepository,
    private val sendPrintBillCommandsUseCase: SendPrintBillCommandsUseCase
) {

    private val log by lazy { Logging("PrintBillUseCase") }

    // The cold flow re-runs every check and sends the print commands again each time it is
    // collected.
    operator fun invoke(
        bill: Bill,
        billItems: List<BillItem>,
        billPayments: List<BillPayment>
    ): Flow<PrintBillResult> = flow {
        // This check comes first, so when a closure is due nothing is sent to the device.
        if (checkDailyClosureUseCase() == CheckDailyClosureUseCase.Result.DailyClosureRequired) {
            emit(PrintBillResult.DailyClosureRequired)
            return@flow
        }

        // If FRSTAT fails, the failure is only logged and null is returned, so the paper, Z-report
        // and failed-document checks below are skipped and printing still goes ahead.
        val latestFrStat = nativeProtocolClient.sendFrStatCommand().successResultOrNull {
            log { Info.Critical("Failed to check FRSTAT: $it") }
        }
        if (latestFrStat != null) {
            if (latestFrStat.isPaperOut) {
                emit(PrintBillResult.Failure(NativeProtocol.OutOfPaper(printingWillContinue = false)))
                return@flow
            }
            // When a Z report is required, automatic closure is enabled and printing continues.
            // Because of the else-if, a failedDocumentUid only blocks printing when no Z report is
            // required.
            if (latestFrStat.isRequiredZReport) {
                turnOnAutomaticClosure()
            } else if (latestFrStat.failedDocumentUid != null) {
                emit(PrintBillResult.Failure(NativeProtocol.BlockingSituation))
                return@flow
            }
        }

        // A null value means the activation state is unknown, which is reported as a communication
        // error.
        val isFiscalProviderActivated = deviceRepository.isFiscalProviderActivated()
        if (isFiscalProviderActivated == null) {
            emit(PrintBillResult.Failure(NativeProtocol.CommunicationError()))
            return@flow
        }

        val billNotes = createBillNotes(bill)
        // Only the last emitted resource counts. The value is null if the flow emits nothing.
        val printBillResult = sendPrintBillCommandsUseCase(
            bill = bill,
            billItems = billItems,
            billPayments = billPayments,
            isFiscalProviderActivated = isFiscalProviderActivated,
            billNotes = billNotes,
        ).lastOrNull()

        val result = when (printBillResult) {
            // An empty flow, or a flow whose last value is still Loading, is reported as
            // UnexpectedResult.
            null, Resource.Loading -> PrintBillResult.Failure(NativeProtocol.UnexpectedResult())

            is Resource.Failure -> when (printBillResult.type) {
                is NativeProtocol.OutOfPaper -> getSuccessResultDocumentData(
                    collector = this,
                    bill = bill,
                    billPayments = billPayments,
                    isOutOfPaper = true,
                )

                else -> PrintBillResult.Failure(printBillResult.type)
            }

            is Resource.Success -> getSuccessResultDocumentData(this, bill, billPayments)
        }
        emit(result)
    }

    // The collector is passed in so that waitForDocumentInfo can emit LicenseIssue into the flow
    // that invoke is building.
    private suspend fun getSuccessResultDocumentData(
        collector: FlowCollector<PrintBillResult>,
        bill: Bill,
        billPayments: List<BillPayment>,
        isOutOfPaper: Boolean = false,
    ): PrintBillResult.Success {
        val documentInfo = waitForDocumentInfo(collector, bill)
        val nonTaxDocNumber = getNonTaxDocumentNumber(bill, billPayments)
        val cardInfo = getCardInfo(bill, billPayments)
        // The eKasa document number takes priority for fiscalUuid. For a non-tax bill,
        // documentInfo is null, so the non-tax number is used. For a tax bill whose document info
        // failed, fiscalUuid is null.
        return PrintBillResult.Success(
            fiscalDocumentNumber = documentInfo?.uid,
            fiscalCode = documentInfo?.okp,
            fiscalUuid = documentInfo?.eKasaDocumentNumber ?: nonTaxDocNumber,
            cardInfo = cardInfo,
            isOutOfPaper = isOutOfPaper,
        )
    }

    private suspend fun waitForDocumentInfo(
        collector: FlowCollector<PrintBillResult>,
        bill: Bill
    ): NativeProtocolResponse.FtDocInfo? {
        var documentInfoResource: Resource<NativeProtocolResponse.FtDocInfo, NativeProtocol>? =
            getDocumentInfoResource(bill)
        // Keep retrying while the device reports a license issue
        while (true) {
            // The loop has no retry limit. It keeps waiting 3 seconds between attempts for as long
            // as the device reports LicenseIssue, and stops only on another result or when the
            // collector is cancelled.
            val isLicenseIssueFailure = documentInfoResource is Resource.Failure
                    && documentInfoResource.type is NativeProtocol.LicenseIssue
            log { Info.Verbose("Licence issue failure: $isLicenseIssueFailure") }
            if (!isLicenseIssueFailure) {
                break
            }
            // A new LicenseIssue is emitted on every attempt, so the collector receives one for
            // each 3-second wait.
            collector.emit(PrintBillResult.LicenseIssue)
            delay(3.toDuration(DurationUnit.SECONDS))
            documentInfoResource = getDocumentInfoResource(bill)
        }
        // The result is null for a non-tax bill, for an empty or Loading result, or for any
        // failure other than a license issue.
        if (documentInfoResource is Resource.Success) {
            return documentInfoResource.data
        }
        if (documentInfoResource is Resource.Failure) {
            log { Info.Critical("Failed to get document info: ${documentInfoResource.type}") }
        }
        return null
    }

    private suspend fun getDocumentInfoResource(
        bill: Bill
    ): Resource<NativeProtocolResponse.FtDocInfo, NativeProtocol>? =
        (if (bill.type.isNonTax) null else nativeProtocolClient.sendFtDocInfoCommand().lastOrNull())
            .also { result ->
                log { Info.Verbose("Document info resource: $result") }
            }

    private suspend fun getNonTaxDocumentNumber(
        bill: Bill,
        billPayments: List<BillPayment>
    ) = if (bill.type.isNonTax && billPayments.isNotEmpty()) {
        nonTaxNumberProvider.nextNumber(billPayments.first().paymentTypeInfo.type)
    } else null

    private suspend fun getCardInfo(
        bill: Bill,
        billPayments: List<BillPayment>
    ) = if (billPayments.any { it.paymentTypeInfo.type == PaymentType.Type.CARD }) {
        nativeProtocolClient.sendFtCardInfoCommand(bill.uuid).successOrNull()?.let {
            when (it) {
                is NativeProtocolResponse.FtCardInfo.Purchase -> it.toCardInfo()
                is NativeProtocolResponse.FtCardInfo.Return -> it.toCardInfo()
                else -> null
            }
        }
    } else null

    private suspend fun turnOnAutomaticClosure() {
        // A failure here is only logged and does not stop printing.
        nativeProtocolClient.sendEnableAutomaticClosureCommand()
            .onResult(
                {
                    log { Info.Verbose("Automatic closure was enabled.") }
                },
                { type ->
                    log { Info.Critical("Failed to enable automatic closure: $type") }
                }
            )
    }

    /**
     * @return List of bill notes that will be printed.
     */
    private suspend fun createBillNotes(
        bill: Bill
    ): List<String> = (bill.pairingUid?.let { pairingUid ->
        distributionRepository.getDocument(
            DistributionDocument.Id(pairingUid)
        ).firstOrNull()
    }).let { distributionDocument: DistributionDocument? ->
        buildList {
            // The four distribution texts are added in this order without any emptiness check.
            // They appear only when pairingUid is set and the document flow emits a value. For
            // example, with no pairingUid and the note "Table 4", the list is just ["Table 4"].
            distributionDocument?.let { document ->
                add(document.text1)
                add(document.text2)
                add(document.text3)
                add(document.textLong1)
            }
            // The bill note goes last, and only if it is non-empty.
            bill.note?.let { if (it.isNotEmpty()) add(it) }
        }
    }
}
