/*
 * Backs the screen that lists parked and locked receipts, letting the user expand, search, select,
 * pay, unlock or pick one of them. Receipts are loaded from the database on a background coroutine
 * and turned into a map from each summary row to its child rows, held in `_documents`. That map is
 * combined with the search query to produce filtered results, and the init block flattens the
 * chosen map into the adapter list. Click and check callbacks rewrite entries of the map, and
 * every rewrite flows back through the same pipeline. Selection totals and the bulk print flag are
 * recomputed from the checked summaries after each check change.
 */
package com.zallador.a3pos.cashdesk.parkeddocuments

import dagger.hilt.android.lifecycle.HiltViewModel

import android.app.Application
import android.content.DialogInterface
import android.content.Intent
import android.widget.Toast
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import com.zallador.a3pos.R
import com.zallador.a3pos.cashdesk.parkeddocuments.model.ParkedDocumentAdapterItem
import com.zallador.a3pos.cashdesk.parkeddocuments.model.ParkedDocumentDetail
import com.zallador.a3pos.cashdesk.parkeddocuments.model.ParkedDocumentItem
import com.zallador.a3pos.cashdesk.parkeddocuments.model.ParkedDocumentSummary
import com.zallador.a3pos.db.DBHelper
import com.zallador.a3pos.db.Receipt
import com.zallador.a3pos.db.ReceiptStatus
import com.zallador.a3pos.enums.PaymentTypeId
import com.zallador.a3pos.utils.DBUtils
import com.zallador.a3pos.utils.SPManager
import com.j256.ormlite.dao.Dao
import com.j256.ormlite.stmt.QueryBuilder
import com.j256.ormlite.stmt.Where
import sk.aldatra.businesslogic.BusinessProcessorFactory
import sk.aldatra.documents.DocumentsExpandableListAdapter
import sk.aldatra.documents.DocumentsHelper
import sk.aldatra.kit.feature.commonbinding.BindingViewModel
import sk.aldatra.kit.provider.settings.remote.domain.RemoteSettingsRepository
import sk.aldatra.kit.tool.common.extension.showToast
import sk.aldatra.kit.tool.logging.Event.Error.Verbose
import sk.aldatra.kit.tool.logging.Logging
import sk.aldatra.receiptprocessing.buildParkedDocumentItem
import sk.aldatra.receiptprocessing.buildParkedDocumentSummary
import sk.aldatra.receiptprocessing.expandSummaryIfSingle
import sk.aldatra.receiptprocessing.toDocumentSummaryMap
import sk.aldatra.receiptprocessing.toDoubleOrZero
import sk.aldatra.receiptprocessing.model.ReceiptProcessingCallback
import sk.aldatra.utils.DocumentUtils
import java.text.NumberFormat
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

@HiltViewModel
class ParkedDocumentsViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    private val application: Application,
    private val spManager: SPManager,
    remoteSettingsRepository: RemoteSettingsRepository
) : BindingViewModel<ParkedDocumentsViewModel.Event>(application) {

    private val log by lazy { Logging.invoke(ParkedDocumentsViewModel::class.java.simpleName) }

    /**
     * Required navigation argument: a missing value throws while the view model is being
     * constructed, so the screen cannot open without a mode.
     */
    private val parkedDocumentsMode: ParkedDocumentsMode =
        savedStateHandle.get("KEY_PARKED_DOCUMENTS_MODE") ?: throw IllegalStateException(
            "Parked documents mode cannot be null."
        )

    /** From search intent */
    private val searchQueryFromIntent: String? = savedStateHandle.get("KEY_SEARCH_QUERY")
    /**
     * Currency format comes from stored settings and is shared by the selection total and every
     * row built in `buildAdapterData`.
     */
    private val currencyFormat: NumberFormat = DocumentsHelper.getCurrencyFormat(spManager)
    /**
     * Read once at construction, so a later change to the remote setting does not affect an open
     * screen.
     */
    private val isPrintDocumentsInBulkAllowed: Boolean =
        remoteSettingsRepository.printDocumentsInBulk

    /**
     * Keys are the summary rows and values are their child rows: one detail row followed by
     * product rows, in insertion order.
     */
    private val _documents = MutableStateFlow(emptyMap<ParkedDocumentSummary, List<ParkedDocumentAdapterItem>>())
    private val documents: StateFlow<Map<ParkedDocumentSummary, List<ParkedDocumentAdapterItem>>> = _documents

    val searchQuery = MutableStateFlow(searchQueryFromIntent ?: "")
    /**
     * The empty initial value is what the init block sees before the first combination is
     * computed, which makes it fall back to the unfiltered documents.
     */
    private val searchResults: StateFlow<Map<ParkedDocumentSummary, List<ParkedDocumentAdapterItem>>> =
        combine(
            documents,
            searchQuery
        ) { data, query -> searchInDocumentItems(data, query) }
            .stateIn(viewModelScope, SharingStarted.WhileSubscribed(), emptyMap())

    private val _isLoading = MutableStateFlow(false)
    val isLoading: StateFlow<Boolean> get() = _isLoading

    /**
     * Starts as a plain string rather than a value passed through `currencyFormat`, so its text
     * changes format after the first selection change.
     */
    private val _sumOfSelectedReceiptsWithCurrency = MutableStateFlow("0.0")
    val sumOfSelectedReceiptsWithCurrency: StateFlow<String>
        get() = _sumOfSelectedReceiptsWithCurrency

    private val _isPrintDocumentsInBulkAllowedWithSelectedReceipts = MutableStateFlow(false)
    val isPrintDocumentsInBulkAllowedWithSelectedReceipts: StateFlow<Boolean>
        get() = _isPrintDocumentsInBulkAllowedWithSelectedReceipts

    /**
     * Each adapter callback ends up either rewriting `_documents` or sending an event, so the list
     * always redraws from state.
     */
    val adapter = ParkedDocumentAdapter(
        ::onClickDocument,
        ::onCheckDocument,
        ::onSelectDocumentClick,
        ::onLongClick,
    )

    /**
     * Loading starts before collection, and both run concurrently; whichever map arrives first is
     * flattened and shown.
     */
    init {
        queryData()
        viewModelScope.launch {
            launch {
                combine(documents, searchResults) {
                    // With an empty query every header contains "", so search results normally
                    // hold every document. The fallback to `documents` therefore only applies
                    // while results are still empty, for example before the first emission. A
                    // non-empty query with no matches shows an empty list.
                    documents, searchResults ->
                    if (searchResults.isEmpty() && searchQuery.value.isEmpty()) documents
                    else searchResults
                }.collectLatest { data ->
                    submitData(data)
                }
            }
        }
    }

    fun onBarcodeButtonClick() {
        sendEventToChannel(Event.StartScanner)
    }

    fun onClearButtonClick() {
        // Re-running the combine with an empty query makes every document visible again.
        searchQuery.value = ""
    }

    fun onCancelButtonClick() {
        sendEventToChannel(Event.Finish)
    }

    fun onPayButtonClick() {
        viewModelScope.launch {
            // Only checked summaries count; `submitData` already limits checking to documents with
            // equal `documentTypesInfo`, so the first entry stands for all of them.
            val selectedDocuments = documents.value
                .filter { (summary, _) -> summary.isChecked }
            val receiptUniqueIdAndDocumentTypesInfo = selectedDocuments.map { (summery, _) ->
                    summery.receiptUniqueId to summery.documentTypesInfo
                }
            // if there is selected one or more documents, each document must have same "paymentType"
            val selectedCommonPaymentType = receiptUniqueIdAndDocumentTypesInfo.first().second
            // get documents from database based on "receiptUniqueId"
            val receiptUniquesId = receiptUniqueIdAndDocumentTypesInfo.map { it.first }
            // Receipts are loaded fresh from the database by their unique ids rather than taken
            // from the displayed rows.
            val receipts = DBUtils.getAllReceiptsFromDbInUniqueIds(application, receiptUniquesId)
            // Payment and document type are overwritten on the in-memory objects before the
            // support check, so the processor receives the common types of the selection.
            receipts.forEach { receipt ->
                receipt.paymentType = selectedCommonPaymentType.paymentType
                receipt.documentType = selectedCommonPaymentType.documentType
            }
            if (receipts.isEmpty()) return@launch
            /**
             *  The only supported combinations are:
             *  1/ document type 0 with payment type 1
             *  2/ document type 40 with any payment type
             * */
            val canPay = (selectedCommonPaymentType.documentType == 0 && selectedCommonPaymentType.paymentType == PaymentTypeId.CASH.value) ||
                    (selectedCommonPaymentType.documentType == 40)
            // Unsupported combinations only show a toast and send no event. For example, document
            // type 0 with a non-cash payment type lands here.
            if (canPay)
                sendEventToChannel(
                    Event.Process(receipts) { result ->
                        when {
                            !result.isSuccess -> sendEventToChannel(
                                Event.ShowToast(R.string.unfortunately_request_could_not_be_processed))

                            else -> {
                                // Clears the bulk-print flag and total. Checked flags in the map
                                // are not reset here; the reload on the next line replaces the
                                // whole map.
                                refreshSelectedDocuments()
                                queryData()
                                // Partial success still reloads the data and then lists the ids
                                // that failed, so the user can re-select them through
                                // `checkFailedReceipts`.
                                result.failedReceipts?.let { failedInvoices ->
                                    if (failedInvoices.isNotEmpty()) {
                                        sendEventToChannel(
                                            Event.ShowDialogWithFailedReceipts(failedInvoices)
                                        )
                                    }
                                }
                            }
                        }
                    }
                )
            else application.showToast(R.string.function_not_supported)
        }
    }

    fun checkFailedReceipts(receiptIds: List<Long>) {
        viewModelScope.launch {
            // Only adds checks; summaries that are already checked but not listed keep their
            // state.
            val checkedDocument = documents.value.map { (summary, items) ->
                if (receiptIds.contains(summary.receiptUniqueId)) {
                    summary.copy(isChecked = true) to items
                }
                else summary to items
            }
            _documents.value = checkedDocument.toMap()
            // Reads the just-assigned map, so totals reflect both earlier and newly added checks.
            val selectedDocuments = documents.value.keys.filter { summary -> summary.isChecked }
            handleSelectedDocuments(selectedDocuments)
        }
    }

    fun refreshSelectedDocuments() {
        // Resets the total to a formatted zero and hides the bulk print button.
        handleSelectedDocuments(emptyList())
    }

    private fun queryData() {
        // Set on the caller's thread and cleared from the IO coroutine once the query finishes.
        // Because `runDatabaseQuery` catches its own exceptions, the flag is cleared even when
        // loading fails.
        _isLoading.value = true
        CoroutineScope(Dispatchers.IO).launch {
            runDatabaseQuery()
            _isLoading.value = false
        }
    }

    private fun submitData(data: Map<ParkedDocumentSummary, List<ParkedDocumentAdapterItem>>) {
        // Once any summary is checked, only summaries with the same `documentTypesInfo` and a
        // visible check box stay in the list. For example, with a checked summary of type info A,
        // an unchecked summary of type info B disappears until the check is cleared.
        val selected = data.keys.firstOrNull {
            summary -> summary.isChecked
        }
        val filteredData = data.filter { (summary, items) ->
            selected == null || ((selected.documentTypesInfo == summary.documentTypesInfo) && summary.showCheckBox)
        }.flatMap { (summary, items) ->
            if (summary.isExpanded) {
                // Expanded summaries are followed by all of their children, which include the
                // detail row and the product rows.
                listOf(summary) + items
            } else {
                listOf(summary)
            }
        }
        adapter.submitList(filteredData)
    }

    private fun onSelectDocumentClick(documentSummary: ParkedDocumentSummary) {
        sendEventToChannel(
            Event.FinishWithResult(
                Intent().apply {
                    // Returns the chosen receipt's unique id to the calling screen under this key.
                    putExtra(
                        "KEY_PARKED_RECEIPT_ID_RESULT",
                        documentSummary.receiptUniqueId
                    )
                }
            )
        )
    }

    private fun onLongClick(documentSummary: ParkedDocumentSummary, position: Int): Boolean {
        val receipt = Receipt.getReceiptById(application,documentSummary.receiptUniqueId)
        // Consumes the long press only for locked receipts, and returns false otherwise so other
        // handling can proceed.
        if (receipt != null && receipt.status == ReceiptStatus.RS_LOCKED) {
            DocumentsHelper.showUnlockConfirmationDialog(
                application,
                receipt,
                DialogInterface.OnClickListener { _, _ ->
                    receipt.unlock(application)
                    // Rebinds just that row after unlocking; the map in `_documents` is not
                    // rebuilt.
                    adapter.notifyItemChanged(position)
                }
            )
            return true
        }
        return false
    }

    private fun onClickDocument(clickedDocument: ParkedDocumentSummary) {
        // Toggling `isExpanded` makes `submitData` add or drop this summary's children on the next
        // emission.
        updateDocumentInState(clickedDocument) { summary ->
            summary.copy(isExpanded = !summary.isExpanded)
        }
    }

    private fun onCheckDocument(clickedDocument: ParkedDocumentSummary, isChecked: Boolean) {
        updateDocumentInState(clickedDocument) { summary ->
            summary.copy(isChecked = isChecked)
        }
        // Reads state after the update so the toggled summary is counted in the total.
        val selectedDocuments = documents.value.keys.filter { summary -> summary.isChecked }
        handleSelectedDocuments(selectedDocuments)
    }

    private fun updateDocumentInState(
        clickedDocument: ParkedDocumentSummary,
        update: (ParkedDocumentSummary) -> ParkedDocumentSummary
    ) {
        // Matches on `receiptUniqueId` instead of equality, because the clicked summary may be a
        // copy whose flags or search query differ from the stored key. The map is rebuilt so that
        // the StateFlow emits a new value.
        val newDocuments = documents.value.map { (summary, items) ->
            if (summary.receiptUniqueId == clickedDocument.receiptUniqueId) {
                update(summary) to items
            } else {
                summary to items
            }
        }.toMap()
        _documents.value = newDocuments
    }

    private fun handleSelectedDocuments(
        documents: List<ParkedDocumentSummary>,
    ) {
        // show "Print in bulk" button
        _isPrintDocumentsInBulkAllowedWithSelectedReceipts.value =
            isPrintDocumentsInBulkAllowed && documents.isNotEmpty()
        // set sum of selected receipts
        val sum = documents.sumOf { summary -> summary.receiptSumWithCurrency.toDoubleOrZero() }
        _sumOfSelectedReceiptsWithCurrency.value = currencyFormat.format(sum)
    }

    private fun searchInDocumentItems(
        documents: Map<ParkedDocumentSummary, List<ParkedDocumentAdapterItem>>,
        searchQuery: String
    ): Map<ParkedDocumentSummary, List<ParkedDocumentAdapterItem>> {
        // Worked example: with query "abc", a summary headed "Receipt 12" whose product name is
        // "ABC soap" is kept. The product becomes a copy carrying the query, while the other
        // children stay unchanged. A summary with no match anywhere is left out.
        val searchResults: Map<ParkedDocumentSummary, List<ParkedDocumentAdapterItem>> = buildMap {
            documents.forEach { (summary, items) ->
                val hasMatchInHeader = summary.header.contains(searchQuery, ignoreCase = true)
                val itemsWithHighlighting = items.map { item ->
                    when (item) {
                        is ParkedDocumentDetail -> {
                            // Detail rows match on their details text; a match stores the query on
                            // the copy for highlighting.
                            val hasMatchInDetails = item.detailGroup.details.contains(searchQuery, ignoreCase = true)
                            if (hasMatchInDetails) item.copy(searchQuery = searchQuery) else item
                        }
                        is ParkedDocumentItem -> {
                            // Product rows match on name or identifier, ignoring case.
                            val hasMatchInItem = item.name.contains(searchQuery, ignoreCase = true) ||
                                    item.identifier.contains(searchQuery, ignoreCase = true)
                            if (hasMatchInItem) item.copy(searchQuery = searchQuery) else item
                        }
                        else -> item
                    }
                }

                // A match is detected through the query stored on the copies above, so the same
                // marking drives both filtering and highlighting.
                val hasMatch = itemsWithHighlighting.any { item ->
                    (item is ParkedDocumentDetail && item.searchQuery != null) ||
                            (item is ParkedDocumentItem && item.searchQuery != null)
                }

                if (hasMatchInHeader || hasMatch) {
                    // The summary key is replaced by a copy carrying the query. Later state
                    // updates therefore locate it by `receiptUniqueId`.
                    put(summary.copy(searchQuery = searchQuery), itemsWithHighlighting)
                }
            }
        }
        return searchResults
    }

    private fun runDatabaseQuery() {
        try {
            val helper: DBHelper = DBHelper.getInstance(application)
            val dao: Dao<Receipt, *> = helper.getDao(Receipt::class.java)
            val qb: QueryBuilder<Receipt, *> = dao.queryBuilder()
            // Builds the status condition as one OR clause that later gets combined with the type
            // clause.
            val where: Where<Receipt, *> = qb.where()
                .eq("status", ReceiptStatus.RS_PARKED)
                .or()
                .eq("status", ReceiptStatus.RS_LOCKED)
            // receipt types shown for the selected mode
            val types = when(parkedDocumentsMode) {
                // ALL is the union of the SALES and RETURNS type lists.
                ParkedDocumentsMode.ALL -> {
                    listOf(1, 4, 3, 5)
                }

                ParkedDocumentsMode.SALES -> {
                    listOf(1, 4)
                }

                ParkedDocumentsMode.RETURNS -> {
                    listOf(3, 5)
                }
            }
            // (status clause) AND (type clause)
            where.`in`("type", types)
                .and(2)
            // Ordered by unique number ascending and then by modification date descending.
            val receipts = qb.orderBy("uniqueNumber", true).orderBy("dateModified", false).query()
            if (receipts.isNotEmpty()) {
                buildAdapterData(receipts)
            } else {
                // With no parked or locked receipts left, for example after paying the last one,
                // the screen closes.
                sendEventToChannel(Event.Finish)
            }
        } catch (e: Exception) {
            // Failures are only logged, which leaves the previous `_documents` map on screen.
            log { Verbose(e) }
        }
    }

    private fun buildAdapterData(receipts: List<Receipt>) {
        // One factory is shared by the detail and product builders for every receipt.
        val processorFactory = BusinessProcessorFactory(spManager)

        val data = mutableListOf<ParkedDocumentAdapterItem>().apply {
            receipts.forEach { receipt ->
                val allProductsRefuseStorno = receipt.refuseStorno || receipt.allProductsRefusesStorno(application)
                val details = DocumentUtils.buildDetails(
                    application,
                    DocumentsExpandableListAdapter.AdapterMode.UnParking,
                    receipt,
                    processorFactory,
                    currencyFormat
                )
                // Hidden products are left out, and products for which `buildParkedDocumentItem`
                // returns null are dropped.
                val children = receipt.products.filter { product ->
                    !product.isHiddenProduct
                }.mapNotNull { product ->
                    buildParkedDocumentItem(
                        currencyFormat,
                        receipt,
                        product,
                        processorFactory,
                        allProductsRefuseStorno
                    )
                }
                // Looked up with the same document type for every receipt and passed to each
                // summary.
                val paymentTypes = DBUtils.getPaymentTypesByDocumentType(
                    application,
                    40
                )
                val parent = buildParkedDocumentSummary(
                    application,
                    isPrintDocumentsInBulkAllowed,
                    parkedDocumentsMode,
                    receipt,
                    details.sum,
                    allProductsRefuseStorno,
                    paymentTypes
                )
                addAll(listOf(parent, ParkedDocumentDetail(details)) + children)
            }
        }.toMutableList()

        // Transform flat list to map where key is parent and value is children
        // then expand parentSummary if there is only one summary
        val documentsMap = data
            .toDocumentSummaryMap()
            .toMutableMap<ParkedDocumentSummary, List<ParkedDocumentAdapterItem>>()
        documentsMap.expandSummaryIfSingle()

        // Replaces the whole map, which drops any earlier checked or expanded state.
        _documents.value = documentsMap
    }

    /**
     * Events sent to the hosting screen. `Process` carries the receipts together with the callback
     * that handles the processing result, and `ShowToast` defaults to a long toast.
     */
    sealed class Event {
        data object Finish : Event()
        data object StartScanner : Event()
        data class FinishWithResult(val result: Intent) : Event()
        data class ShowToast(val message: Int, val length: Int = Toast.LENGTH_LONG) : Event()
        data class ShowDialogWithFailedReceipts(val receiptIds: List<Long>) : Event()
        data class Process(
            val receipts: List<Receipt>,
            val callback: ReceiptProcessingCallback
        ) : Event()
    }
}
