/*
 * Prepares a batch of stored receipts for fiscal processing, and puts them back when processing
 * fails. createData turns each Receipt into a ProcessableReceipt in five steps: it adjusts the
 * receipt, saves it as sent for printing together with one payment, builds the sale XML, and then
 * builds native printer commands from that XML. If any step fails, the entry is marked FAILURE and
 * has already been reset. reset, resetUnprocessed, markAsError and markAsPayed later move receipts
 * between statuses in the database, and sendToPortal turns the callback-based portal upload into a
 * suspending call. All dependencies are resolved lazily through a Hilt entry point, so the
 * application context must exist before any of them is first used.
 */
package sk.aldatra.receiptprocessing

import android.content.Context

import com.zallador.a3pos.AldaTraApplication
import com.zallador.a3pos.R
import com.zallador.a3pos.common.NonFiscalNumberingProvider
import com.zallador.a3pos.communication.nativeprotocol.communicator.NativeCommunicator
import com.zallador.a3pos.db.DBHelper
import com.zallador.a3pos.db.PaymentType
import com.zallador.a3pos.db.Receipt
import com.zallador.a3pos.db.ReceiptContact
import com.zallador.a3pos.db.ReceiptProduct
import com.zallador.a3pos.db.ReceiptStatus
import com.zallador.a3pos.extensions.isPreparedFromPortal
import com.zallador.a3pos.fragments.receipts.ReceiptUtil
import com.zallador.a3pos.manager.authentication.AuthenticationManager
import com.zallador.a3pos.payment.Payment
import com.zallador.a3pos.payment.ReceiptManager
import com.zallador.a3pos.payment.UploadDocumentCallback
import com.zallador.a3pos.utils.PaymentUtils
import com.zallador.a3pos.utils.SPManager
import com.zallador.a3pos.xml.CommonXmlCreator
import com.zallador.a3pos.xml.tickets.NativeTicketsCreator

import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.android.EntryPointAccessors
import dagger.hilt.components.SingletonComponent

import java.math.BigDecimal
import java.sql.SQLException
import java.util.Date

import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

import sk.aldatra.database.documentstatus.data.DocumentStatusMapper
import sk.aldatra.database.documentstatus.domain.DocumentStatusRepository
import sk.aldatra.database.documentstatus.domain.model.DocumentType
import sk.aldatra.kit.provider.common.uuid.domain.UuidProvider
import sk.aldatra.kit.provider.settings.remote.domain.RemoteSettingsRepository
import sk.aldatra.kit.tool.common.extension.showToast
import sk.aldatra.kit.tool.logging.Event
import sk.aldatra.kit.tool.logging.Logging
import sk.aldatra.receiptprocessing.model.ProcessableReceipt
import sk.aldatra.receiptprocessing.model.ReceiptProcessState
import sk.aldatra.rounding.RoundingUseCase

object ReceiptProcessingUtils {

    private val log by lazy { Logging.invoke(ReceiptProcessingUtils::class.java.simpleName) }

    /**
     * Each dependency below is looked up through the entry point on first access and then cached
     * for the life of the process. SPManager supplies the pidKey recorded on status changes, the
     * SK environment flag and the non-fiscal numbering state.
     */
    private val spManager: SPManager by lazy {
        EntryPointAccessors.fromApplication(
            AldaTraApplication.getContext(), EntryPointInterface::class.java
        ).spManager
    }

    private val uuidProvider: UuidProvider by lazy {
        EntryPointAccessors.fromApplication(
            AldaTraApplication.getContext(), EntryPointInterface::class.java
        ).uuidProvider
    }

    private val dbHelper: DBHelper by lazy {
        EntryPointAccessors.fromApplication(
            AldaTraApplication.getContext(), EntryPointInterface::class.java
        ).dbHelper
    }

    private val receiptManager: ReceiptManager by lazy {
        EntryPointAccessors.fromApplication(
            AldaTraApplication.getContext(), EntryPointInterface::class.java
        ).receiptManager
    }

    private val authenticationManager: AuthenticationManager by lazy {
        EntryPointAccessors.fromApplication(
            AldaTraApplication.getContext(), EntryPointInterface::class.java
        ).authenticationManager
    }

    private val remoteSettingsRepository: RemoteSettingsRepository by lazy {
        EntryPointAccessors.fromApplication(
            AldaTraApplication.getContext(), EntryPointInterface::class.java
        ).remoteSettingsRepository
    }

    private val documentStatusRepository: DocumentStatusRepository by lazy {
        EntryPointAccessors.fromApplication(
            AldaTraApplication.getContext(), EntryPointInterface::class.java
        ).documentStatusRepository
    }

    /**
     * The result has the same size and order as the input, with 1-based indexes, so the third
     * receipt gets index 3. Each Receipt is changed in place and written to the database while the
     * list is built.
     */
    internal fun createData(
        context: Context,
        isReturn: Boolean,
        receipts: List<Receipt>,
        isFixedFontPrinterConnected: Boolean
    ): MutableList<ProcessableReceipt> = receipts.mapIndexed { index, originalReceipt ->
        val originalType = originalReceipt.type

        // prepareForProcessing returns the same object it changes, so receipt and originalReceipt
        // are one instance. That is why originalType is read first: the type can change to 6 for
        // document type 40.
        val receipt = originalReceipt.prepareForProcessing(context)

        // Returns use mode 3 and sales use mode 1; prepareSaleXml may still replace this with 1
        // for a return to card.
        val mode = if (isReturn) 3 else 1

        // for return - check if payment type is allowed
        if (isReturn && originalReceipt.type != Receipt.NON_TAX) {
            // NON_TAX receipts skip this check. Any other return fails before a status change or
            // payment is saved if its payment type is missing from the allowed list.
            val allowedPaymentTypes = PaymentUtils.getAllowedPaymentTypesForReturn(
                remoteSettingsRepository.returnToCardAndVoucherEnabled,
                originalReceipt.allowedPaymentTypes
            )

            if (allowedPaymentTypes.isEmpty() || !allowedPaymentTypes.contains(originalReceipt.paymentType)) {
                // Every failure entry is reset with discardUUID false, so the receipt keeps its
                // uuid and can be retried under the same identity.
                return@mapIndexed ProcessableReceipt(
                    index = index + 1,
                    receipt = receipt,
                    originalType = originalType,
                    xml = "",
                    nativeCommands = emptyArray(),
                    status = ProcessableReceipt.Status.FAILURE
                ).also { it.reset(discardUUID = false) }
            }
        }

        // preparePayment saves the new status and the payment and rethrows an SQLException, which
        // is turned into a failure entry here.
        val payment = try {
            receipt.preparePayment()
        } catch (sqlException: SQLException) {
            return@mapIndexed ProcessableReceipt(
                index = index + 1,
                receipt = receipt,
                originalType = originalType,
                xml = "",
                nativeCommands = emptyArray(),
                status = ProcessableReceipt.Status.FAILURE
            ).also { it.reset(discardUUID = false) }
        }

        // For document type 40 the XML document type comes from ReceiptUtil, based on the single
        // payment; every other receipt uses SellDocument.
        val documentType = if (receipt.documentType == 40) {
            with(ReceiptUtil) { receipt.getDocumentTypeForNoTaxPayment(
                listOf(payment),
                dbHelper
            ) }
        } else {
            "SellDocument"
        }

        // A null result here means the XML creator returned an empty string.
        val xml = receipt.prepareSaleXml(
            context = context,
            isReturn = isReturn,
            mode = mode,
            documentType = documentType,
            payments = listOf(payment)
        ) ?: return@mapIndexed ProcessableReceipt(
            index = index + 1,
            receipt = receipt,
            originalType = originalType,
            xml = "",
            nativeCommands = emptyArray(),
            status = ProcessableReceipt.Status.FAILURE
        ).also { it.reset(discardUUID = false) }

        // Unlike the earlier failures, this one keeps the built xml in the entry.
        val commands = receipt.prepareNativeCommands(
            context = context,
            isReturn = isReturn,
            mode = mode,
            xml = xml,
            isFixedFontPrinterConnected = isFixedFontPrinterConnected
        ) ?: return@mapIndexed ProcessableReceipt(
            index = index + 1,
            receipt = receipt,
            originalType = originalType,
            xml = xml,
            nativeCommands = emptyArray(),
            status = ProcessableReceipt.Status.FAILURE
        ).also { it.reset(discardUUID = false) }

        // PENDING is reached only when every step above succeeded.
        ProcessableReceipt(
            index = index + 1,
            receipt = receipt,
            xml = xml,
            nativeCommands = commands,
            originalType = originalType,
            status = ProcessableReceipt.Status.PENDING
        )
    }.toMutableList()

    /**
     * Undoes what createData changed. It deletes the saved payments, returns the receipt to
     * parked, restores the original type, and clears rounding, the payments collection and the
     * discount before writing the receipt. An SQLException is only logged, so a partial reset is
     * possible: for example, the payments may be deleted while the receipt row is left unchanged.
     */
    internal fun ProcessableReceipt.reset(
        discardUUID: Boolean
    ) = try {
        // delete associated payments
        dbHelper.getDao(Payment::class.java).delete(receipt.payments)
        // reset status
        if (receipt.status != ReceiptStatus.RS_PARKED) {
            // statusChangedBy is updated only when the status actually changes away from something
            // other than parked.
            receipt.status = ReceiptStatus.RS_PARKED
            receipt.statusChangedBy = spManager.pidKey
        }
        // reset type
        receipt.type = originalType
        // reset rounding
        receipt.rounding = null
        // restore payments collection
        receipt.payments = null
        // reset discount
        receipt.discount = BigDecimal.ZERO
        // generate new uuid
        if (discardUUID) receipt.uuid = uuidProvider.uniqueUuidString()
        // update DB
        dbHelper.getDao(Receipt::class.java).update(receipt)
    } catch (sqlException: SQLException) {
        log { Event.Error.Verbose(sqlException) }
    }

    /**
     * Only receipts left in sent-for-printing or error are reset. A sent-for-printing receipt
     * always keeps its uuid. With discardUUID true, an RS_ERROR receipt gets a new uuid, while an
     * RS_SENT_FOR_PRINTING receipt keeps its old one.
     */
    internal fun List<ProcessableReceipt>.resetUnprocessed(discardUUID: Boolean) {
        filter {
            it.receipt.status == ReceiptStatus.RS_SENT_FOR_PRINTING || it.receipt.status == ReceiptStatus.RS_ERROR
        }.forEach { processableReceipt ->
            val status = processableReceipt.receipt.status
            processableReceipt.reset(discardUUID = status != ReceiptStatus.RS_SENT_FOR_PRINTING && discardUUID)
        }
    }

    /**
     * Returns true only when exactly one row was updated. The in-memory status becomes RS_ERROR
     * even if the write fails or throws. This path neither records statusChangedBy nor updates the
     * document status repository.
     */
    internal fun ProcessableReceipt.markAsError(): Boolean = try {
        dbHelper.getDao(Receipt::class.java).update(
            receipt.apply { status = ReceiptStatus.RS_ERROR }
        ) == 1
    } catch (sqlException: SQLException) {
        log { Event.Error.Verbose(sqlException) }
        false
    }

    /**
     * Already-payed receipts are skipped. Otherwise changeReceiptStatus first updates the object
     * and the document status, and only then is the receipt row written.
     */
    internal fun ProcessableReceipt.markAsPayed() {
        if (receipt.status != ReceiptStatus.RS_PAYED) {
            try {
                receipt.changeReceiptStatus(ReceiptStatus.RS_PAYED)
                dbHelper.getDao(Receipt::class.java).update(receipt)
            } catch (sqlException: SQLException) {
                log { Event.Error.Verbose(sqlException) }
            }
        }
    }

    /**
     * Suspends until the upload callback fires and resumes with Success when the callback reports
     * true, Failure otherwise. If the callback never fires, the coroutine stays suspended. The
     * uploaded XML is built from the stored sale XML for the portal format.
     */
    internal suspend fun ProcessableReceipt.sendToPortal(): ReceiptProcessState = suspendCoroutine { cont ->
        receiptManager.sendXmlToPortal(
            receipt,
            CommonXmlCreator.createSaleStornoXmlForNewPortal(
                xml,
                receipt,
                spManager
            ),
            UploadDocumentCallback { resultCode ->
                cont.resume(if (resultCode) ReceiptProcessState.SendToPortal.Success else ReceiptProcessState.SendToPortal.Failure)
            }
        )
    }

    /**
     * Receipts prepared on the portal keep their old uuid as pairingUId and receive a fresh uuid.
     * Document type 40 becomes type 6 with the generic delivery-note payment type, and takes the
     * next non-fiscal number only when that payment type id is above 3.
     */
    private fun Receipt.prepareForProcessing(context: Context) = apply {
        if (isPreparedFromPortal()) {
            pairingUId = uuid
            uuid = uuidProvider.uniqueUuidString()
        }
        if (documentType == 40) {
            type = 6
            paymentType = PaymentType.getGenericDeliveryNotePayment(
                context,
                documentType,
            ).id
            if (paymentType > 3) {
                fiscalNumber = NonFiscalNumberingProvider.getNextNumber(spManager, paymentType, true)
            }
        }
        date = Date() // do NOT set status at this point
        // Cash rounding is computed only in the SK environment with payment type 1; every other
        // receipt has its rounding cleared to null.
        rounding =
            when {
                spManager.isSKEnvironment && paymentType == 1 -> {
                    val roundingProvider = RoundingUseCase.getRoundingProvider(context)
                    roundingProvider.computeCashRounding(
                        documentTotal = totalSum,
                        payments = payments,
                        defaultHasCashPayment = true
                    )
                }

                else -> null
            }
    }

    /**
     * Builds one payment for the full totalSum with the receipt's payment type. It sets
     * RS_SENT_FOR_PRINTING in memory and in the document status repository, then writes the
     * receipt, its contact and the payment linked to the receipt.
     */
    private fun Receipt.preparePayment(): Payment {
        val payment = Payment(totalSum, paymentType, 1)
        try {
            val receiptDao = dbHelper.getDao(Receipt::class.java)
            this.apply {
                changeReceiptStatus(ReceiptStatus.RS_SENT_FOR_PRINTING)
            }.also { receipt ->
                val productDao = dbHelper.getDao(ReceiptProduct::class.java)
                // An update that touches no rows means the receipt was not stored yet. It is
                // created then, and its products are written only in that case.
                if (receiptDao.update(receipt) <= 0) {
                    receiptDao.create(receipt)

                    receipt.products.forEach {
                        productDao.createOrUpdate(it)
                    }
                }
                // The contact is pointed back at this receipt before saving, so its stored link
                // matches.
                receipt.receiptContact?.apply {
                    this.receipt = receipt
                    dbHelper.getDao(ReceiptContact::class.java).createOrUpdate(this)
                }
            }
            dbHelper.getDao(Payment::class.java).apply {
                payment.receipt = this@preparePayment
                create(payment)
            }
        } catch (sqlException: SQLException) {
            log { Event.Error.Verbose(sqlException) }
            // The exception is rethrown after logging so that createData can turn it into a
            // FAILURE entry.
            throw sqlException
        }
        // The payment is returned only when saving succeeded; a failed save is rethrown.
        return payment
    }

    /**
     * A return counts as a return to card when it has exactly one payment with a negative value.
     * For example, a return paying -12.50 uses mode 1 with the card flag, while one paying 12.50
     * keeps mode 3. An empty XML result is mapped to null.
     */
    private fun Receipt.prepareSaleXml(
        context: Context,
        isReturn: Boolean,
        mode: Int,
        documentType: String,
        payments: List<Payment>
    ): String? {
        val isReturnToCard =
            isReturn && payments.size == 1 && payments.first().value < BigDecimal.ZERO
        return CommonXmlCreator.createSaleStornoXML(
            context,
            this,
            if (isReturnToCard) 1 else mode,
            payments,
            documentType,
            "",
            isReturnToCard,
            authenticationManager.authenticatedUser
        ).also {
            // The full XML is logged before the empty check, so empty results are logged too.
            log { Event.Info.All(it) }
        }.ifEmpty { null }
    }

    /**
     * Document types 0 and 1 build a payment ticket from the XML. Type 40 builds a non-tax ticket
     * from the receipt and its payment type label, without the XML. Other types produce an empty
     * array, which still counts as success. Null entries are dropped.
     */
    private fun Receipt.prepareNativeCommands(
        context: Context,
        isReturn: Boolean,
        mode: Int,
        xml: String,
        isFixedFontPrinterConnected: Boolean
    ): Array<String>? {
        return try {
            when (documentType) {
                0, 1 -> {
                    NativeTicketsCreator.createPaymentTicket(
                        xml,
                        mode,
                        null,
                        false,
                        BigDecimal.ZERO,
                        context,
                        this,
                        false,
                        null
                    )
                }

                40 -> {
                    NativeTicketsCreator.createNotTaxPaymentTicket(
                        this,
                        context.getString(getPaymentTypeStringID(false)),
                        isReturn,
                        context,
                        isFixedFontPrinterConnected
                    )
                }

                else -> {
                    emptyArray<String?>()
                }
            }.also { commands -> log { Event.Info.Verbose(commands.contentToString()) } }
                .filterNotNull()
                .toTypedArray()
        } catch (ex: Exception) {
            // Any exception here logs, shows an error toast and returns null, which createData
            // records as a FAILURE keeping the XML.
            log { Event.Error.Verbose(ex) }
            context.showToast(R.string.general_document_error_creating)
            null
        }
    }

    /**
     * Changes the status on the object together with pidKey and mirrors it in the document status
     * repository under uniqueId as a RECEIPT. The receipt table is not written here, so callers
     * must update the DAO afterwards.
     */
    private fun Receipt.changeReceiptStatus(receiptStatus: ReceiptStatus) {
        changeStatus(receiptStatus, spManager.pidKey)
        documentStatusRepository.createOrUpdateDocumentStatus(
            documentId = uniqueId,
            documentType = DocumentType.RECEIPT,
            status = with(DocumentStatusMapper) { receiptStatus.toDocumentStatus() }
        )
    }

    /**
     * Gives this object access to singleton-scoped bindings, because a Kotlin object cannot take
     * constructor injection.
     */
    @EntryPoint
    @InstallIn(SingletonComponent::class)
    interface EntryPointInterface {
        val spManager: SPManager
        val uuidProvider: UuidProvider
        val dbHelper: DBHelper
        val authenticationManager: AuthenticationManager
        val receiptManager: ReceiptManager
        val remoteSettingsRepository: RemoteSettingsRepository
        val documentStatusRepository: DocumentStatusRepository
        val nativeCommunicator: NativeCommunicator
    }
}
