/*
 * Performs the subtotal (X) and daily (Z) closures of the point of sale, and decides when a daily
 * closure is due. Each closure builds ClosureData, prints a payment-terminal closure when card
 * payments are active, then prints the regular closure through the native communicator and stores
 * a closure row. The daily path also tracks a document status from SENT_FOR_PRINTING to DONE and
 * may run an automatic drawer withdrawal. It then uploads a portal XML in the background, advances
 * the closure number, writes a drawer timeline and clears requireClosure flags. Persistent state
 * lives in SPManager and the repositories, not in this class.
 */
package com.zallador.a3pos.manager.closures

import android.content.Context
import android.os.AsyncTask
import android.text.format.DateUtils
import com.zallador.a3pos.R
import com.zallador.a3pos.api.models.UploadDocument
import com.zallador.a3pos.api.network.UploadDocumentAsyncTask
import com.zallador.a3pos.api.network.interfaces.UploadDocumentListener
import com.zallador.a3pos.closures.ClosureData
import com.zallador.a3pos.closures.ExportClosureNativeProvider
import com.zallador.a3pos.closures.ExportClosurePortalXmlProvider
import com.zallador.a3pos.closures.ExportClosurePrintCommandsProvider
import com.zallador.a3pos.closures.ExportTerminalClosurePrintCommandsProvider
import com.zallador.a3pos.communication.exceptions.ClosurePrintingFailedTryAgainException
import com.zallador.a3pos.communication.exceptions.OutOfPaperException
import com.zallador.a3pos.communication.nativeprotocol.communicator.NativeCommunicator
import com.zallador.a3pos.communication.nativeprotocol.communicator.sendOrThrow
import com.zallador.a3pos.communication.nativeprotocol.communicator.sendOrThrowWithIgnoreOutOfPaper
import com.zallador.a3pos.db.DBHelper
import com.zallador.a3pos.db.FinancialOperation
import com.zallador.a3pos.db.Invoice
import com.zallador.a3pos.db.Receipt
import com.zallador.a3pos.db.ReceiptStatus
import com.zallador.a3pos.enums.ClosureType
import com.zallador.a3pos.enums.PaymentTypeId
import com.zallador.a3pos.manager.drawer.withdrawal.DrawerManager
import com.zallador.a3pos.models.PrinterAndCommunicationConfiguration
import com.zallador.a3pos.utils.DBUtils
import com.zallador.a3pos.utils.FinanceStatusUtil
import com.zallador.a3pos.utils.ManagerDataUtil
import com.zallador.a3pos.utils.PrinterAndCommunicationUtils
import com.zallador.a3pos.utils.SPManager
import com.j256.ormlite.dao.Dao
import com.j256.ormlite.stmt.UpdateBuilder
import com.j256.ormlite.stmt.Where
import dagger.hilt.android.qualifiers.ApplicationContext
import java.sql.SQLException
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import sk.aldatra.database.closure.domain.ClosureRepository
import sk.aldatra.database.documentstatus.domain.DocumentStatusRepository
import sk.aldatra.database.documentstatus.domain.model.DocumentStatus
import sk.aldatra.database.documentstatus.domain.model.DocumentType
import sk.aldatra.kit.provider.common.uuid.domain.UuidProvider
import sk.aldatra.kit.provider.settings.remote.domain.RemoteSettingsRepository
import sk.aldatra.kit.tool.common.extension.showToast
import sk.aldatra.kit.tool.logging.Event
import sk.aldatra.kit.tool.logging.Logging

/**
 * Constructed by Hilt injection; all fields are immutable collaborators, so calls share state only
 * through SPManager, the database and the repositories.
 */
class MobileClosureManager @Inject constructor(
    @ApplicationContext private val context: Context,
    private val spManager: SPManager,
    private val drawerManager: DrawerManager,
    private val remoteSettingsRepository: RemoteSettingsRepository,
    private val nativeCommunicator: NativeCommunicator,
    private val uuidProvider: UuidProvider,
    private val dbHelper: DBHelper,
    private val documentStatusRepository: DocumentStatusRepository,
    private val closureRepository: ClosureRepository,
) {
    private val log by lazy { Logging(MobileClosureManager::class.java.simpleName) }

    /**
     * Terminal print runs before the regular print, and the SUBTOTAL_CLOSURE row is written only
     * after both sends return. Any exception from either send therefore leaves no closure row.
     */
    suspend fun doXClosure() {
        val closureData = getClosureData(false)
        val pcConfiguration = PrinterAndCommunicationUtils.getConfiguration(context)
        val isFixedFontPrinterConnected = nativeCommunicator.isFixedFontPrinterConnected()

        if (isPaymentAppActivated()) {
            try {
                val terminalClosureCommands = getTerminalClosurePrintCommands(closureData, pcConfiguration, isFixedFontPrinterConnected)
                nativeCommunicator.sendOrThrow(terminalClosureCommands)
            } catch (e: OutOfPaperException) {
                // Out of paper on the terminal slip becomes a retry exception, so the regular
                // closure is neither printed nor recorded.
                throw ClosurePrintingFailedTryAgainException()
            }
        }

        val closureCommands = getClosurePrintCommands(closureData, pcConfiguration, isFixedFontPrinterConnected)
        // Not wrapped in try, so an exception thrown here also skips createClosure below.
        nativeCommunicator.sendOrThrowWithIgnoreOutOfPaper(closureCommands)

        closureRepository.createClosure(ClosureType.SUBTOTAL_CLOSURE)
    }

    /**
     * withPrinting false skips drawer withdrawal and both prints, but the XML upload, counters,
     * drawer timeline, flag clearing and closure row still happen.
     */
    suspend fun doZClosure(withPrinting: Boolean) {
        var closureData = getClosureData(
            zReport = true,
            isForceOldVatRatesForDailyClosure = spManager.isForceOldVatRatesForDailyClosure,
        )
        // Evaluated once and reused both for the terminal print and for the portal XML.
        val isPaAvailable = isPaymentAppActivated()
        val pcConfiguration = PrinterAndCommunicationUtils.getConfiguration(context)
        val isFixedFontPrinterConnected = nativeCommunicator.isFixedFontPrinterConnected()

        // A null status aborts the whole closure before anything is printed or changed; its id is
        // later linked to the new closure row.
        val docStatus = documentStatusRepository.createOrGetLastDocumentStatus(
            documentType = DocumentType.DAILY_CLOSURE,
            status = DocumentStatus.SENT_FOR_PRINTING
        ) ?: return

        if (withPrinting) {
            // An empty settings string becomes null and skips the withdrawal; a null result from
            // the withdrawal also counts as false.
            val isDrawerOpened = remoteSettingsRepository.automaticDrawerWithdrawalEnabled.ifEmpty { null }?.let { serializedAutomaticWithdrawalSettings ->
                drawerManager.doAutomaticWithdrawal(closureData, serializedAutomaticWithdrawalSettings)
            } ?: false

            // The withdrawal changes drawer amounts, so the data is rebuilt so that prints, XML
            // and drawer timeline show the post-withdrawal totals.
            if (isDrawerOpened) {
                closureData = getClosureData(
                    zReport = true,
                    isForceOldVatRatesForDailyClosure = spManager.isForceOldVatRatesForDailyClosure,
                )
            }

            if (isPaAvailable) {
                try {
                    val terminalClosureCommands =
                        getTerminalClosurePrintCommands(closureData, pcConfiguration, isFixedFontPrinterConnected)
                    nativeCommunicator.sendOrThrow(terminalClosureCommands)
                } catch (e: OutOfPaperException) {
                    throw ClosurePrintingFailedTryAgainException()
                }
            }

            val closureCommands =
                getClosurePrintCommands(closureData, pcConfiguration, isFixedFontPrinterConnected)
            nativeCommunicator.sendOrThrowWithIgnoreOutOfPaper(closureCommands)
        }
        // Uses closureData after any rebuild; upload starts asynchronously and is not awaited.
        val xml = ExportClosurePortalXmlProvider(closureData, spManager, isPaAvailable).exportClosure()
        sendXmlToPortal(xml)

        // Advanced before the database updates, so a later SQLException or a -1 closure id still
        // leaves the number incremented.
        spManager.incrementClosureNumber()

        // Steps run in this order; an SQLException in one skips the remaining ones, e.g. a failing
        // updateInvoices leaves receipts flagged and the document number not reset.
        try {
            // create drawer report
            drawerManager.createDrawerTimeline(
                mapOf(
                    PaymentTypeId.CASH to closureData.cashDrawer,
                    PaymentTypeId.CARD to closureData.cardDrawer,
                    PaymentTypeId.CARD_OFFLINE to closureData.cardOfflineDrawer,
                    PaymentTypeId.CHEQUE to closureData.voucherDrawer,
                )
            )
            updateFinancialOperations()
            updateInvoices()
            updateReceipts()
            spManager.resetDocumentNumber()
        } catch (e: SQLException) {
            // The failure is only reported; execution continues and the closure row is still
            // created.
            context.showToast(R.string.closure_update_db_error, 1)
        }

        // Save to the database
        val closureId: Long = closureRepository.createClosure(ClosureType.DAILY_CLOSURE)
        // -1 signals that the closure row was not created; returning here leaves the document
        // status at SENT_FOR_PRINTING and both force flags set.
        if (closureId == -1L) {
            return
        }
        documentStatusRepository.assignDocumentIdToDocumentStatus(
            documentId = closureId,
            documentStatusId = docStatus.id,
        )
        documentStatusRepository.updateDocumentStatus(
            documentStatusId = docStatus.id,
            status = DocumentStatus.DONE,
        )
        // Force flags are cleared only once the status is DONE.
        spManager.isForceDailyClosure = false
        spManager.isForceOldVatRatesForDailyClosure = false
    }

    /**
     * Checks short-circuit in order: stored flag, then the native payment-app query, then the
     * card-payments location flag. The second query's nullable result counts as true only when it
     * is exactly true.
     */
    private suspend fun isPaymentAppActivated(): Boolean {
        return if(spManager.isPaActivated){
            true
        } else {
            if(with(ManagerDataUtil) { nativeCommunicator.isPaymentAppActivated() } == true)
                true
            else {
                if(with(ManagerDataUtil) { nativeCommunicator.isCardPaymentsActivatedLocationEnabled() }){
                    true
                }else{
                    false
                }
            }
        }
    }

    /**
     * fullClosureInfo is always true here; the old-VAT flag defaults to false, so subtotal
     * closures never force old rates.
     */
    private suspend fun getClosureData(
        zReport: Boolean,
        isForceOldVatRatesForDailyClosure: Boolean = false,
    ): ClosureData {
        return FinanceStatusUtil.getClosureData(
            context = context,
            isZReport = zReport,
            fullClosureInfo = true,
            isForceOldVatRatesForDailyClosure = isForceOldVatRatesForDailyClosure
        )
    }

    /**
     * Regular closure commands are keyed by the data's internalUUID, so the same ClosureData
     * yields the same identifier on each call.
     */
    private fun getClosurePrintCommands(
        closureData: ClosureData,
        printerAndCommunicationConfiguration: PrinterAndCommunicationConfiguration,
        isFixedFontPrinterConnected: Boolean
    ): Array<String> =
        ExportClosureNativeProvider.exportClosure(
            ExportClosurePrintCommandsProvider(context, closureData, spManager).exportClosure(),
            closureData.internalUUID,
            printerAndCommunicationConfiguration,
            isFixedFontPrinterConnected,
        )

    /**
     * Unlike the regular closure, each call draws a fresh UUID from uuidProvider.
     */
    private fun getTerminalClosurePrintCommands(
        closureData: ClosureData,
        printerAndCommunicationConfiguration: PrinterAndCommunicationConfiguration,
        isFixedFontPrinterConnected: Boolean
    ): Array<String> {
        return ExportClosureNativeProvider.exportClosure(
            ExportTerminalClosurePrintCommandsProvider(context, closureData, spManager).exportClosure(),
            uuidProvider.uniqueUuidString(),
            printerAndCommunicationConfiguration,
            isFixedFontPrinterConnected,
        )
    }

    /**
     * Runs on the IO dispatcher. Due when forced; otherwise only when flagged records exist and
     * the oldest paid receipt or oldest invoice is not dated today. Example: a paid receipt from
     * yesterday returns true. Any exception is logged and yields false.
     */
    suspend fun isZClosureRequired(): Boolean = withContext(Dispatchers.IO) {
        return@withContext try {
            if (spManager.isForceDailyClosure) {
                return@withContext true
            }

            // With no flagged receipts or invoices, the closure is not due even if old documents
            // exist.
            if (!Receipt.requireClosureRecordExists(context) && !Invoice.requireClosureRecordExists(context)) {
                return@withContext false
            }

            // oldest paid Receipt
            val oldestPaidReceipt = DBUtils.getOldestPaidReceiptFromDB(context)
            // DateUtils.isToday compares against the current day in the device's default time
            // zone.
            if (oldestPaidReceipt != null && !DateUtils.isToday(oldestPaidReceipt.date.time)) {
                return@withContext true
            }

            // oldest Invoice
            val oldestOpenInvoice = DBUtils.getOldestInvoiceFromDB(context)
            if (oldestOpenInvoice != null && !DateUtils.isToday(oldestOpenInvoice.date.time)) {
                return@withContext true
            }
            return@withContext false
        } catch (ex: Exception) {
            log { Event.Error.Verbose(ex) }
            return@withContext false
        }
    }

    /**
     * Fire-and-forget upload on the shared thread-pool executor; the method returns at once and
     * results arrive only through the listener.
     */
    private fun sendXmlToPortal(
        xml: String,
    ) {
        UploadDocumentAsyncTask(
            "A3Mobile",
            spManager.deviceId,
            spManager.pidKey,
            xml,
            object : UploadDocumentListener {
                override fun onUploadDocumentSuccess(result: UploadDocument) {
                    log { Event.Info.All("onUploadDocumentSuccess") }
                    // statusCode 0 is treated as success and also triggers a resend of previously
                    // saved XML; any other code hands this XML to handleError like a transport
                    // failure.
                    if (result.statusCode == 0) {
                        context.showToast(R.string.portal_document_upload_succeded)
                        UploadDocumentAsyncTask.trySendAllSavedXml(context, false)
                    } else {
                        UploadDocumentAsyncTask.handleError(context, xml)
                        context.showToast(R.string.portal_error_uploading)
                    }
                }

                override fun onUploadDocumentFailure(exception: Exception) {
                    log { Event.Error.Verbose(exception, "onUploadDocumentFailure") }
                    UploadDocumentAsyncTask.handleError(context, xml)
                    context.showToast(R.string.portal_error_uploading)
                }
            },
        ).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR)
    }

    /**
     * Only flagged receipts whose status is RS_PAYED are cleared; flagged receipts in other
     * statuses keep requireClosure true and still count toward the next closure check.
     */
    private fun updateReceipts() {
        val dao: Dao<Receipt, String> = dbHelper.getDao(Receipt::class.java)
        val updateBuilder: UpdateBuilder<Receipt, String> = dao.updateBuilder()
        updateBuilder.updateColumnValue("requireClosure", false)
        val where: Where<Receipt, String> = updateBuilder.where()
        where.eq("requireClosure", true)
        where.and()
        where.eq("status", ReceiptStatus.RS_PAYED)
        updateBuilder.update()
    }

    /**
     * Clears every flagged financial operation regardless of its other columns.
     */
    private fun updateFinancialOperations() {
        val dao: Dao<FinancialOperation, String> = dbHelper.getDao(FinancialOperation::class.java)
        val updateBuilder: UpdateBuilder<FinancialOperation, String> = dao.updateBuilder()
        updateBuilder.updateColumnValue("requireClosure", false)
        val where: Where<FinancialOperation, String> = updateBuilder.where()
        where.eq("requireClosure", true)
        updateBuilder.update()
    }

    /**
     * Clears every flagged invoice regardless of status, unlike updateReceipts.
     */
    private fun updateInvoices() {
        val dao: Dao<Invoice, String> = dbHelper.getDao(Invoice::class.java)
        val updateBuilder: UpdateBuilder<Invoice, String> = dao.updateBuilder()
        updateBuilder.updateColumnValue("requireClosure", false)
        val where: Where<Invoice, String> = updateBuilder.where()
        where.eq("requireClosure", true)
        updateBuilder.update()
    }

}
