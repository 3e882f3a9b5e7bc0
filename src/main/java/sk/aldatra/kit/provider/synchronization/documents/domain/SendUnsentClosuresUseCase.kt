/*
 * Sends each unsent day closure to the documents server as a Z-report and marks it as sent once
 * the server accepts it. invoke first resolves the device serial number and pairing id, and
 * returns false before reading any closure if either is missing. For each unsent closure it loads
 * the closure data and builds a request in sendClosureData. It calls setAsSent only when the
 * result passes successOrNull and carries statusCode 0. prepareTurnoverVatGroups flattens the
 * per-VAT-group summaries into keyed values, and toClosureDateTimeString turns stored local
 * date-times into instant strings for the report.
 */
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
import sk.aldatra.kit.provider.server.documents.model.SaveDocumentDto.Result.ZReport.Companion.PROPERTY_TURNOVER_RATE
import sk.aldatra.kit.provider.server.documents.model.SaveDocumentDto.Result.ZReport.Companion.PROPERTY_TURNOVER_TOTAL
import sk.aldatra.kit.provider.server.documents.model.SaveDocumentDto.Result.ZReport.Companion.PROPERTY_TURNOVER_TOTAL_WITHOUT_VAT
import sk.aldatra.kit.provider.server.documents.model.SaveDocumentDto.Result.ZReport.Companion.PROPERTY_TURNOVER_VAT
import sk.aldatra.kit.provider.server.documents.model.SaveDocumentDto.Result.ZReport.Companion.PROPERTY_TURNOVER_VAT_BASE
import sk.aldatra.kit.provider.server.documents.model.SaveDocumentRequestDto
import sk.aldatra.kit.provider.server.documents.model.SaveDocumentResponseDto
import sk.aldatra.kit.tool.common.model.FailureType
import sk.aldatra.kit.tool.common.model.Resource
import sk.aldatra.kit.tool.common.successOrNull

/**
 * Holds no mutable state of its own, so each call reads the unsent closures from the repository
 * again, and anything not marked sent is retried on the next call.
 */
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
        // A failed serial number lookup ends the run with false before any closure is read.
        val serialNumber = serialNumberRepository.getSerialNumber().successOrNull()
            ?: return false

        // A failed device lookup leaves deviceInfo null, which makes pairingId null and returns
        // false on the next line.
        val deviceInfo = deviceRepository.getDeviceInfo(
            serialNumber = serialNumber,
        ).successOrNull()

        val pairingId = deviceInfo?.pairingId ?: return false

        // allSent starts true and can only switch to false, so a call with no unsent closures
        // returns true.
        var allSent = true
        // A closure whose data comes back null is skipped without clearing allSent, so such a
        // closure does not by itself make invoke return false. The loop never stops early, so one
        // rejected closure does not block the ones after it.
        closureRepository.getUnsentClosures().forEach { closure ->
            val closureData = getClosureDataUseCase(
                closureId = closure.id,
            ) ?: return@forEach

            // sent is true only when the also block ran. A failed resource or any statusCode other
            // than 0 leaves the closure unsent, so it is picked up again on the next call.
            val sent = sendClosureData(
                serialNumber = serialNumber,
                pairingId = pairingId,
                closureData = closureData,
                closure = closure,
            )
                .successOrNull()
                ?.takeIf { it.statusCode == 0}
                ?.also {
                    // This runs inside also, so the closure is marked as sent only after a
                    // statusCode of 0 has been checked.
                    closureRepository.setAsSent(
                        id = closure.id,
                    )
                } != null
            // A single failure flips the overall result to false, while the remaining closures are
            // still attempted.
            if (!sent) allSent = false
        }
        return allSent
    }

    /**
     * The header is filled with zeros, empty strings and nulls, and the item, payment and discount
     * lists are empty, because the Z-report carries its figures in result.zReport rather than in
     * document lines. The closure number serves as both dayIdentifier and zReport.number.
     */
    private fun sendClosureData(
        serialNumber: String,
        pairingId: String,
        closureData: ClosureData,
        closure: Closure,
    ): Flow<Resource<SaveDocumentResponseDto?, FailureType.Network>> {
        // One instant feeds both the header xDate and the result date, so the two
        // always match.
        val now = Clock.System.now()
        // A fresh value is drawn on every send, so a retry of the same closure carries a different
        // one. It fills both uniqueIdentifier fields.
        val uuidFik = uuidProvider.uniqueUuidString()
        // The VAT map is built before the request, so every send includes one set of keys per VAT
        // group plus the total without VAT.
        val turnoverVatGroups = prepareTurnoverVatGroups(closureData)
        // The card total lands in creditCards when the payment app is activated and in externalCreditCards
        // otherwise, with the other set to 0.0. oldestDocumentDate and latestDocumentDate take the oldest
        // and latest document dates.
        return documentsDataSource.save(
            requestDto = SaveDocumentRequestDto(
                deviceType = projectConfig.deviceType,
                serialNumber = serialNumber,
                pairingId = pairingId,
                saveDocument = SaveDocumentDto(
                    deviceType = projectConfig.deviceType,
                    deviceSN = serialNumber,
                    pid = pairingId,
                    application = projectConfig.application,
                    sftId = projectConfig.implementationSoftwareId ?: 0,
                    docName = DocumentTypeDto.Z_REPORT.value,
                    document = SaveDocumentDto.Document(
                        initDocumentType = DocumentTypeDto.CLOSE_DAY.value,
                        header = SaveDocumentDto.Document.Header(
                            uniqueIdentifier = uuidFik,
                            giveMoneyBack = 0.0,
                            xDate = now,
                            cashierId = "",
                            cashier = "",
                            sellerId = null,
                            seller = null,
                            total = null,
                            subtotal = 0.0,
                            rounding = 0.0,
                            mode = ModeDto.SALE,
                            documentNumber = "0",
                            documentNo = null,
                            documentBarcode = null,
                            priceCode = null,
                            restaurantTableId = null,
                            articlesListId = null,
                            reference = null,
                            pairingUId = null,
                            copies = 1,
                            reason = null,
                            note = null,
                        ),
                        discounts = emptyList(),
                        payments = emptyList(),
                        allItems = emptyList(),
                    ),
                    result = SaveDocumentDto.Result(
                        documentNumber = null,
                        dayIdentifier = closureData.closureNumber,
                        zReport = SaveDocumentDto.Result.ZReport(
                            number = closureData.closureNumber,
                            protocolClosureNumber = closure.protocolPairingNumber,
                            date = toClosureDateTimeString(closureData.latestDocumentDate),
                            documentsCount = closureData.documentsCount,
                            oldestDocumentDate = toClosureDateTimeString(closureData.oldestDocumentDate),
                            latestDocumentDate = toClosureDateTimeString(closureData.latestDocumentDate),
                            turnoverVatGroups = turnoverVatGroups,
                            turnover = SaveDocumentDto.Result.ZReport.Turnover(
                                negative = closureData.negativeSalesRevenueTotal,
                                total = closureData.salesRevenueTotal,
                                vat = closureData.vatTotal,
                                vatBase = closureData.vatBaseTotal,
                            ),
                            dailySummary = SaveDocumentDto.Result.ZReport.DailySummary(
                                cancellations = closureData.cancellationTotal,
                                discounts = closureData.discountTotal,
                                returns = closureData.returnTotal,
                                negativeItems = 0.0,
                                invalidDocuments = 0.0,
                            ),
                            paymentTypes = SaveDocumentDto.Result.ZReport.PaymentTypes(
                                cash = closureData.cashTotal,
                                creditCards = if (closureData.isPaymentAppActivated) closureData.cardTotal else 0.0,
                                externalCreditCards = if (closureData.isPaymentAppActivated.not()) closureData.cardTotal else 0.0,
                                offlineCreditCards = closureData.cardOfflineTotal,
                                cashDeposit = closureData.customerIncomeTotal,
                                cashWithdraw = closureData.customerExpenseTotal,
                                invoices = closureData.invoiceTotal,
                                vouchers = closureData.voucherTotal,
                                rounding = closureData.roundingTotal,
                                gratuity = closureData.tipsTotal,
                            ),
                        ),
                        operation = ResultOperationDto.CLOSE_DAY,
                        uniqueIdentifier = uuidFik,
                        date = now.toLocalDateTime(TimeZone.UTC),
                    ),
                ),
            ),
        )
    }

    /**
     * Builds four entries for each VAT group, with keys formed by a property prefix followed by
     * the group's rateName. For example, two groups give 8 entries plus the total-without-VAT
     * entry, 9 in all. Groups that share a rateName write to the same keys, so the one iterated
     * last wins.
     */
    private fun prepareTurnoverVatGroups(closureData: ClosureData): Map<String, Double> {
        val turnoverVatGroups = mutableMapOf<String, Double>()
        closureData.vatGroupAndSummary.forEach { (vatGroup, summary) ->
            turnoverVatGroups["$PROPERTY_TURNOVER_RATE${vatGroup.rateName}"] = summary.rate
            turnoverVatGroups["$PROPERTY_TURNOVER_TOTAL${vatGroup.rateName}"] = summary.total
            turnoverVatGroups["$PROPERTY_TURNOVER_VAT_BASE${vatGroup.rateName}"] = summary.vatBase
            turnoverVatGroups["$PROPERTY_TURNOVER_VAT${vatGroup.rateName}"] = summary.vat
        }

        // Takes the total of the entry found under VatGroup.noVatIndex. If there is no such entry,
        // it falls back to defaultVatSummary.total, which is 0.0.
        turnoverVatGroups[PROPERTY_TURNOVER_TOTAL_WITHOUT_VAT] = closureData
            .vatGroupAndSummary[VatGroup.noVatIndex]
            ?.total ?: defaultVatSummary.total

        return turnoverVatGroups
    }

    /**
     * Reads the stored local date-time as being in the device's current default time zone and
     * prints the resulting instant as an ISO-8601 UTC string. For example, 10:00 local in a zone
     * two hours ahead of UTC prints as 08:00 with a Z suffix. The result date, by contrast,
     * converts now to a UTC local date-time.
     */
    private fun toClosureDateTimeString(localDateTime: LocalDateTime): String {
        return localDateTime
            .toInstant(TimeZone.currentSystemDefault())
            .toString()
    }

    companion object {
        /**
         * An all-zero summary, used only as the fallback for the total-without-VAT entry when the
         * no-VAT group is absent.
         */
        private val defaultVatSummary = ClosureData.VatGroupSummary(
            rate = 0.0,
            total = 0.0,
            vatBase = 0.0,
            vat = 0.0,
        )
    }
}
