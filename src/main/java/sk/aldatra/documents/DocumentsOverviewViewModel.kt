/*
 * Drives the documents overview screen: it syncs parked external documents from the server into
 * the local database and maps receipts into list rows. updateParkingDocuments downloads the
 * documents, then either merges them straight away or shows a merge dialog with both the
 * downloaded and the local lists. mergeDocuments and replaceDocuments both end in
 * resolveDocuments, which stores the result, refreshes the view and sends the request state with
 * retries. buildAdapterData maps the rows on the IO dispatcher and publishes them through
 * adapterData, and isLoading tracks progress for both paths.
 */
package sk.aldatra.documents

import android.content.Context
import com.zallador.a3pos.AldaTraApplication
import com.zallador.a3pos.api.models.ParkedDocumentResponse
import com.zallador.a3pos.api.models.PostUpdateParkedStatusModel
import com.zallador.a3pos.db.Receipt
import com.zallador.a3pos.db.ReceiptProduct
import com.zallador.a3pos.db.ReceiptStatus
import com.zallador.a3pos.events.MasterConnectionEvent
import com.zallador.a3pos.models.ExtDocsDesignationConfiguration
import com.zallador.a3pos.utils.DBUtils
import com.zallador.a3pos.utils.ParkedDocumentUtils
import com.zallador.a3pos.utils.RxBus
import com.zallador.a3pos.utils.SPManager
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.android.EntryPointAccessors
import dagger.hilt.components.SingletonComponent
import eu.inloop.viewmodel.AbstractViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch
import sk.aldatra.businesslogic.BusinessProcessorFactory
import sk.aldatra.documents.model.ReceiptViewState
import sk.aldatra.kit.provider.settings.remote.domain.RemoteSettingsRepository
import sk.aldatra.kit.tool.logging.Event
import sk.aldatra.kit.tool.logging.Logging
import sk.aldatra.update.task.DataUpdateAsyncTasks
import sk.aldatra.utils.DocumentUtils

private const val SEND_DOCUMENT_STATUS_RETRY_COUNT = 5

/**
 * Has no constructor arguments, so Hilt dependencies are fetched lazily through the nested entry
 * point; UI actions go through viewOptional.
 */
class DocumentsOverviewViewModel : AbstractViewModel<IDocumentsOverviewView>() {

    /**
     * Logger tagged with the runtime class's simple name, created on the first log call.
     */
    private val log by lazy { Logging(javaClass.simpleName) }
    /**
     * Latest row-mapping job; each buildAdapterData call replaces it and cancels the job it
     * replaces.
     */
    private var prepareDataJob: Job? = null

    /**
     * Starts true, so progress shows until the first mapping or download finishes; written by
     * setLoading, updateParkingDocuments and buildAdapterData.
     */
    private val _isLoading = MutableStateFlow(true)
    val isLoading: StateFlow<Boolean> = _isLoading

    /**
     * replay = 1 keeps the most recent list, so a collector that subscribes later receives it
     * immediately.
     */
    private val _adapterData = MutableSharedFlow<List<ReceiptViewState>>(replay = 1)
    val adapterData: SharedFlow<List<ReceiptViewState>> = _adapterData.asSharedFlow()

    /**
     * Guard against overlapping downloads: set before the download starts and cleared in the
     * download callback, whether it succeeded or not.
     */
    internal var isLoadingParkingDocuments = false

    /**
     * Hilt entry point on the singleton component, used by the two lazy properties below.
     */
    @EntryPoint
    @InstallIn(SingletonComponent::class)
    interface DocumentsOverviewViewModelEntryPoint {
        fun getDataUpdateAsyncTasks(): DataUpdateAsyncTasks

        fun getRemoteSettingsRepository(): RemoteSettingsRepository
    }

    /**
     * Resolved from the application context on first use; read in updateParkingDocuments,
     * resolveDocuments and proceedSelectedDocumentItem.
     */
    private val remoteSettingsRepository: RemoteSettingsRepository by lazy {
        EntryPointAccessors.fromApplication(
            AldaTraApplication.getContext(),
            DocumentsOverviewViewModelEntryPoint::class.java
        ).getRemoteSettingsRepository()
    }

    /**
     * Runs the parked-document download and the status upload; resolved lazily in the same way as
     * the settings repository.
     */
    internal val dataUpdateAsyncTasks: DataUpdateAsyncTasks by lazy {
        EntryPointAccessors.fromApplication(
            AldaTraApplication.getContext(),
            DocumentsOverviewViewModelEntryPoint::class.java
        ).getDataUpdateAsyncTasks()
    }

    /**
     * Direct setter for the progress state; buildAdapterData and the download callback later set
     * it back to false.
     */
    fun setLoading(isLoading: Boolean) {
        _isLoading.value = isLoading
    }

    /**
     * Returns at once while an earlier download is still running. Otherwise it reads the
     * designation configuration, downloads the parked documents and, on success, decides between
     * merging directly and showing the merge dialog.
     */
    fun updateParkingDocuments(context: Context) {
        if (isLoadingParkingDocuments) return
        val spManager = SPManager(context)
        // Same preferences file that resolveDocuments reads and rewrites when it clears the
        // cashier configuration's changed flag.
        val sharedPrefs = context.getSharedPreferences("com.zallador.a3pos", Context.MODE_PRIVATE)
        val configuration = ExtDocsDesignationConfiguration.from(
            prefs = sharedPrefs,
            remoteSettingsRepository = remoteSettingsRepository,
        )
        // NotSet sends no designation, Manually sends the typed designation, and
        // Automatically.Cashier sends the cashier number.
        val designation: String? = when (configuration) {
            ExtDocsDesignationConfiguration.NotSet -> null
            is ExtDocsDesignationConfiguration.Manually -> configuration.designation
            is ExtDocsDesignationConfiguration.Automatically.Cashier -> configuration.number
        }
        log { Event.Info.Verbose("Updating documents with configuration=$configuration, designation=$designation") }

        // The guard flag is set before the asynchronous call, so a repeated call during the
        // download returns early at the top.
        _isLoading.value = true
        isLoadingParkingDocuments = true
        // The callback gives a success flag and the downloaded list, which may be null. On failure
        // nothing is merged; only the progress state is reset.
        dataUpdateAsyncTasks.startDownloadParkedDocuments(designation) { success, result ->
            var dismissProgressDelayed = false
            if (success) {
                val parkedExtReceipts =
                    DBUtils.getParkedExternalReceipts(context)
                if (result != null) {
                    // Dialog when both lists are non-empty: 3 downloaded plus 2 local shows it,
                    // while 3 downloaded plus 0 local merges directly unless the branch below
                    // applies.
                    if (parkedExtReceipts.isNotEmpty() && result.isNotEmpty()) {
                        viewOptional.showMergeDocumentsDialog(
                            result,
                            parkedExtReceipts,
                            spManager.isDistributionDocReplacementAllowed,
                        )
                        dismissProgressDelayed = true
                    } else if (configuration is ExtDocsDesignationConfiguration.Automatically && configuration.changed) {
                        // Also shown when an automatic configuration has its changed flag set,
                        // even if one of the two lists is empty.
                        viewOptional.showMergeDocumentsDialog(
                            result,
                            parkedExtReceipts,
                            spManager.isDistributionDocReplacementAllowed,
                        )
                        dismissProgressDelayed = true
                    } else {
                        // No dialog is needed here, so the download is merged into the local
                        // receipts without asking.
                        mergeDocuments(
                            context,
                            result,
                            parkedExtReceipts,
                        )
                    }
                } else {
                    // A null result is merged as well; resolveDocuments turns it into an empty
                    // list.
                    mergeDocuments(
                        context = context,
                        result = result,
                        existingExtReceipts = parkedExtReceipts,
                    )
                }
            }
            // The reset is posted to the main dispatcher from a new standalone scope, so it is not
            // cancelled together with the view model.
            CoroutineScope(Dispatchers.Main).launch {
                if (dismissProgressDelayed) {
                    // Only after a merge dialog was shown, keeping progress visible for 500 ms
                    // after the dialog appears.
                    delay(500)
                }
                _isLoading.value = false
                isLoadingParkingDocuments = false
            }
        }
    }

    /**
     * Same as mergeDocuments but passes merge = false to
     * ParkedDocumentUtils.handleParkedDocumentsResponse.
     */
    fun replaceDocuments(
        context: Context,
        result: List<ParkedDocumentResponse>?,
        existingExtReceipts: List<Receipt>,
    ) {
        resolveDocuments(context, result, existingExtReceipts, false)
    }

    /**
     * Passes merge = true; updateParkingDocuments calls it directly when no dialog is needed.
     */
    fun mergeDocuments(
        context: Context,
        result: List<ParkedDocumentResponse>?,
        existingExtReceipts: List<Receipt>,
    ) {
        resolveDocuments(context, result, existingExtReceipts, true)
    }

    /**
     * Shared path of merge and replace. In the ParkedDocumentUtils callback it writes receipts,
     * products and deletions to the database, publishes a connection event, refreshes the view and
     * sends the request state.
     */
    private fun resolveDocuments(
        context: Context,
        result: List<ParkedDocumentResponse>?,
        existingExtReceipts: List<Receipt>,
        merge: Boolean
    ) {
        log { Event.Info.All("Resolving documents, merge=$merge, result=${result?.count()}, existingExtReceipts=${existingExtReceipts.count()}") }

        // handle pseudonymity-by-cashier detail of automatically configuration and deactivate `changed` flag
        val sharedPrefs = context.getSharedPreferences("com.zallador.a3pos", Context.MODE_PRIVATE)
        val configuration = ExtDocsDesignationConfiguration.from(
            prefs = sharedPrefs,
            remoteSettingsRepository = remoteSettingsRepository,
        )
        // Only the cashier variant is rewritten: copy keeps its other fields and sets changed to
        // false. With the flag cleared, the next updateParkingDocuments no longer shows the dialog
        // for that reason alone.
        if (configuration is ExtDocsDesignationConfiguration.Automatically.Cashier) {
            configuration.copy(changed = false)
                .saveTo(
                    prefs = sharedPrefs,
                    remoteSettingsRepository = remoteSettingsRepository
                )
        }

        // The last two callback arguments are ignored.
        ParkedDocumentUtils.handleParkedDocumentsResponse(
            context,
            result ?: emptyList(),
            existingExtReceipts,
            merge,
            { requestState, receipts, receiptsProducts, itemsToDelete, _, _ ->
                DBUtils.updateReceiptsProducts(
                    context,
                    receipts,
                    receiptsProducts,
                    itemsToDelete,
                )
                // Published on RxBus channel 0 with a true flag, only after the database write has
                // finished.
                RxBus.publish(0, MasterConnectionEvent(true))
                viewOptional.refresh()

                // A count of 5 means at most five attempts: one initial send plus up to four
                // retries.
                sendDocumentsStatus(
                    dataUpdateAsyncTasks = dataUpdateAsyncTasks,
                    requestState = requestState,
                    retryCount = 5,
                )
            }
        )
    }

    /**
     * Retries recursively with no pause of its own. Success, or reaching a count of 1, ends it
     * silently, and no result reaches the caller. A count of 1 or less allows exactly one attempt.
     */
    private fun sendDocumentsStatus(
        dataUpdateAsyncTasks: DataUpdateAsyncTasks,
        requestState: PostUpdateParkedStatusModel,
        retryCount: Int,
    ) {
        dataUpdateAsyncTasks.startSendDocumentsStatus(requestState) { success ->
            if (!success) {
                if (retryCount > 1) {
                    sendDocumentsStatus(dataUpdateAsyncTasks, requestState, retryCount - 1)
                }
            }
        }
    }

    /**
     * Returns true only when a locked receipt was selected and the unlock dialog shown; any other
     * object, including null, gives false.
     */
    fun unlockSelectedDocument(document: Any?): Boolean {
        if (document is Receipt && document.status == ReceiptStatus.RS_LOCKED) {
            viewOptional.hideKeyboard()
            viewOptional.showUnlockConfirmationDialog(document)
            return true
        }
        return false
    }

    /**
     * Acts only on receipts. Parked ones open in a screen chosen below, paid ones ask to confirm
     * cancellation, and any other status or non-receipt object is ignored.
     */
    fun proceedSelectedDocument(document: Any?) {
        if (document is Receipt) {
            if (document.status == ReceiptStatus.RS_PARKED) {
                viewOptional.hideKeyboard()
                // Document type is checked before receipt type, so a RETURN receipt with document
                // type 10 or 11 still opens as an invoice.
                if (document.documentType == 10 || document.documentType == 11) {
                    viewOptional.openInvoice(document)
                } else if (document.type == Receipt.RETURN) {
                    viewOptional.openReceiptInReturns(document)
                } else {
                    viewOptional.openReceiptInCashdesk(document)
                }
            }
            if (document.status == ReceiptStatus.RS_PAYED) {
                viewOptional.showCancellationConfirmationDialog(document)
            }
        }
    }

    /**
     * The confirmation is shown only for a ReceiptProduct that passes the same cancellation check
     * the row builder uses, with the last-document-only remote setting.
     */
    fun proceedSelectedDocumentItem(context: Context, documentItemObject: Any?) {
        if (documentItemObject is ReceiptProduct &&
            DocumentsHelper.canProceedReceiptProductCancellation(
                context,
                documentItemObject.receipt,
                documentItemObject,
                remoteSettingsRepository.saleAllowCancellationLastDocumentOnly
            )
        ) {
            viewOptional.showCancellationConfirmationDialog(documentItemObject)
        }
    }

    /**
     * Maps receipts to rows off the main thread and emits them. A newer call first cancels and
     * waits for the older job, so an older list is never emitted after a newer one.
     */
    fun buildAdapterData(
        context: Context,
        adapterMode: DocumentsExpandableListAdapter.AdapterMode,
        receipts: List<Receipt>,
    ) {
        // Captured before reassignment, so the new job can cancel the job it replaces.
        val previousJob = prepareDataJob
        // A fresh scope on every call, not tied to the view model, so clearing the view model does
        // not cancel this job.
        prepareDataJob = CoroutineScope(Dispatchers.IO).launch {
            previousJob?.cancelAndJoin() // Cancel the previous job if running
            try {
                // The formatter and business processor factory are created once per call and
                // shared by every row.
                val sp = SPManager(context)
                val currencyFormat = DocumentsHelper.getCurrencyFormat(sp)
                val businessProcessorFactory = BusinessProcessorFactory(sp)
                // refusesStorno (the receipt or all of its products refuse storno) drives the
                // colour, header and canAnyRefusesStorno. refusesCancellation drives the action
                // button and its text.
                val mappedReceipts = receipts.map { receipt ->
                    val refusesStorno =
                        receipt.refuseStorno || receipt.allProductsRefusesStorno(context)
                    // Parked receipts never refuse cancellation; because && short-circuits, the
                    // helper is not even called for them.
                    val refusesCancellation =
                        receipt.status != ReceiptStatus.RS_PARKED &&
                                DocumentsHelper.receiptRefusesCancellation(
                                    receipt,
                                    context
                                )

                    val receiptColorResourceId = DocumentsHelper.getReceiptColorResourceId(
                        receipt,
                        refusesStorno,
                    )
                    val receiptIconResourceId = DocumentsHelper.getReceiptIconResourceId(receipt)
                    val receiptActionButtonColorResourceId =
                        DocumentsHelper.getReceiptActionButtonColorResourceId(
                            receipt,
                            refusesCancellation
                        )
                    val receiptActionText = DocumentsHelper.getReceiptActionText(
                        context,
                        receipt,
                        refusesCancellation,
                    )
                    // The view state's refusesStorno field receives refusesCancellation, not the
                    // local refusesStorno.
                    ReceiptViewState(
                        receiptReference = receipt,
                        backgroundColorResource = receiptColorResourceId,
                        documentPictogramResource = receiptIconResourceId,
                        actionButtonBackgroundResourceId = receiptActionButtonColorResourceId,
                        refusesStorno = refusesCancellation,
                        actionText = receiptActionText,
                        receiptStatus = receipt.status,
                        header = DocumentUtils.buildHeader(
                            context,
                            adapterMode,
                            receipt,
                            refusesStorno
                        ),
                        detailGroup = DocumentUtils.buildDetails(
                            context,
                            adapterMode,
                            receipt,
                            businessProcessorFactory,
                            currencyFormat
                        ),
                        canAnyRefusesStorno = refusesStorno
                    )
                }
                // An empty receipts list emits an empty list, which replaces the replayed one.
                _adapterData.emit(mappedReceipts)
            } finally {
                // The finally block also runs when a newer call cancels this job, so that
                // cancellation sets isLoading to false as well.
                _isLoading.value = false
            }
        }
    }
}
