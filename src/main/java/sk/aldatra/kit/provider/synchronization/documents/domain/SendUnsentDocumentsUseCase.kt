/*
 * Sends each unsent bill to the documents server and stamps it with the send time when the server
 * answers with statusCode 0. invoke resolves the serial number and PID, reads one snapshot of
 * unsent bills, and passes each one to sendToPortal. sendToPortal gathers the user, payments, card
 * info and items with notes, then builds the header, payments, items, discounts and fiscal fields
 * of a SaveDocumentDto. One sign, chosen from the bill type, is applied to both the total and
 * every payment value, and the change returned to the customer is derived from payments against
 * the rounded total. The top-level helpers map payment types to the type and realization reported
 * to the portal.
 */
package sk.aldatra.kit.provider.synchronization.documents.domain

import sk.aldatra.kit.provider.codelists.bills.domain.model.BillPayment
import sk.aldatra.kit.provider.codelists.bills.domain.model.BillPaymentCardInfo
import sk.aldatra.kit.provider.codelists.paymenttypes.data.model.PaymentType
import sk.aldatra.kit.provider.server.documents.model.RealizationDto
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.datetime.Clock
import sk.aldatra.kit.provider.bills.domain.usecase.notes.AssociateBillItemsWithNotesUseCase
import sk.aldatra.kit.provider.codelists.articles.domain.ArticlesRepository
import sk.aldatra.kit.provider.codelists.bills.domain.model.Bill
import sk.aldatra.kit.provider.codelists.bills.domain.model.BillItem
import sk.aldatra.kit.provider.codelists.bills.domain.model.BillType
import sk.aldatra.kit.provider.codelists.bills.domain.model.isInvoice
import sk.aldatra.kit.provider.codelists.bills.domain.repository.BillItemRepository
import sk.aldatra.kit.provider.codelists.bills.domain.repository.BillPaymentCardInfoRepository
import sk.aldatra.kit.provider.codelists.bills.domain.repository.BillPaymentRepository
import sk.aldatra.kit.provider.codelists.bills.domain.repository.BillRepository
import sk.aldatra.kit.provider.codelists.closures.domain.repository.ClosureRepository
import sk.aldatra.kit.provider.codelists.users.domain.UsersRepository
import sk.aldatra.kit.provider.common.ProjectConfig
import sk.aldatra.kit.provider.common.price.domain.model.Discount
import sk.aldatra.kit.provider.common.rounding.domain.RoundingProvider
import sk.aldatra.kit.provider.common.uuid.domain.PidProvider
import sk.aldatra.kit.provider.platform.serialnumber.domain.SerialNumberRepository
import sk.aldatra.kit.provider.server.documents.DocumentsDataSource
import sk.aldatra.kit.provider.server.documents.model.DocumentItemTypeDto
import sk.aldatra.kit.provider.server.documents.model.DocumentTypeDto
import sk.aldatra.kit.provider.server.documents.model.ModeDto
import sk.aldatra.kit.provider.server.documents.model.SaveDocumentDto
import sk.aldatra.kit.provider.server.documents.model.SaveDocumentRequestDto
import sk.aldatra.kit.provider.server.documents.model.SaveDocumentResponseDto
import sk.aldatra.kit.provider.server.documents.model.StatusDto
import sk.aldatra.kit.provider.synchronization.documents.data.StringProvider
import sk.aldatra.kit.provider.synchronization.documents.data.toCardPaymentDetails
import sk.aldatra.kit.provider.synchronization.documents.data.toDocumentTypeDto
import sk.aldatra.kit.tool.common.model.FailureType
import sk.aldatra.kit.tool.common.model.Resource
import sk.aldatra.kit.tool.common.successOrNull
import sk.aldatra.kit.tool.logging.Event
import sk.aldatra.kit.tool.logging.Logging
import kotlin.math.absoluteValue
import kotlin.math.withSign

/**
 * A fiscal uuid of up to 40 characters goes into fiscStrCode, and a longer one into fiscStrCode2.
 * A uuid of exactly 40 characters therefore lands in fiscStrCode, and the full uuid is always sent
 * as uuid.
 */
private const val UUID_FIK_MAX_LENGTH = 40

/**
 * Offline card payments are reported with the CARD type id, and every other type is reported
 * unchanged.
 */
internal fun PaymentType.Type.getPaymentTypeForPortal(): PaymentType.Type =
    if (this == PaymentType.Type.CARD_OFFLINE) PaymentType.Type.CARD else this

/**
 * CARD_OFFLINE maps to EXTERNAL_TERMINAL, CARD with no card info also maps to EXTERNAL_TERMINAL,
 * CARD with card info maps to FISKAL_PRO_TERMINAL, and all other types map to NONE.
 */
internal fun BillPayment.toRealizationDto(
    cardInfo: BillPaymentCardInfo?,
): RealizationDto =
    if (paymentTypeInfo.type.isExternalTerminalPayment(cardInfo).not()) when (paymentTypeInfo.type) {
        PaymentType.Type.CARD -> RealizationDto.FISKAL_PRO_TERMINAL
        else -> RealizationDto.NONE
    } else {
        RealizationDto.EXTERNAL_TERMINAL
    }

/**
 * Because && binds tighter than ||, this reads as CARD_OFFLINE or (CARD with null cardInfo).
 */
private fun PaymentType.Type.isExternalTerminalPayment(
    cardInfo: BillPaymentCardInfo?,
): Boolean = this == PaymentType.Type.CARD_OFFLINE || this == PaymentType.Type.CARD && cardInfo == null

/**
 * Sends bills and reads several repositories, keeping no state between calls apart from the lazily
 * created logger.
 */
class SendUnsentDocumentsUseCase(
    private val billRepository: BillRepository,
    private val billItemRepository: BillItemRepository,
    private val billPaymentRepository: BillPaymentRepository,
    private val billPaymentCardInfoRepository: BillPaymentCardInfoRepository,
    private val closureRepository: ClosureRepository,
    private val usersRepository: UsersRepository,
    private val documentsDataSource: DocumentsDataSource,
    private val serialNumberRepository: SerialNumberRepository,
    private val projectConfig: ProjectConfig,
    private val articlesRepository: ArticlesRepository,
    private val roundingProvider: RoundingProvider,
    private val stringProvider: StringProvider,
    private val pidProvider: PidProvider,
    private val associateBillItemsWithNotesUseCase: AssociateBillItemsWithNotesUseCase,
) {
    /**
     * The logger is created on first use and then reused for every bill of every call.
     */
    private val log by lazy { Logging("SendUnsentDocumentsUseCase") }

    suspend operator fun invoke(): Boolean {
        val serialNumber = serialNumberRepository.getSerialNumber().successOrNull()
            ?: return false
        // An empty PID is treated the same as a missing one and ends the run with false.
        val pid = pidProvider.pid.ifEmpty { null }
            ?: return false

        // Only the first emission of the unsent-bills flow is used, so bills added later wait for
        // the next call. If the flow emits nothing, the list is empty and invoke returns true.
        val unsentBills = billRepository.getUnsentBills().firstOrNull() ?: emptyList()

        var status = true

        // Bills are sent one at a time, and a failure does not stop the loop.
        unsentBills.forEach { bill ->
            val saveDocumentResponse = sendToPortal(bill, serialNumber, pid).successOrNull()
            // A failed resource yields a null response, and null is never equal to 0, so failures
            // also take the else branch.
            if (saveDocumentResponse?.statusCode == 0) {
                log.invoke { Event.Info.Verbose("Bill(uuid=${bill.uuid}) was sent to portal.") }
                // Setting sentToPortalAtUtc to the current time on the stored copy is the only
                // change made to a sent bill; it takes the bill out of the unsent ones.
                billRepository.updateBill(
                    bill.copy(sentToPortalAtUtc = Clock.System.now())
                )
            } else {
                status = false
                log.invoke { Event.Info.Verbose("Failed to send bill(uuid=${bill.uuid}) to portal.") }
            }
        }
        return status
    }

    private suspend fun sendToPortal(
        bill: Bill,
        serialNumber: String,
        pid: String,
    ): Flow<Resource<SaveDocumentResponseDto, FailureType>> {
        // The user may be null, in which case cashierId, cashier and seller are sent as null.
        val user = usersRepository.getUserById(bill.userId)

        val processedAtUtc = bill.processedAtUtc
        // A missing processing time is replaced by the current time, so xDate is never null. The
        // gap is logged as critical.
        val processedAtUtcNotNull = if (processedAtUtc == null) {
            log.invoke { Event.Info.Critical("ProcessedAtUtc of printed bill(uuid=${bill.uuid}) is null.") }
            Clock.System.now()
        } else {
            processedAtUtc
        }

        // Withdraw and Deposit bills take their total from processedTotalSumInclDisc, and all
        // other bill types use totalSumIncDisc.
        val totalSumIncDiscNotNull = when (bill.type) {
            BillType.Withdraw, BillType.Deposit -> {
                bill.processedTotalSumInclDisc
            }

            else -> {
                bill.totalSumIncDisc
            }
        }
        // Withdraws, cancellations and returns are forced to a positive sign, while other types
        // keep the sign of their total. For example, a SaleReturn total of -12.5 becomes 12.5, and
        // a zero total gives sign 0, which withSign treats as positive.
        val sign = when (bill.type) {
            BillType.Withdraw,
            BillType.InvoiceCancellation,
            BillType.SaleCancellation,
            BillType.SaleReturn -> {
                +1
            }

            else -> {
                Math.signum(totalSumIncDiscNotNull).toInt()
            }
        }
        val totalSumIncDiscNotNullSigned = totalSumIncDiscNotNull.withSign(sign)


        // Only the first emission of the payments flow is used, and no emission means no payments.
        val billPayments = billPaymentRepository.getBillPayments(bill.id).firstOrNull() ?: emptyList()

        // Payments
        val paymentsDto = billPayments.map { billPayment ->
            val cardInfo = if (billPayment.paymentTypeInfo.type == PaymentType.Type.CARD) {
                // Card info is looked up only for CARD payments. CARD_OFFLINE and all other types
                // get null, which affects both realization and cardPaymentDetails.
                billPaymentCardInfoRepository.getBillPaymentCardInfo(billPayment.id)
            } else {
                null
            }


            // Every payment value takes the same sign as the bill total. For example, with sign +1
            // a payment of -5.0 is sent as 5.0.
            SaveDocumentDto.Document.Payment(
                paymentId = billPayment.paymentTypeInfo.type.getPaymentTypeForPortal().id,
                value = billPayment.sumValue.withSign(sign),
                description = billPayment.paymentTypeInfo.name ?: "",
                realization = billPayment.toRealizationDto(cardInfo),
                cardPaymentDetails = cardInfo?.toCardPaymentDetails(),
            )
        }


        // Items
        val items = if (bill.type.isInvoice()) {
            // Invoice bills are sent with no item lines.
            emptyList()
        } else {
            // If the items flow emits nothing, billItems is null, the mapping is skipped, and the
            // item list ends up empty.
            val billItems = billItemRepository.getBillItems(bill.id).firstOrNull()

            val itemsWithNotes = billItems?.let { associateBillItemsWithNotesUseCase(it) }

            // The VAT base is derived from the discounted total before being rounded. For example,
            // a total of 12.0 at a rate of 20 gives 12.0 / 1.2 = 10.0 as the base and 12.0 - 10.0
            // = 2.0 as the VAT value.
            itemsWithNotes?.map { (billItem, notes) ->
                val vatGroupRate = billItem.vatGroupRate
                // Price without VAT
                val cutVat = roundingProvider.round(
                    billItem.totalSumInclDisc / (1 + vatGroupRate / 100.0)
                )

                // discountedPrice is the discounted total per unit, so 12.0 over a quantity of 3
                // gives 4.0. Notes attached to the item are joined with "; " into itemTextLong1.
                SaveDocumentDto.Document.Item(
                    type = DocumentItemTypeDto.SALE,
                    articleNumber = billItem.plu ?: "",
                    description = billItem.name,
                    unitId = billItem.measureUnit?.id?.value ?: 0.toShort(),
                    ean = billItem.ean ?: "",
                    discountedPrice = roundingProvider.round(
                        billItem.totalSumInclDisc / billItem.quantity
                    ),
                    quantity = billItem.quantity,
                    normalPrice = billItem.unitPriceInclVat,
                    originalPrice = billItem.unitPriceInclVat,
                    changedPrice = 0.toDouble(),
                    price = billItem.unitPriceInclVat,
                    itemValue = billItem.totalSum,
                    itemNettoTotalValue = billItem.totalSumInclDisc,
                    itemFiscalVatBase = cutVat,
                    itemFiscalVatValue = roundingProvider.round(
                        billItem.totalSumInclDisc - cutVat
                    ),
                    itemBarCode = billItem.ean,
                    vatId = billItem.vatGroupIndex.value,
                    vatValue = vatGroupRate,
                    percentage = vatGroupRate,
                    returnablePackage = billItem.articleType?.isReturnablePack ?: false,
                    reference = billItem.reference ?: "",
                    netto = billItem.isNetto,
                    itemTextLong1 = notes.joinToString("; "),
                    discounts = calculateDiscounts(billItem),
                    serialNo = billItem.serialNumber,
                )
            } ?: emptyList()
        }

        // Round payments
        val paymentsSum = paymentsDto.fold(0.0) { acc, payment -> acc + payment.value }
        // Change is computed only when the payments exceed the rounded bill total in absolute
        // value and at least one payment type allows cash return. For example, a total of 9.98
        // with a rounding of 0.02 gives 10.00, and a cash payment of 20.00 gives a giveMoneyBack
        // of 10.00.
        val billSumAfterRounding = totalSumIncDiscNotNullSigned + (bill.rounding ?: 0.0)
        val shouldRound = paymentsSum.absoluteValue > billSumAfterRounding.absoluteValue &&
            billPayments.any { billPayment ->
                billPayment.paymentTypeInfo.cashReturnAllowed
            }
        val diffFromRounding = if (shouldRound) {
            roundingProvider.round(paymentsSum - billSumAfterRounding)
        } else {
            0.0
        }


        // A bill-level discount becomes a single entry. A Valuable discount fills only the value
        // and a Percentage discount fills only the percent, with the other field left at 0.
        val discounts = bill.discount?.let {
            listOf(
                SaveDocumentDto.Document.Discount(
                    description = stringProvider.billDiscount,
                    discountValue = (bill.discount as? Discount.Valuable)?.value ?: 0.0,
                    percentage = (bill.discount as? Discount.Percentage)?.percent ?: 0,
                )
            )
        } ?: emptyList()

        // uniqueIdentifier prefers the parked document id over the bill uuid. rounding is sent
        // with its sign flipped, sellerId is fixed at "1", and the document-level deviceType is
        // null while modifyTerminal carries the device type.
        val saveDocumentDto = SaveDocumentDto(
            document = SaveDocumentDto.Document(
                header = SaveDocumentDto.Document.Header(
                    uniqueIdentifier = bill.parkedData?.parkedDocumentId?.value
                        ?: bill.uuid,
                    giveMoneyBack = diffFromRounding,
                    xDate = processedAtUtcNotNull,
                    cashierId = user?.personalNumber,
                    cashier = user?.name,
                    sellerId = "1",
                    seller = user?.name,
                    total = totalSumIncDiscNotNullSigned,
                    rounding = -1 * (bill.rounding ?: 0.0),
                    mode = when (bill.type) {
                        // Cancellations and returns are sent in STORNO mode, and every other bill
                        // type is sent in SALE mode.
                        BillType.SaleCancellation, BillType.SaleReturn, BillType.InvoiceCancellation -> {
                            ModeDto.STORNO
                        }

                        else -> {
                            ModeDto.SALE
                        }
                    },
                    documentNumber = bill.documentNumber.toString(),
                    documentNo = bill.number,
                    documentBarcode = bill.number,
                    priceCode = 0,
                    restaurantTableId = 0,
                    articlesListId = articlesRepository.articlesListId.firstOrNull()?.toLong() ?: 0L,
                    reference = bill.reference ?: "",
                    pairingUId = bill.pairingUid,
                    reason = bill.reason,
                    note = bill.note,
                ),
                allItems = items,
                discounts = discounts,
                payments = paymentsDto,
            ),
            deviceType = null,
            result = SaveDocumentDto.Result(
                documentNumber = bill.fiscalData?.documentNumber ?: "",
                dayIdentifier = bill.closureId?.let { closureId ->
                    closureRepository.getById(closureId)?.number
                },
            ),
            fiscCode = bill.fiscalData?.code,
            fiscStrCode = if (bill.fiscalData?.uuid?.length?.let { it <= UUID_FIK_MAX_LENGTH } == true) {
                bill.fiscalData?.uuid
            } else {
                null
            },
            fiscStrCode2 = if (bill.fiscalData?.uuid?.length?.let { it > UUID_FIK_MAX_LENGTH } == true) {
                bill.fiscalData?.uuid
            } else {
                null
            },
            uuid = bill.fiscalData?.uuid,
            modifyTerminal = projectConfig.deviceType,
            saveStatus = if (bill.status == Bill.Status.DELETED_PARKED) {
                // Only bills with the DELETED_PARKED status carry a DELETED save status.
                StatusDto.DELETED
            } else {
                null
            },
            deviceSN = serialNumber,
            pid = pid,
            application = projectConfig.application,
            sftId = projectConfig.implementationSoftwareId
                ?: 0,
            version = null,
            docName = getDocumentType(bill, billPayments),
        )

        return documentsDataSource.save(
            SaveDocumentRequestDto(
                deviceType = projectConfig.deviceType,
                serialNumber = serialNumber,
                pairingId = pid,
                saveDocument = saveDocumentDto
            )
        )
    }

    /**
     * Returns nothing when the item says its discount data should not be processed. Otherwise it
     * returns one entry per discount, with a description chosen by the discount target, the
     * undiscounted item total as baseValue, and a percent only for percentage discounts.
     */
    private fun calculateDiscounts(billItem: BillItem): List<SaveDocumentDto.Document.Discount> {
        return if (billItem.shouldProcessDiscountData().not()) {
            emptyList()
        } else {
            billItem.allDiscounts.map { disc ->
                SaveDocumentDto.Document.Discount(
                    description = when (disc.target) {
                        BillItem.BillItemDiscount.DiscountTarget.ITEM -> stringProvider.discount
                        BillItem.BillItemDiscount.DiscountTarget.BILL -> stringProvider.billDiscount
                    },
                    discountValue = disc.value,
                    baseValue = billItem.totalSum,
                    percentage = (disc.discount as? Discount.Percentage)?.percent ?: 0,
                )
            }
        }
    }

    private fun getDocumentType(
        bill: Bill,
        billPayments: List<BillPayment>
    ): String {
        return when {
            setOf(Bill.Status.DELETED_PARKED).contains(bill.status) -> {
                DocumentTypeDto.USER_DOC_106_OPEN_ACCOUNT.value
            }
            bill.parkedData != null -> {
                DocumentTypeDto.USER_DOC_106_OPEN_ACCOUNT.value
            }
            bill.type == BillType.NonTax -> {
                // Plain let, not ?.let, lets a null document type reach the block. A null or 0
                // value becomes USER_DOC_108, and any other number n becomes "UserDoc_n", for
                // example 7 gives "UserDoc_7".
                billPayments.firstOrNull()?.paymentTypeInfo?.documentType.let { portalDocumentNumber ->
                    if (portalDocumentNumber == null || portalDocumentNumber == 0) {
                        DocumentTypeDto.USER_DOC_108_NON_TAX.value
                    } else {
                        "UserDoc_$portalDocumentNumber"
                    }
                }
            }
            else -> {
                bill.type.toDocumentTypeDto().value
            }
        }
    }
}
