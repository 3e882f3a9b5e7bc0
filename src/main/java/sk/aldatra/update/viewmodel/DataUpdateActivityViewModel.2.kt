/*
 * Runs the data update screen's downloads as one fixed chain on DataUpdateAsyncTasks, where each
 * completion callback records a TaskState and starts the next step whether or not the previous one
 * succeeded. onCreate combines the per-task state flows into group states. Once the overall state
 * leaves IN_PROGRESS, it lifts the back-press block and allows finishing on outside touch. The
 * parked documents branch forks off after contacts and may stop for dialogs. The activity answers
 * those dialogs through the on…Click methods, which resume the branch or settle its state. Every
 * UI request goes out as an Event through sendEventToChannel.
 */
package sk.aldatra.update.viewmodel

import android.app.Application
import android.content.Context
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.viewModelScope
import com.zallador.a3pos.R
import com.zallador.a3pos.api.models.ParkedDocumentResponse
import com.zallador.a3pos.api.models.PostUpdateParkedStatusModel
import com.zallador.a3pos.db.Receipt
import com.zallador.a3pos.events.GeneralEvent
import com.zallador.a3pos.events.MasterConnectionEvent
import com.zallador.a3pos.models.ExtDocsDesignationConfiguration
import com.zallador.a3pos.models.ExtDocsDesignationConfiguration.Automatically
import com.zallador.a3pos.models.ExtDocsDesignationConfiguration.Manually
import com.zallador.a3pos.models.ExtDocsDesignationConfiguration.NotSet
import com.zallador.a3pos.utils.DBUtils
import com.zallador.a3pos.utils.ParkedDocumentUtils
import com.zallador.a3pos.utils.RxBus
import com.zallador.a3pos.utils.SPManager
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch
import sk.aldatra.codelists.barcodes.manager.BarcodesManager
import sk.aldatra.hostdevice.manager.HostDeviceManager
import sk.aldatra.kit.feature.commonbinding.BindingViewModel
import sk.aldatra.kit.provider.server.codelists.settingsbarcodes.data.SettingsBarcodesRemoteDataSource
import sk.aldatra.kit.provider.settings.remote.domain.RemoteSettingsRepository
import sk.aldatra.kit.tool.common.asMutable
import sk.aldatra.kit.tool.logging.Logging
import sk.aldatra.kit.tool.logging.Event as LogEvent
import sk.aldatra.update.task.DataUpdateAsyncTasks
import sk.aldatra.utils.isMobileWaiterOberonEnabled

/**
 * A lifecycle-aware view model whose onCreate must run for the chain to start. It exposes state
 * flows for binding and sends Event values for dialogs, toasts and window behaviour.
 */
@HiltViewModel
class DataUpdateActivityViewModel @Inject constructor(
    private val application: Application,
    savedStateHandle: SavedStateHandle,
    internal val spManager: SPManager,
    private val hostDeviceManager: HostDeviceManager,
    internal val dataUpdateAsyncTasks: DataUpdateAsyncTasks,
    private val barcodesManager: BarcodesManager,
    private val settingsBarcodesRemoteDataSource: SettingsBarcodesRemoteDataSource,
    private val remoteSettingsRepository: RemoteSettingsRepository
) : BindingViewModel<DataUpdateActivityViewModel.Event>(application) {

    /**
     * Logger function that takes a lambda producing the log event instead of a ready event.
     */
    private val log: (() -> LogEvent) -> Unit by lazy { Logging(DataUpdateActivityViewModel::class.java.simpleName) }

    /**
     * Both settings flags are read once, at construction, so changing them during an update does
     * not switch the product source or the parked documents branch.
     */
    private val isMobileWaiterOberonEnabled = remoteSettingsRepository.isMobileWaiterOberonEnabled
    /**
     * Parked documents are downloaded only when the external document download setting is on and
     * Oberon is off.
     */
    private val parkedDocumentsDownloadAllowed = remoteSettingsRepository.distributionDownloadExternalDoc && !isMobileWaiterOberonEnabled
    /**
     * A missing key counts as a normal update, with no timestamp clearing.
     */
    private val dataRestoreMode: Boolean = savedStateHandle.get<Boolean>("KEY_DATA_RESTORE_MODE") ?: false

    val parkedDocumentsGroupVisible = parkedDocumentsDownloadAllowed
    val productsTitleText: String = application.getString(if (isMobileWaiterOberonEnabled) R.string.oberon_products else R.string.products)

    /**
     * Each state is exposed as a read-only StateFlow but backed by a MutableStateFlow that this
     * class writes through asMutable(). Every task starts IN_PROGRESS, so a group cannot finish
     * until each of its members has been set.
     */
    internal val pidTaskState: StateFlow<TaskState> = MutableStateFlow(TaskState.IN_PROGRESS)
    internal val deviceInfoTaskState: StateFlow<TaskState> = MutableStateFlow(TaskState.IN_PROGRESS)
    internal val vatsTaskState: StateFlow<TaskState> = MutableStateFlow(TaskState.IN_PROGRESS)
    internal val textCodesTaskState: StateFlow<TaskState> = MutableStateFlow(TaskState.IN_PROGRESS)
    internal val unitsTaskState: StateFlow<TaskState> = MutableStateFlow(TaskState.IN_PROGRESS)
    internal val paymentsTaskState: StateFlow<TaskState> = MutableStateFlow(TaskState.IN_PROGRESS)
    internal val cashiersTaskState: StateFlow<TaskState> = MutableStateFlow(TaskState.IN_PROGRESS)
    internal val parkingCategoriesTaskState: StateFlow<TaskState> = MutableStateFlow(TaskState.IN_PROGRESS)
    internal val articleTypesTaskState: StateFlow<TaskState> = MutableStateFlow(TaskState.IN_PROGRESS)
    internal val productCategoriesTaskState: StateFlow<TaskState> = MutableStateFlow(TaskState.IN_PROGRESS)
    /**
     * These three states are private because they feed only othersTaskState.
     */
    private val deviceSettingsTaskState: StateFlow<TaskState> = MutableStateFlow(TaskState.IN_PROGRESS)
    private val printersConfigurationTaskState: StateFlow<TaskState> = MutableStateFlow(TaskState.IN_PROGRESS)
    private val settingsBarcodesTaskState: StateFlow<TaskState> = MutableStateFlow(TaskState.IN_PROGRESS)
    /**
     * Written only by the combine in onCreate, never by a task callback.
     */
    val configurationGroupTaskState: StateFlow<TaskState> = MutableStateFlow(TaskState.IN_PROGRESS)

    val productsTaskState: StateFlow<TaskState> = MutableStateFlow(TaskState.IN_PROGRESS)
    /**
     * The progress values are normalized with normalizeToDefaultRange before being published.
     */
    val productsTaskProgress: StateFlow<Int> = MutableStateFlow(0)
    val companyContactsTaskState: StateFlow<TaskState> = MutableStateFlow(TaskState.IN_PROGRESS)
    val companyContactsTaskProgress: StateFlow<Int> = MutableStateFlow(0)
    val contactsTaskState: StateFlow<TaskState> = MutableStateFlow(TaskState.IN_PROGRESS)
    val contactsTaskProgress: StateFlow<Int> = MutableStateFlow(0)

    val parkedDocumentsTaskState: StateFlow<TaskState> = MutableStateFlow(TaskState.IN_PROGRESS)
    val othersTaskState: StateFlow<TaskState> = MutableStateFlow(TaskState.IN_PROGRESS)

    /**
     * Created disabled. startDataUpdateLogic enables it, and onCreate disables it again once the
     * overall state is no longer IN_PROGRESS.
     */
    val onBackPressedCallback: OnBackPressedCallback = object : OnBackPressedCallback(false) {
        // Swallows back presses while the update is running.
        override fun handleOnBackPressed() = Unit
    }

    /**
     * Collection is set up before the chain starts. The states are StateFlows that keep their
     * latest value, so a collector that starts later still sees results already written.
     */
    override fun onCreate(owner: LifecycleOwner) {
        owner.lifecycleScope.launch {
            // Aggregates single task states into a group state.
            fun Array<TaskState>.toGroupState() = when {
                any { it == TaskState.IN_PROGRESS } -> TaskState.IN_PROGRESS
                any { it == TaskState.FAILED } -> TaskState.FAILED
                else -> TaskState.SUCCESS
            }

            // Collection stops when the owner drops below STARTED and restarts from the current
            // values when it returns, so no result is lost while stopped.
            owner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch {
                    // Derives the configuration group from the ten steps that run before products.
                    combine(
                        listOf(
                            pidTaskState, deviceInfoTaskState, vatsTaskState, textCodesTaskState, unitsTaskState,
                            paymentsTaskState, cashiersTaskState, parkingCategoriesTaskState, articleTypesTaskState,
                            productCategoriesTaskState
                        )
                    ) { it.toGroupState() }.collect { configurationGroupTaskState.asMutable().value = it }
                }
                // Derives the others group from device settings, printers configuration and
                // settings barcodes, which are the last three steps of the chain.
                launch {
                    combine(
                        listOf(deviceSettingsTaskState, printersConfigurationTaskState, settingsBarcodesTaskState)
                    ) { it.toGroupState() }.collect { othersTaskState.asMutable().value = it }
                }
                // The top-level combine depends on the two group flows written above, so it only
                // completes after they do. A FAILED group counts as finished just as much as
                // SUCCESS.
                combine(
                    listOf(
                        configurationGroupTaskState, productsTaskState, companyContactsTaskState, contactsTaskState,
                        parkedDocumentsTaskState, othersTaskState
                    )
                ) { it.toGroupState() }.collect { state ->
                    if (state != TaskState.IN_PROGRESS) {
                        // Both failure and success unlock leaving the screen. Only a state that is
                        // still running blocks it.
                        onBackPressedCallback.isEnabled = false
                        sendEventToChannel(Event.FinishOnTouchOutsideEnabled(true))
                    }
                }
            }
        }
        startDataUpdateLogic()
    }

    private fun startDataUpdateLogic() {
        // In restore mode, the stored data timestamps are cleared before any download starts.
        if (dataRestoreMode)
            spManager.clearDataTimestamps()

        // These stay in force until the top-level combine in onCreate reports completion.
        onBackPressedCallback.isEnabled = true
        sendEventToChannel(Event.FinishOnTouchOutsideEnabled(false))

        // Order: pid, device info, vats, text codes, units, payments, cashiers, parking
        // categories, article types, product categories, products, company contacts, contacts,
        // device settings, printers, settings barcodes. Parked documents fork from contacts.
        downloadPid()
    }

    private fun downloadPid() {
        // The callback records the result and always moves on, so one failed step never stops the
        // rest of the chain.
        dataUpdateAsyncTasks.startPidAsyncTask { isSuccess ->
            pidTaskState.asMutable().value = isSuccess.toTaskState()
            downloadDeviceInfo()
        }
    }

    private fun downloadDeviceInfo() {
        dataUpdateAsyncTasks.startCheckDeviceAsyncTask { isSuccess ->
            deviceInfoTaskState.asMutable().value = isSuccess.toTaskState()
            // Publishes a GeneralEvent on RxBus channel 0 after the device check and before the
            // chain continues.
            RxBus.publish(0, GeneralEvent())

            downloadVats()
        }
    }

    private fun downloadVats() {
        // Vats is the only step started from viewModelScope. Its callback continues the chain the
        // same way as the others.
        viewModelScope.launch {
            dataUpdateAsyncTasks.startDownloadVatsAsyncTask { isSuccess ->
                vatsTaskState.asMutable().value = isSuccess.toTaskState()
                downloadTextCodes()
            }
        }
    }

    internal fun downloadTextCodes() {
        dataUpdateAsyncTasks.startDownloadTextCodesAsyncTask { isSuccess ->
            textCodesTaskState.asMutable().value = isSuccess.toTaskState()
            downloadUnits()
        }
    }

    private fun downloadUnits() {
        dataUpdateAsyncTasks.startDownloadUnitsAsyncTask { isSuccess ->
            unitsTaskState.asMutable().value = isSuccess.toTaskState()
            downloadPayments()
        }
    }

    private fun downloadPayments() {
        dataUpdateAsyncTasks.startDownloadPaymentsAsyncTask { isSuccess ->
            paymentsTaskState.asMutable().value = isSuccess.toTaskState()
            downloadCashiers()
        }
    }

    private fun downloadCashiers() {
        dataUpdateAsyncTasks.startDownloadCashiersAsyncTask { isSuccess ->
            cashiersTaskState.asMutable().value = isSuccess.toTaskState()
            downloadParkingObjectsAndCategories()
        }
    }

    private fun downloadParkingObjectsAndCategories() {
        dataUpdateAsyncTasks.startDownloadParkingCategoriesAsyncTask { isSuccess ->
            parkingCategoriesTaskState.asMutable().value = isSuccess.toTaskState()
            downloadArticleTypes()
        }
    }

    private fun downloadArticleTypes() {
        dataUpdateAsyncTasks.startDownloadArticleTypesAsyncTask { isSuccess ->
            articleTypesTaskState.asMutable().value = isSuccess.toTaskState()
            downloadProductCategories()
        }
    }

    private fun downloadProductCategories() {
        dataUpdateAsyncTasks.startDownloadProductCategoriesAsyncTask { isSuccess ->
            productCategoriesTaskState.asMutable().value = isSuccess.toTaskState()
            // The product source depends on the Oberon flag captured at construction.
            if (isMobileWaiterOberonEnabled) {
                downloadOberonProducts()
            } else {
                downloadProducts()
            }
        }
    }

    /**
     * Obtains a location guid with the stored Oberon address and credentials before products can
     * be fetched.
     */
    private fun downloadOberonProducts() {
        dataUpdateAsyncTasks.startDownloadOberonGuidAsyncTask(
            spManager.mobileWaiterOberonIp,
            spManager.mobileWaiterOberonPort,
            spManager.mobileWaiterOberonUsername,
            spManager.mobileWaiterOberonPassword
        ) { isSuccess, locationGuid  ->
            if (!isSuccess || locationGuid == null) {
                // A failed login or a null guid marks products FAILED and jumps to company
                // contacts so that the later steps still run.
                productsTaskState.asMutable().value = TaskState.FAILED
                downloadCompanyContacts()
            } else {
                // On success, the chain continues only through OberonProductsDownloadCallback,
                // which receives this view model and the guid.
                dataUpdateAsyncTasks.startDownloadOberonNotesAsyncTask(
                    spManager.mobileWaiterOberonIp, spManager.mobileWaiterOberonPort, locationGuid,
                    OberonProductsDownloadCallback(this@DataUpdateActivityViewModel, locationGuid)
                )
            }
        }
    }

    private fun downloadProducts() {
        // Takes three lambdas: completion, a retry that calls downloadProducts again from the
        // start, and progress.
        dataUpdateAsyncTasks.startDownloadProductsAsyncTask(
            { isSuccess ->
                productsTaskState.asMutable().value = isSuccess.toTaskState()
                downloadCompanyContacts()
            },
            { downloadProducts() },
            { progress -> productsTaskProgress.asMutable().value = progress.normalizeToDefaultRange() }
        )
    }

    /**
     * Internal so that code outside this class, such as the Oberon callback, can resume the chain
     * at this step.
     */
    internal fun downloadCompanyContacts() {
        dataUpdateAsyncTasks.startDownloadCompaniesAsyncTask(
            { isSuccess ->
                companyContactsTaskState.asMutable().value = isSuccess.toTaskState()
                downloadContacts()
            },
            { progress -> companyContactsTaskProgress.asMutable().value = progress.normalizeToDefaultRange() }
        )
    }

    private fun downloadContacts() {
        dataUpdateAsyncTasks.startDownloadCustomersAsyncTask(
            { isSuccess ->
                contactsTaskState.asMutable().value = isSuccess.toTaskState()

                // NotSet and Automatically configurations download straight away. Manually first
                // asks for a route, prefilled with its saved designation.
                if (parkedDocumentsDownloadAllowed) {
                    val sp = application.getSharedPreferences("com.zallador.a3pos", Context.MODE_PRIVATE)
                    val configuration = ExtDocsDesignationConfiguration.from(sp, remoteSettingsRepository)
                    
                    if (configuration is NotSet) {
                        downloadParkedDocuments(configuration)
                    } else if (configuration is Manually) {
                        showRouteSelectionDialog(configuration.designation)
                    } else if (configuration is Automatically) {
                        downloadParkedDocuments(configuration)
                    }
                } else {
                    // Marked SUCCESS when the branch is not allowed, so it does not keep the
                    // overall state IN_PROGRESS.
                    parkedDocumentsTaskState.asMutable().value = TaskState.SUCCESS
                }
                
                // Called without waiting for parked documents, so the remaining steps run
                // alongside that branch and its dialogs.
                downloadDeviceSettings()
            },
            { progress ->  contactsTaskProgress.asMutable().value = progress.normalizeToDefaultRange() }
        )
    }
    
    private fun downloadDeviceSettings() {
        dataUpdateAsyncTasks.startDownloadDeviceSettings { isSuccess ->
            deviceSettingsTaskState.asMutable().value = isSuccess.toTaskState()
            downloadPrintersConfiguration()
        }
    }

    private fun downloadPrintersConfiguration() {
        dataUpdateAsyncTasks.startDownloadPrintersConfiguration(
            hostDeviceManager
        ) { isSuccess ->
            printersConfigurationTaskState.asMutable().value = isSuccess.toTaskState()
            downloadSettingsBarcodes()
        }
    }

    /**
     * Last step of the chain. No further call follows, and the others group can complete once this
     * state is set.
     */
    private fun downloadSettingsBarcodes() {
        dataUpdateAsyncTasks.startDownloadSettingsBarcodes(
            barcodesManager,
            settingsBarcodesRemoteDataSource
        ) { isSuccess ->
            settingsBarcodesTaskState.asMutable().value = isSuccess.toTaskState()
        }
    }

    private fun showRouteSelectionDialog(inputPrefill: String?) {
        // Copies the stored route history into a list for the dialog event.
        val history = spManager.extDocsRouteInputHistory.toList()
        sendEventToChannel(Event.ShowRouteSelectionDialog(inputPrefill, history))
    }

    /**
     * Saves the entered route as a Manually configuration and records it in history. It then reads
     * the configuration back from preferences, so the download uses the stored form.
     */
    fun onRouteSelectionDialogConfirmClick(input: String) {
        val sp = application.getSharedPreferences("com.zallador.a3pos", Context.MODE_PRIVATE)
        Manually(input).saveTo(sp, remoteSettingsRepository)

        spManager.addExtDocsRouteInputHistory(input)

        downloadParkedDocuments(ExtDocsDesignationConfiguration.from(sp, remoteSettingsRepository))
    }

    fun onRouteSelectionDialogCancelClick() {
        // Cancelling fails only this branch. The overall state can still complete.
        parkedDocumentsTaskState.asMutable().value = TaskState.FAILED
    }

    private fun downloadParkedDocuments(designationConfiguration: ExtDocsDesignationConfiguration) {
        dataUpdateAsyncTasks.startDownloadParkedDocuments(
            designationConfiguration.designation
        ) { isSuccess, documents ->
            if (!isSuccess || documents == null) {
                // A failed request or a null document list both fail the branch without touching
                // local receipts.
                parkedDocumentsTaskState.asMutable().value = TaskState.FAILED
            } else {
                val existingExtReceipts = DBUtils.getParkedExternalReceipts(application)

                // The dialog appears when both local parked external receipts and downloaded
                // documents exist, or when an Automatically configuration is flagged changed.
                // Example: with 0 local receipts, 3 documents and no change flag, the documents
                // are merged silently. With 2 local receipts and 0 documents, the merge also runs
                // without a dialog.
                if ((existingExtReceipts.isNotEmpty() && documents.isNotEmpty()) || (designationConfiguration is Automatically && designationConfiguration.changed)) {
                    log { LogEvent.Info.All("Showing products merge or replace dialog") }

                    showProductsMergeOrReplaceDialog(documents, existingExtReceipts)
                } else {
                    log { LogEvent.Info.All("Merging parked documents without dialog") }

                    onProductsMergeOrReplaceDialogMergeClick(documents, existingExtReceipts)
                }
            }
        }
    }

    private fun showProductsMergeOrReplaceDialog(documents: List<ParkedDocumentResponse>, existingExtReceipts: List<Receipt>) {
        // Passes the replacement permission from SPManager along with the data the dialog sends
        // back.
        sendEventToChannel(Event.ShowProductsMergeOrReplaceDialog(documents, existingExtReceipts, spManager.isDistributionDocReplacementAllowed))
    }

    fun onProductsMergeOrReplaceDialogMergeClick(documents: List<ParkedDocumentResponse>, existingExtReceipts: List<Receipt>) {
        // Merge and replace differ only in the flag passed to resolveParkedDocumentsResponse.
        resolveParkedDocumentsResponse(documents, existingExtReceipts, true)
    }

    fun onProductsMergeOrReplaceDialogReplaceClick(documents: List<ParkedDocumentResponse>, existingExtReceipts: List<Receipt>) {
        resolveParkedDocumentsResponse(documents, existingExtReceipts, false)
    }

    fun onProductsMergeOrReplaceDialogCancelClick() {
        // Like route cancel, this fails the branch without stopping the rest of the update.
        parkedDocumentsTaskState.asMutable().value = TaskState.FAILED
    }

    private fun resolveParkedDocumentsResponse(documents: List<ParkedDocumentResponse>, existingExtReceipts: List<Receipt>, merge: Boolean) {
        log {
            LogEvent.Info.All(
                "Resolving parked documents: merge=$merge, documents=${documents.size}, existingExtReceipts=${existingExtReceipts.size}"
            )
        }

        val sp = application.getSharedPreferences("com.zallador.a3pos", Context.MODE_PRIVATE)
        val configuration = ExtDocsDesignationConfiguration.from(sp, remoteSettingsRepository)

        // Only the Cashier variant has its changed flag reset. This happens before the documents
        // are handled, so the next download does not force the dialog for that reason.
        if (configuration is Automatically.Cashier) {
            configuration.copy(changed = false).saveTo(sp, remoteSettingsRepository)
        }

        // The handler's callback writes the new receipts and products, removes receiptsToRemove,
        // and then publishes MasterConnectionEvent(true) before deciding what to report.
        ParkedDocumentUtils.handleParkedDocumentsResponse(application, documents, existingExtReceipts, merge) { request, receipts, receiptProducts, receiptsToRemove, receiptsCount, errorCount ->
            DBUtils.updateReceiptsProducts(application, receipts, receiptProducts, receiptsToRemove)
            RxBus.publish(0, MasterConnectionEvent(true))

            // With no errors and a positive count, the received status is sent with 5 attempts. A
            // count of 0 finishes the branch as SUCCESS right away.
            if (errorCount == 0) {
                if (receiptsCount > 0) {
                    log { LogEvent.Info.All("Downloaded $receiptsCount parked documents") }

                    sendEventToChannel(Event.ShowToast(application.getString(R.string.downloaded_parked_documents).format(receiptsCount)))
                    sendDocumentsStatus(request, 5)
                } else {
                    log { LogEvent.Info.All("No new parked documents, count=$receiptsCount") }

                    sendEventToChannel(Event.ShowToast(application.getString(R.string.no_new_external_documents)))
                    parkedDocumentsTaskState.asMutable().value = TaskState.SUCCESS
                }
            } else {
                // With errors, the status is not sent until the report dialog is confirmed.
                sendEventToChannel(Event.ShowParkedDocumentsReportDialog(request, receiptsCount, errorCount))
            }
        }
    }

    fun onParkedDocumentsReportDialogConfirmClick(request: PostUpdateParkedStatusModel) {
        // Confirmation sends the same status request with a fresh budget of 5 attempts.
        sendDocumentsStatus(request, 5)
    }

    /**
     * retryCount is the number of attempts left. Starting at 5, failures call again with 4, 3, 2
     * and 1, and the call with 1 shows the retry dialog, so there are 5 attempts in total. A
     * request with no documents succeeds without a network call.
     */
    private fun sendDocumentsStatus(request: PostUpdateParkedStatusModel, retryCount: Int) {
        if (request.documents.size > 0) {
            dataUpdateAsyncTasks.startSendDocumentsStatus(request) { isSuccess ->
                if (isSuccess) {
                    parkedDocumentsTaskState.asMutable().value = TaskState.SUCCESS
                } else {
                    if (retryCount > 1)
                        sendDocumentsStatus(request, retryCount - 1)
                    else
                        sendEventToChannel(Event.ShowSendDocumentsStatusRetryDialog(request))
                }
            }
        } else {
            parkedDocumentsTaskState.asMutable().value = TaskState.SUCCESS
        }
    }

    fun onSendDocumentsStatusRetryDialogRepeatClick(request: PostUpdateParkedStatusModel) {
        // Repeat starts a new round of 5 attempts.
        sendDocumentsStatus(request, 5)
    }

    fun onSendDocumentsStatusRetryDialogContinueClick() {
        // Continue finishes the branch as SUCCESS even though the status was not delivered.
        parkedDocumentsTaskState.asMutable().value = TaskState.SUCCESS
    }

    private fun startCountDownTimer(timeMillis: Long, callback: () -> Unit) {
        viewModelScope.launch {
            delay(timeMillis)
            callback()
        }
    }

    /**
     * One-off messages to the activity, sent through sendEventToChannel.
     */
    sealed class Event {
        data class FinishOnTouchOutsideEnabled(val enabled:  Boolean): Event()
        object Finish : Event()
        data class ShowRouteSelectionDialog(val inputPrefill: String?, val history: List<String>): Event()
        data class ShowProductsMergeOrReplaceDialog(val documents: List<ParkedDocumentResponse>, val existingExtReceipts: List<Receipt>, val isDistributionDocReplacementAllowed: Boolean): Event()
        data class ShowParkedDocumentsReportDialog(val request: PostUpdateParkedStatusModel, val successCount: Int, val errorCount: Int): Event()
        data class ShowSendDocumentsStatusRetryDialog(val request: PostUpdateParkedStatusModel): Event()
        /**
         * Toast length defaults to Toast.LENGTH_LONG.
         */
        data class ShowToast(val text: String, val length: Int = Toast.LENGTH_LONG): Event()
    }

    enum class TaskState(val value: Int) { IN_PROGRESS(0), FAILED(1), SUCCESS(2) }
}
