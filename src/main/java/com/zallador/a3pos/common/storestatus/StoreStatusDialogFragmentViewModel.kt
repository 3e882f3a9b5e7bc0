/*
 * Creating the view model reads the PLU and product name from the saved state and starts loading
 * at once. loadStockStatus runs the blocking portal call on the IO dispatcher inside
 * viewModelScope. It then moves the view into one of two outcomes. On success it passes
 * toAdapterModel's table to the adapter and sets SUCCESS. On failure it puts a message in
 * errorText and sets FAILED. The view follows the two StateFlows, can call loadStockStatus again
 * to retry, and gets Dismiss through the event channel.
 */
package com.zallador.a3pos.common.storestatus

import android.app.Application
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import com.zallador.a3pos.R
import com.zallador.a3pos.api.PortalApi
import com.zallador.a3pos.api.generator.PortalApiGenerator2
import com.zallador.a3pos.api.models.ArticleStockStatus
import com.zallador.a3pos.api.models.GetArticleStockStatusRequest
import com.zallador.a3pos.common.storestatus.model.AdapterModel
import com.zallador.a3pos.common.storestatus.model.ArticleStockStatusCell
import com.zallador.a3pos.common.storestatus.model.ArticleStockStatusColumnHeader
import com.zallador.a3pos.common.storestatus.model.ArticleStockStatusRowHeader
import com.zallador.a3pos.utils.SPManager
import dagger.hilt.android.lifecycle.HiltViewModel
import java.math.BigDecimal
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import sk.aldatra.kit.feature.commonbinding.BindingViewModel
import sk.aldatra.kit.tool.logging.Event as LogEvent
import sk.aldatra.kit.tool.logging.Logging

/**
 * Asks the portal for the stock of one article (its PLU) in every store and shows it as a table:
 * a row per store, a column per EAN and characteristics variant.
 */
@HiltViewModel
class StoreStatusDialogFragmentViewModel @Inject constructor(
    application: Application,
    savedStateHandle: SavedStateHandle,
    private val spManager: SPManager,
) : BindingViewModel<StoreStatusDialogFragmentViewModel.Event>(application) {

    private val log = Logging.create("StoreStatusDialogFragmentViewModel")

    /**
     * A missing argument becomes an empty string, so the request is still sent, with an empty
     * article.
     */
    val plu: String = savedStateHandle.get<String>(StoreStatusDialogFragment.BUNDLE_KEY_PLU).orEmpty()

    val productName: String =
        savedStateHandle.get<String>(StoreStatusDialogFragment.BUNDLE_KEY_PRODUCT_NAME).orEmpty()

    /**
     * Formatted once at construction from the PLU above.
     */
    val pluText: String = application.getString(R.string.stock_status_plu_with_value, plu)

    /**
     * Starts at PROGRESS so the progress view shows before the first load is scheduled.
     */
    val viewAnimatorIndex = MutableStateFlow(StoreStatusTableViewAnimatorIndex.PROGRESS)

    val errorText = MutableStateFlow("")

    val adapter = StoreStatusTableViewAdapter()

    /**
     * Runs after the property initialisers above, so plu, the state flows and the adapter already
     * exist when loading starts.
     */
    init {
        loadStockStatus()
    }

    fun loadStockStatus() {
        // Resetting on every call makes a retry show progress again; errorText keeps its old text
        // until the next failure.
        viewAnimatorIndex.value = StoreStatusTableViewAnimatorIndex.PROGRESS
        viewModelScope.launch {
            try {
                val request = GetArticleStockStatusRequest().apply {
                    deviceType = DEVICE_TYPE
                    serialNumber = spManager.deviceId
                    article = plu
                }
                // execute() blocks until the answer arrives, hence the IO dispatcher; network
                // errors thrown here end up in the catch below.
                val response = withContext(Dispatchers.IO) {
                    PortalApiGenerator2.getInstance().createService(PortalApi::class.java)
                        .getArticleStockStatusCall(PORTAL_TOKEN, request)
                        .execute()
                }
                // Null when the answer has no body or is not successful.
                val stockStatuses = response.body()
                when {
                    // Branch order matters: 200 with stores gives the table, 200 with no stores or
                    // 204 gives the no-content text, 400 its own text, and anything else, e.g.
                    // 500, shows the code and HTTP message.
                    response.code() == 200 && !stockStatuses.isNullOrEmpty() -> {
                        adapter.setModel(toAdapterModel(stockStatuses))
                        viewAnimatorIndex.value = StoreStatusTableViewAnimatorIndex.SUCCESS
                    }
                    response.code() == 200 || response.code() == 204 ->
                        showError(getApplication<Application>().getString(R.string.store_status_error_204_no_content))
                    response.code() == 400 ->
                        showError(getApplication<Application>().getString(R.string.store_status_error_400_bad_request))
                    else -> showError("${response.code()} ${response.message()}")
                }
            } catch (exception: Exception) {
                // Also catches failures from building the table, not only from the call.
                log.send(LogEvent.Error.Verbose(exception))
                // An exception without a message leaves the error text empty.
                showError(exception.message.orEmpty())
            }
        }
    }

    fun onCloseClick() {
        sendEventToChannel(Event.Dismiss)
    }

    /**
     * The text is set before switching to FAILED, so the failed view shows the new message.
     */
    private fun showError(text: String) {
        errorText.value = text
        viewAnimatorIndex.value = StoreStatusTableViewAnimatorIndex.FAILED
    }

    sealed interface Event {
        object Dismiss : Event
    }

    companion object {
        private const val DEVICE_TYPE = "A3Mobile"
        private const val PORTAL_TOKEN = "YOUR_PORTAL_AUTH_TOKEN"

        /**
         * Stores become rows (ordered by store number), EAN and characteristics variants become
         * columns (in the order they first appear). A store without a variant gets "0".
         */
        @JvmStatic
        fun toAdapterModel(stockStatuses: List<ArticleStockStatus>): AdapterModel {
            // distinctBy keeps the first store name seen per store; e.g. entries for stores 3, 1,
            // 3 give rows 1 then 3.
            val rowHeaders = stockStatuses
                .map { ArticleStockStatusRowHeader(it.store, it.storeName) }
                .distinctBy { it.store }
                .sortedBy { it.store }
            // Duplicates are merged by ArticleStockStatusColumnHeader's equals, and
            // first-appearance order is kept.
            val columnHeaders = stockStatuses
                .map { ArticleStockStatusColumnHeader(it.ean, it.characteristic1, it.characteristic2, it.characteristic3) }
                .distinct()
            // cells[i][j] belongs to rowHeaders[i] and columnHeaders[j]; each cell scans all
            // entries, and when a store has the same variant twice only the first entry counts.
            val cells = rowHeaders.map { row ->
                columnHeaders.map { column ->
                    val stockStatus = stockStatuses.firstOrNull {
                        it.store == row.store && it.ean == column.ean &&
                            it.characteristic1 == column.characteristic1 &&
                            it.characteristic2 == column.characteristic2 &&
                            it.characteristic3 == column.characteristic3
                    }
                    // A missing entry gives an empty article and "0"; stripTrailingZeros plus
                    // toPlainString turns 12.50 into "12.5" and 10.0 into "10" rather than "1E+1".
                    ArticleStockStatusCell(
                        stockStatus?.article.orEmpty(),
                        BigDecimal.valueOf(stockStatus?.stockStatus ?: 0.0).stripTrailingZeros().toPlainString()
                    )
                }
            }
            return AdapterModel(rowHeaders, columnHeaders, cells)
        }
    }
}
