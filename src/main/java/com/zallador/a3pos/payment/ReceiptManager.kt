/*
 * Two jobs share this singleton. The first uploads a receipt's portal XML in the background and
 * reports acceptance through an optional callback. The second scans the document-status rows of a
 * given type for documents left waiting. The three handleAndGet methods all go through
 * firstSentForPrinting with their own repository loader. sendAllSentForPrintingReceipts rebuilds
 * each waiting receipt's sale XML and passes it to sendXmlToPortal.
 */
package com.zallador.a3pos.payment

import android.content.Context
import android.os.AsyncTask
import com.zallador.a3pos.api.models.UploadDocument
import com.zallador.a3pos.api.network.UploadDocumentAsyncTask
import com.zallador.a3pos.api.network.interfaces.UploadDocumentListener
import com.zallador.a3pos.communication.nativeprotocol.communicator.NativeCommunicator
import com.zallador.a3pos.db.DBHelper
import com.zallador.a3pos.db.FinancialOperation
import com.zallador.a3pos.db.Invoice
import com.zallador.a3pos.db.Receipt
import com.zallador.a3pos.manager.authentication.AuthenticationManager
import com.zallador.a3pos.utils.SPManager
import com.zallador.a3pos.xml.CommonXmlCreator
import dagger.hilt.android.qualifiers.ApplicationContext
import java.util.concurrent.RejectedExecutionException
import javax.inject.Inject
import javax.inject.Singleton
import sk.aldatra.database.documentstatus.domain.DocumentStatusRepository
import sk.aldatra.database.documentstatus.domain.model.DocumentType
import sk.aldatra.database.financialoperation.domain.FinancialOperationRepository
import sk.aldatra.database.invoice.domain.InvoiceRepository
import sk.aldatra.database.receipt.domain.ReceiptRepository
import sk.aldatra.kit.tool.logging.Event
import sk.aldatra.kit.tool.logging.Logging

/**
 * Sends documents to the portal and looks after documents that were sent to the fiscal module
 * for printing but never finished (their document status stayed SENT_FOR_PRINTING).
 */
@Singleton
class ReceiptManager @Inject constructor(
    @ApplicationContext private val context: Context,
    private val spManager: SPManager,
    private val dbHelper: DBHelper,
    private val nativeCommunicator: NativeCommunicator,
    private val authenticationManager: AuthenticationManager,
    private val documentStatusRepository: DocumentStatusRepository,
    private val receiptRepository: ReceiptRepository,
    private val invoiceRepository: InvoiceRepository,
    private val financialOperationRepository: FinancialOperationRepository,
) {

    /**
     * Created on the first log call and tagged with the class's simple name.
     */
    private val log by lazy { Logging(ReceiptManager::class.java.simpleName) }

    /**
     * Uploads the portal XML of the receipt. A document the portal does not accept is kept as an
     * offline file and sent again later (UploadDocumentAsyncTask.trySendAllSavedXml). The callback
     * gets whether the portal accepted it.
     */
    @JvmOverloads
    fun sendXmlToPortal(receipt: Receipt, xml: String, callback: UploadDocumentCallback? = null) {
        // Each path calls onFinished once. The result is true only when a reply arrives with
        // status code STATUS_OK.
        val listener = object : UploadDocumentListener {
            override fun onUploadDocumentSuccess(uploadDocument: UploadDocument) {
                // A reply that arrives but carries any other status code counts as rejected. Its
                // XML then goes to handleError, just as it does on a transport failure.
                val accepted = uploadDocument.statusCode == UploadDocumentAsyncTask.STATUS_OK
                if (!accepted) {
                    UploadDocumentAsyncTask.handleError(context, xml)
                }
                log { Event.Info.Verbose("Receipt ${receipt.uuid} sent to portal, accepted=$accepted") }
                callback?.onFinished(accepted)
            }

            override fun onUploadDocumentFailure(e: Exception) {
                log { Event.Error.Verbose(e, "Receipt ${receipt.uuid} not sent to portal, kept for later") }
                UploadDocumentAsyncTask.handleError(context, xml)
                callback?.onFinished(false)
            }
        }
        // The upload runs on the shared AsyncTask thread pool, so this method returns before the
        // portal answers.
        try {
            UploadDocumentAsyncTask("A3Mobile", spManager.deviceId, spManager.pidKey, xml, listener)
                .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR)
        } catch (e: RejectedExecutionException) {
            listener.onUploadDocumentFailure(e)
        }
    }

    /**
     * The first receipt still waiting in SENT_FOR_PRINTING, or null. Status rows whose receipt no
     * longer exists are removed on the way.
     */
    suspend fun handleAndGetFirstSentForPrintingReceipt(): Receipt? =
        firstSentForPrinting(DocumentType.RECEIPT) { receiptRepository.getById(it) }

    /**
     * This is the same scan as for receipts, but over INVOICE status rows loaded through the
     * invoice repository.
     */
    suspend fun handleAndGetFirstSentForPrintingInvoice(): Invoice? =
        firstSentForPrinting(DocumentType.INVOICE) { invoiceRepository.getById(it) }

    suspend fun handleAndGetFirstSentForPrintingFinancialOperation(): FinancialOperation? =
        firstSentForPrinting(DocumentType.FINANCIAL_OPERATION) { financialOperationRepository.getById(it) }

    /**
     * True when a daily closure was sent for printing and did not finish.
     */
    suspend fun isUnfinishedDailyClosureExists(): Boolean =
        documentStatusRepository.getSentForPrintingByDocumentType(DocumentType.DAILY_CLOSURE).isNotEmpty()

    /**
     * Sends the portal XML of every receipt that is still SENT_FOR_PRINTING.
     */
    suspend fun sendAllSentForPrintingReceipts() {
        // The user is read once before the loop, and that same user goes into every rebuilt XML.
        val user = authenticationManager.authenticatedUser
        for (item in documentStatusRepository.getSentForPrintingByDocumentType(DocumentType.RECEIPT)) {
            // A row whose receipt is missing is skipped here but left in place, unlike in
            // firstSentForPrinting, which deletes it.
            val receipt = receiptRepository.getById(item.documentId) ?: continue
            // A null payment list is passed on as an empty ArrayList.
            val payments = ArrayList(receipt.payments ?: emptyList<Payment>())
            val saleXml = CommonXmlCreator.createSaleStornoXML(
                context, receipt, receipt.type, payments, "SellDocument", "", false, user
            )
            // No callback is given, so this loop does not wait for or learn the portal's answer.
            // The status row is not changed here.
            sendXmlToPortal(receipt, CommonXmlCreator.createSaleStornoXmlForNewPortal(saleXml, receipt, spManager))
        }
    }

    /**
     * Walks the status rows in the order the repository returns them and stops at the first
     * document that loads.
     */
    private suspend fun <T> firstSentForPrinting(type: DocumentType, load: suspend (Long) -> T?): T? {
        for (item in documentStatusRepository.getSentForPrintingByDocumentType(type)) {
            // A loader exception is logged and its row skipped without deletion, so the next call
            // tries that row again.
            val document = try {
                load(item.documentId)
            } catch (e: Exception) {
                log { Event.Error.Verbose(e) }
                continue
            }
            if (document != null) return document
            // Only a row whose document loads as null is deleted. For example, with rows for ids 5
            // and 7 where 5 is gone and 7 exists, row 5 is removed and document 7 returned.
            documentStatusRepository.deleteDocumentStatusItem(item.documentId, type)
        }
        // Returns null both when there are no rows and when every row was deleted or failed to
        // load.
        return null
    }
}
