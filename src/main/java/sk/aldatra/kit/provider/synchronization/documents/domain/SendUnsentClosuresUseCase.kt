package sk.aldatra.kit.provider.synchronization.documents.domain

import kotlinx.coroutines.flow.Flow
import kotlinx.datetime.Clock
import kotlinx.datetime.LocalDateTime
import kotlinx.datetime.TimeZone
import kotlinx.datetime.toInstant
import kotlinx.datetime.toLocalDateTime
import sk.aldatra.kit.provider.closures.domain.model.ClosureData
import sk.aldatra.kit.provider.closures.domain.usecase.GetClosureDataUseCase
import sk.aldatra.kit.provider.codelists.closures.domain.model.Closure
import sk.aldatra.kit.provider.codelists.closures.domain.repository.ClosureRepository
import sk.aldatra.kit.provider.codelists.vatgroups.data.model.VatGroup
import sk.aldatra.kit.provider.common.ProjectConfig
import sk.aldatra.kit.provider.common.uuid.domain.UuidProvider
import sk.aldatra.kit.provider.device.domain.DeviceRepository
import sk.aldatra.kit.provider.platform.serialnumber.domain.SerialNumberRepository
import sk.aldatra.kit.provider.server.documents.DocumentsDataSource
import sk.aldatra.kit.provider.server.documents.model.DocumentTypeDto
import sk.aldatra.kit.provider.server.documents.model.ModeDto
import sk.aldatra.kit.provider.server.documents.model.ResultOperationDto
import sk.aldatra.kit.provider.server.documents.model.SaveDocumentDto
import sk.aldatra.kit.provider.server.documents.model.SaveDocumentRequestDto
import sk.aldatra.kit.provider.server.documents.model.SaveDocumentResponseDto
import sk.aldatra.kit.tool.common.model.FailureType
import sk.aldatra.kit.tool.common.model.Resource
import sk.aldatra.kit.tool.common.successOrNull

class SendUnsentClosuresUseCase(
    private val closureRepository: ClosureRepository,
    private val getClosureDataUseCase: GetClosureDataUseCase,
    private val serialNumberRepository: SerialNumberRepository,
    private val deviceRepository: DeviceRepository,
    private val documentsDataSource: DocumentsDataSource,
    private val projectConfig: ProjectConfig,
    private val uuidProvider: UuidProvider,
) {

    /**
     * @return true in case all closures sent successfully
     */
    suspend operator fun invoke(): Boolean {
        // Without a serial number nothing is attempted, and the call reports failure.
        val serialNumber = serialNumberRepository.getSerialNumber().successOrNull()
            ?: return false

        val deviceInfo = deviceRepository.getDeviceInfo(
            serialNumber = serialNumber,
        ).successOrNull()

        // A failed device lookup and a device with no pairing id both end here with false, before
        // any closure is touched.
        val pairingId = deviceInfo?.pairingId ?: return false

        var allSent = true
        // A closure whose data can't be loaded is skipped and leaves allSent unchanged, so the
        // call can return true while that closure stays unsent.
        closureRepository.getUnsentClosures().forEach { closure ->
            val closureData = getClosureDataUseCase(
                id = closure.id,
            ) ?: return@forEach

            // A closure counts as sent only on a successful response with statusCode 0. Anything
            // else keeps it unsent, so the next call retries it.
            val sent = sendClosureData(
                serialNumber = serialNumber,
                pairingId = pairingId,
                closureData = closureData,
                closure = closure,
            )
                .successOrNull()
                ?.takeIf { it.statusCode == 0}
                ?.also {
                    // This is marked only after the server accepted the closure, so a failed send
                    // is never lost.
                    closureRepository.setAsSent(
                        id = closure.id,
                    )
                } != null
            if (!sent) allSent = false
        }
        return allSent
    }

    private fun sendClosureData(
        serialNumber: String,
        pairingId: String,
        closureData: ClosureData,
        closure: Closure,
    ): Flow<Resource<SaveDocumentResponseDto?, FailureType.Network>> {
        // One instant feeds both the header issueDate and the result dateReceptionLoad, so the two
        // always match.
        val now = Clock.System.now()
        val dateReceptionLoad = now
        // A fresh value is drawn on every send, so a retry of the same closure carries a different
        // one. It fills both cashRegisterCode fields.
        val uuidFik = uuidProvider.uniqueUuidString()
        val turnoverVatGroups = prepareTurnoverVatGroups(closureData)
        // The card total lands in card when the payment app is activated and in cardExternal
        // otherwise, with the other set to 0.0. firstDate and fromDate both take the oldest
        // document date.
        return documentsDataSource.save(
            request = SaveDocumentRequestDto(
                desirableIndex = projectConfig.deviceType,
                serialNo = serialNumber,
                pairingId = pairingId,
                saveDocument = SaveDocumentDto(
                    deviceType = projectConfig.deviceType,
                    serialNo = serialNumber,
                    pairingID = pairingId,
                    applicationCode = projectConfig.application,
                    softwareID = projectConfig.implementationSoftwareId ?: 0,
                    printResult = DocumentTypeDto.Z_REPORT.value,
                    document = SaveDocumentDto.Document(
                        documentType = DocumentTypeDto.CLOSE_DAY.value,
                        header = SaveDocumentDto.Document.Header(
                            cashRegisterCode = uuidFik,
                            price = 0.0,
                            issueDate = now,
                            partner = "",
                            operatorCode = "",
                            dic = null,
                            ic_dph = null,
                            vs = null,
                            discRound = 0.0,
                            discPrc = 0.0,
                            priceMode = ModeDto.SALE,
                            currencyCode = "0",
                            documentType = null,
                            documentSubType = null,
                            documentReference = null,
                            externID = null,
                            realization = null,
                            ragMarks = null,
                            recipientName = null,
                            invoiceCategory = null,
                            roundingMode = 1,
                            storno = null,
                            delivery = null,
                        ),
                        discounts = emptyList(),
                        payments = emptyList(),
                        items = emptyList(),
                    ),
                    result = SaveDocumentDto.Result(
                        error = null,
                        number = closureData.closureNumber,
                        zReport = SaveDocumentDto.Result.ZReport(
                            closureNumber = closureData.closureNumber,
                            protocolPairingNumber = closure.protocolPairingNumber,
                            latestDate = toClosureDateTimeString(closureData.latestDocumentDate),
                            documentCount = closureData.documentsCount,
                            firstDate = toClosureDateTimeString(closureData.oldestDocumentDate),
                            fromDate = toClosureDateTimeString(closureData.oldestDocumentDate),
                            vatGroups = turnoverVatGroups,
                            turnover = SaveDocumentDto.Result.ZReport.Turnover(
                                negativeTurnoverAmount = closureData.negativeSalesRevenueTotal,
                                turnoverAmount = closureData.salesRevenueTotal,
                                totalVatAmount = closureData.vatTotal,
                                totalBaseAmount = closureData.vatBaseTotal,
                            ),
                            dailySummary = SaveDocumentDto.Result.ZReport.DailySummary(
                                totalVoids = closureData.cancellationTotal,
                                totalDiscounts = closureData.discountTotal,
                                totalReturns = closureData.returnTotal,
                                turnoverVat0 = 0.0,
                                turnoverForWriteOff = 0.0,
                            ),
                            paymentTypes = SaveDocumentDto.Result.ZReport.PaymentTypes(
                                cash = closureData.cashTotal,
                                card = if (closureData.isPaymentAppActivated) closureData.cardTotal else 0.0,
                                cardExternal = if (closureData.isPaymentAppActivated.not()) closureData.cardTotal else 0.0,
                                cardOffline = closureData.cardOfflineTotal,
                                cashIn = closureData.customerIncomeTotal,
                                cashOut = closureData.customerExpenseTotal,
                                otherInvoice = closureData.invoiceTotal,
                                otherVoucher = closureData.voucherTotal,
                                cashRounding = closureData.roundingTotal,
                                cashDifference = closureData.tipsTotal,
                            ),
                        ),
                        operation = ResultOperationDto.CLOSE_DAY,
                        receptionNumber = null,
                        cashRegisterCode = uuidFik,
                        dateReceptionLoad = dateReceptionLoad.toLocalDateTime(TimeZone.UTC),
                    ),
                ),
            ),
        )
    }

    /**
     * Each VAT group adds four keys built from its rateName. For rateName "A" these are RateA,
     * TotalA, VatBaseA and VatA. Groups sharing a rateName overwrite each other.
     */
    private fun prepareTurnoverVatGroups(closureData: ClosureData): Map<String, Double> {
        val turnoverVatGroups = mutableMapOf<String, Double>()
        closureData.vatGroupAndSummary.forEach { (vatGroup, summary) ->
            turnoverVatGroups["Rate${vatGroup.rateName}"] = summary.rate
            turnoverVatGroups["Total${vatGroup.rateName}"] = summary.total
            turnoverVatGroups["VatBase${vatGroup.rateName}"] = summary.vatBase
            turnoverVatGroups["Vat${vatGroup.rateName}"] = summary.vat
        }

        // This is 0.0 when the closure has no summary for the no-VAT group.
        turnoverVatGroups["TotalWithoutVat"] = closureData
            .vatGroupAndSummary[VatGroup.noVatIndex]
            ?.total ?: defaultVatSummary.total

        return turnoverVatGroups
    }

    /**
     * The stored local date-time is read in the device's current zone and printed as an ISO-8601
     * UTC instant ending in Z.
     */
    private fun toClosureDateTimeString(localDateTime: LocalDateTime): String {
        return localDateTime
            .toInstant(TimeZone.currentSystemDefault())
            .toString()
    }

    companion object {
        /**
         * This supplies the zero total for TotalWithoutVat when no no-VAT summary exists.
         */
        private val defaultVatSummary = ClosureData.VatGroupSummary(
            rate = 0.0,
            total = 0.0,
            vatBase = 0.0,
            vat = 0.0,
        )
    }
}
