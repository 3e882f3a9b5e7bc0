/*
 * Backs the main screen. When the owner's onCreate fires, it compares the fiscal printer's VAT
 * list with the database, starts data or settings downloads, and looks for receipts, invoices,
 * financial operations and daily closures still marked as sent for printing. Results reach the UI
 * as one-shot events through conflated channels exposed as flows, while access-restriction flags
 * from the remote settings are merged into one StateFlow. It also configures the manager app over
 * the native protocol, runs fiscal validity checks with an inactivity timer held in
 * inactivityTimerJob, and exposes remote settings to the activity.
 */
package com.zallador.a3pos.screens.main

import android.content.Context
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zallador.a3pos.communication.nativeprotocol.communicator.NativeCommunicator
import com.zallador.a3pos.compat.FiscalProBackwardCompat
import com.zallador.a3pos.db.FinancialOperation
import com.zallador.a3pos.db.Invoice
import com.zallador.a3pos.db.Receipt
import com.zallador.a3pos.fragments.settings.mobilewaiter.MobileWaiterRemoteServer
import com.zallador.a3pos.manager.authentication.AuthenticationManager
import com.zallador.a3pos.models.AccessRestrictionSettings
import com.zallador.a3pos.models.PrinterAndCommunicationConfiguration
import com.zallador.a3pos.payment.ReceiptManager
import com.zallador.a3pos.utils.FinanceStatusUtil
import com.zallador.a3pos.utils.ManagerDataUtil.getFrVatInfo
import com.zallador.a3pos.utils.ManagerDataUtil.isAutomaticClosureEnabled
import com.zallador.a3pos.utils.ManagerDataUtil.isExportingDocumentsToPortalEnabled
import com.zallador.a3pos.utils.ManagerDataUtil.sendRestartCommand
import com.zallador.a3pos.utils.ManagerDataUtil.setAutomaticClosureEnabled
import com.zallador.a3pos.utils.ManagerDataUtil.setExportingDocumentsToPortalEnabled
import com.zallador.a3pos.utils.PrinterAndCommunicationUtils
import com.zallador.a3pos.utils.SPManager
import java.util.Calendar
import java.util.Date
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch
import sk.aldatra.configuration.communication.domain.ConfigurationDataSynchronizationRepository
import sk.aldatra.database.common.domain.ValidateDatabaseDataUseCase
import sk.aldatra.database.vat.domain.VatRepository
import sk.aldatra.fiscal.domain.FtEkasaStateValidityManager
import sk.aldatra.fiscal.domain.model.FtEkasaValidityState
import sk.aldatra.fiscal.domain.model.OpeningLayer
import sk.aldatra.kit.provider.settings.remote.domain.RemoteSettingsRepository
import sk.aldatra.kit.provider.settings.remote.domain.model.RemoteSettingKey
import sk.aldatra.kit.provider.synchronization.settings.domain.SettingsSynchronizationService
import sk.aldatra.kit.tool.common.combine
import sk.aldatra.kit.tool.logging.Event
import sk.aldatra.kit.tool.logging.Logging
import sk.aldatra.update.manager.DataUpdateManager
import sk.aldatra.update.synchronization.SynchronizationServiceUtil.runAfterFirstDownloadEventWithTimeout
import sk.aldatra.update.task.DataUpdateAsyncTasks
import sk.aldatra.utils.isDefaultSaleScreenFavoriteProducts
import sk.aldatra.utils.isMobileWaiterLocalServerEnabled
import sk.aldatra.utils.isMobileWaiterOberonEnabled
import sk.aldatra.utils.isMobileWaiterRemoteServerEnabled

/**
 * The checks in onCreate run only if the activity adds this ViewModel as a lifecycle observer. If
 * it adds it again after being recreated, they run again, because the ViewModel outlives the
 * activity.
 */
@HiltViewModel
class MainActivityViewModel @Inject constructor(
    internal val spManager: SPManager,
    private val dataUpdateManager: DataUpdateManager,
    private val receiptManager: ReceiptManager,
    private val nativeCommunicator: NativeCommunicator,
    private val dataUpdateAsyncTasks: DataUpdateAsyncTasks,
    internal val remoteSettingsRepository: RemoteSettingsRepository,
    private val vatRepository: VatRepository,
    private val settingsSynchronizationService: SettingsSynchronizationService,
    private val authenticationManager: AuthenticationManager,
    private val validateDatabaseDataUseCase: ValidateDatabaseDataUseCase,
    private val configurationDataSynchronizationRepository: ConfigurationDataSynchronizationRepository,
    private val ftEkasaStateValidityManager: FtEkasaStateValidityManager,
) : ViewModel(), DefaultLifecycleObserver {

    /**
     * Holds the pending delayed validity check. It is null until the first start and is replaced
     * each time the timer starts.
     */
    private var inactivityTimerJob: Job? = null

    /**
     * Created on first use and tagged with the class's simple name. Callers pass a lambda that
     * builds the Event.
     */
    private val log: (() -> Event) -> Unit by lazy {
        Logging.invoke(MainActivityViewModel::class.java.simpleName)
    }

    // Channels
    private val _actionOnFailedReceipt = Channel<Receipt>(Channel.CONFLATED)
    /**
     * Conflated channels keep only the newest unreceived value, so send never suspends and an
     * older pending item is replaced by a newer one.
     */
    private val _actionOnFailedInvoice = Channel<Invoice>(Channel.CONFLATED)
    private val _actionOnFailedFinancialOperation = Channel<FinancialOperation>(Channel.CONFLATED)
    private val _actionOnFailedDailyClosure = Channel<Boolean>(Channel.CONFLATED)

    // flows
    val actionOnFailedReceipt = _actionOnFailedReceipt.receiveAsFlow()
    /**
     * receiveAsFlow hands each value to exactly one collector. With two collectors, the events
     * would be split between them rather than seen by both.
     */
    val actionOnFailedInvoice = _actionOnFailedInvoice.receiveAsFlow()
    val actionOnFailedFinancialOperation = _actionOnFailedFinancialOperation.receiveAsFlow()
    val actionOnFailedDailyClosure = _actionOnFailedDailyClosure.receiveAsFlow()

    /**
     * true asks the UI to show the VAT change dialog, and false, sent after confirmation, asks it
     * to close.
     */
    private val _showVatChangeDialog = Channel<Boolean>(Channel.CONFLATED)
    val showVatChangeDialog = _showVatChangeDialog.receiveAsFlow()

    /**
     * The pair holds whether to show the fiscal module status dialog and the message to show. The
     * message is null when hiding.
     */
    internal val _showFiscalModuleStatusDialog = Channel<Pair<Boolean, String?>>(Channel.CONFLATED)
    val showFiscalModuleStatusDialog = _showFiscalModuleStatusDialog.receiveAsFlow()

    /**
     * Merges fourteen remote access flags into one settings object. WhileSubscribed keeps the
     * upstream flows active only while someone collects, and the default
     * AccessRestrictionSettings() is the value until the first combined result arrives.
     */
    val accessRestrictions: StateFlow<AccessRestrictionSettings> = combine(
        remoteSettingsRepository.accessSalesEnabledFlow,
        remoteSettingsRepository.accessReturnsEnabledFlow,
        remoteSettingsRepository.accessFinancialOperationsEnabledFlow,
        remoteSettingsRepository.accessInvoicePaymentsEnabledFlow,
        remoteSettingsRepository.accessStornoOfInvoicePaymentEnabledFlow,
        remoteSettingsRepository.accessInCashEnabledFlow,
        remoteSettingsRepository.accessOutCashEnabledFlow,
        remoteSettingsRepository.accessRegisterTheReceiptEnabledFlow,
        remoteSettingsRepository.accessReviewOfReceiptsEnabledFlow,
        remoteSettingsRepository.accessClosuresEnabledFlow,
        remoteSettingsRepository.accessAdministrationOfProductsEnabledFlow,
        remoteSettingsRepository.accessAdministrationOfCategoriesEnabledFlow,
        remoteSettingsRepository.accessAdministrationOfAccountsEnabledFlow,
        remoteSettingsRepository.accessAdminOfReceiptsParkingEnabledFlow
    ) { sales, returns, financialOperations, invoicePayments, stornoOfInvoicePayment, inCash, outCash,
        registerTheReceipt, reviewOfReceipts, closures, administrationOfProducts, administrationOfCategories,
        administrationOfAccounts, adminOfReceiptsParking ->
        AccessRestrictionSettings(
            sales,
            returns,
            financialOperations,
            invoicePayments,
            stornoOfInvoicePayment,
            inCash,
            outCash,
            registerTheReceipt,
            reviewOfReceipts,
            closures,
            administrationOfProducts,
            administrationOfCategories,
            administrationOfAccounts,
            adminOfReceiptsParking
        )
    }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(), AccessRestrictionSettings())

    /**
     * The configuration is captured synchronously at construction, before the settings download.
     * The later comparison relies on the configuration type's equals.
     */
    init {
        // VAT update is repeated once settings are downloaded, if the configuration changed meanwhile
        val configurationBefore = PrinterAndCommunicationUtils.getConfiguration(
            spManager,
            remoteSettingsRepository
        )
        viewModelScope.launch {
            // A separate Main-dispatcher scope is passed instead of viewModelScope, so anything
            // the helper launches in that scope is not cancelled when this ViewModel is cleared.
            settingsSynchronizationService.runAfterFirstDownloadEventWithTimeout(
                CoroutineScope(Dispatchers.Main)
            ) {
                val configurationAfter = PrinterAndCommunicationUtils.getConfiguration(
                    spManager,
                    remoteSettingsRepository
                )
                if (configurationAfter != configurationBefore) {
                    doVatUpdateIfChanged()
                }
            }
        }
    }

    /**
     * Most of these steps launch coroutines and return at once, so their work runs concurrently
     * and does not finish in the order listed.
     */
    override fun onCreate(owner: LifecycleOwner) {
        doVatUpdateIfChanged()
        checkForDataUpdate()
        checkSentForPrintingReceipts()
        checkSentForPrintingInvoices()
        checkSentForPrintingFinancialOperations()
        checkSentForPrintingDailyClosure()
        configurationDataSynchronizationRepository.updateDeviceMobilityType()
    }

    /**
     * Hides the dialog before logging out. The user has to sign in again after the VAT update that
     * doVatUpdateIfChanged started.
     */
    fun onVatChangeDialogConfirmed() {
        _showVatChangeDialog.trySend(false)
        authenticationManager.logOut()
    }

    /**
     * Runs synchronously on the caller's thread and returns the use case's result unchanged.
     */
    fun validateDatabaseData(): ValidateDatabaseDataUseCase.Result =
        validateDatabaseDataUseCase.invoke()

    /**
     * Logs out first, then starts the data update with the same true flag that the VAT-change path
     * passes.
     */
    fun onDataRestoreDialogConfirmed() {
        authenticationManager.logOut()
        dataUpdateManager.startUpdate(true,)
    }

    /**
     * The check requires a configuration that is valid for native protocol communication, and
     * otherwise does nothing. A null VAT info from the fiscal device ends the check silently. An
     * empty local VAT list counts as nothing to compare, so no update starts. Any exception is
     * logged and not rethrown, so callers never learn that the check failed.
     */
    fun doVatUpdateIfChanged() {
        log { Event.Info.Verbose("Trying to update VAT list if changed.") }

        if (!PrinterAndCommunicationUtils.getConfiguration(spManager, remoteSettingsRepository).isValidForNativeProtocolCommunication()) {
            log { Event.Info.Verbose("Printer and communication configuration is not valid for native protocol communication, skipping VAT update.") }
            return
        }

        viewModelScope.launch {
            try {
                val frVatInfo = nativeCommunicator.getFrVatInfo() ?: return@launch
                // Both conditions must hold: there must be local VAT rows and they must differ
                // from the device's list. Only then are the update and the dialog triggered
                // together.
                if (vatRepository.getAllVatList().isNotEmpty() && !vatRepository.areVatListIdentical(frVatInfo.vatRateList)) {
                    log { Event.Info.Verbose("VAT list is different, updating.") }
                    dataUpdateManager.startUpdate(true)
                    _showVatChangeDialog.trySend(true)
                } else {
                    log { Event.Info.Verbose("VAT list is identical or empty, no need to update.") }
                }
            } catch (e: Exception) {
                log { Event.Error.Verbose(e) }
            }
        }
    }

    /**
     * Returns true only when all three hold: the SK 2025 VAT setting is on, the current time is
     * past the boundary built in date2025 (midnight in the device's time zone), and the last
     * closure document is older than that boundary. If any one of them is false, the result is
     * false.
     */
    fun checkLastClosureDate(context: Context): Boolean {
        val date2025 = Calendar.getInstance().also {
            it.set(2025, Calendar.JANUARY, 1, 0, 0, 0)
        }.time
        return remoteSettingsRepository.vatRatesSk2025Enabled && Date().after(
            date2025
        ) && FinanceStatusUtil.getLastClosureDocumentDate(context).before(date2025)
    }

    /**
     * Skipped entirely while the Oberon mobile waiter mode is on. A stored version code lower than
     * the built-in 1014005 triggers a full data update. Any other stored code only starts a
     * download of device settings.
     */
    private fun checkForDataUpdate() {
        if (isMobileWaiterOberonEnabled()) {
            return
        }
        val appVersionCodeLast: Int = spManager.getLastAppVersionCode()
        if (1014005 > appVersionCodeLast) {
            // The new code is saved before the update starts, so this branch runs only once for a
            // given stored value.
            spManager.setLastAppVersionCode(1014005)
            // Examples: a stored 1013999 has minor part 310 against 410, giving true. A stored
            // 1014001 differs only in the patch part, giving false.
            dataUpdateManager.startUpdate(majorOrMinorVersionChanged(appVersionCodeLast))
        } else {
            dataUpdateAsyncTasks.startDownloadDeviceSettings {
                // nothing to do here
            }
        }
    }

    /**
     * The receipt manager handles the first receipt left in the sent-for-printing state and
     * returns it. Only a non-null receipt is forwarded to the UI, and failures are only logged.
     */
    private fun checkSentForPrintingReceipts() {
        viewModelScope.launch {
            try {
                val receipt = receiptManager.handleAndGetFirstSentForPrintingReceipt()
                if (receipt != null) {
                    _actionOnFailedReceipt.send(receipt)
                }
            } catch (e: Exception) {
                log { Event.Error.Verbose(e) }
            }
        }
    }

    /**
     * Same pattern as the receipt check, applied to invoices left in the sent-for-printing state.
     */
    private fun checkSentForPrintingInvoices() {
        viewModelScope.launch {
            try {
                val invoice = receiptManager.handleAndGetFirstSentForPrintingInvoice()
                if (invoice != null) {
                    _actionOnFailedInvoice.send(invoice)
                }
            } catch (e: Exception) {
                log { Event.Error.Verbose(e) }
            }
        }
    }

    /**
     * Same pattern, for financial operations left in the sent-for-printing state.
     */
    private fun checkSentForPrintingFinancialOperations() {
        viewModelScope.launch {
            try {
                val financialOperation =
                    receiptManager.handleAndGetFirstSentForPrintingFinancialOperation()
                if (financialOperation != null) {
                    _actionOnFailedFinancialOperation.send(financialOperation)
                }
            } catch (e: Exception) {
                log { Event.Error.Verbose(e) }
            }
        }
    }

    private fun checkSentForPrintingDailyClosure() {
        viewModelScope.launch {
            try {
                val closuresSentForPrint: Boolean =
                    receiptManager.isUnfinishedDailyClosureExists()
                // Unlike the three checks above, this always sends, so collectors receive false
                // too when no unfinished closure exists.
                _actionOnFailedDailyClosure.send(closuresSentForPrint)
            } catch (e: Exception) {
                log { Event.Error.Verbose(e) }
            }
        }
    }

    @JvmOverloads
    fun checkManagerSettings(
        printerAndCommunicationConfiguration: PrinterAndCommunicationConfiguration,
        onFinish: Runnable? = null
    ) {
        viewModelScope.launch {
            log { Event.Info.Verbose("checkManagerSettings") }

            try {
                // try to set AppVersion for protocol lib
                FiscalProBackwardCompat.reloadProtocolAppVersion(nativeCommunicator)

                FiscalProBackwardCompat.setupByPaymentAppActivation(
                    nativeCommunicator = nativeCommunicator,
                    manager = spManager,
                    remoteSettingsRepository = remoteSettingsRepository
                )

                // When locations are unsupported, the method stops here, so automatic closure, the
                // drawer setting and portal export are left as they are.
                if (!FiscalProBackwardCompat.areLocationsSupported()) {
                    onFinish?.run()
                    return@launch
                }

                // Try to set automatic closure "enabled".
                var requiresManagerAppRestart: Boolean = false
                if (!nativeCommunicator.isAutomaticClosureEnabled()) {
                    nativeCommunicator.setAutomaticClosureEnabled(true)
                    // Enabling automatic closure requires a manager restart only on a host PIN
                    // pad. On other devices the change needs no restart.
                    requiresManagerAppRestart = nativeCommunicator.isHostPinPad()
                }

                // Reset to an empty set on every run, whatever its previous content.
                remoteSettingsRepository.automaticDrawerWithdrawalManagerEnabled = setOf()

                // Portal export is enforced only on a host PIN pad. Turning it on there always
                // requires a restart, even if automatic closure was already enabled.
                if (nativeCommunicator.isHostPinPad()) {
                    if (nativeCommunicator.isExportingDocumentsToPortalEnabled()) {
                        // nothing to do, expected value
                    } else {
                        nativeCommunicator.setExportingDocumentsToPortalEnabled(
                            true
                        )
                        requiresManagerAppRestart = true
                    }
                }
                // A USB Android configuration never receives the restart command, even when one is
                // required. It gets onFinish instead.
                if (requiresManagerAppRestart
                    && printerAndCommunicationConfiguration !is PrinterAndCommunicationConfiguration.Usb.Android
                ) {
                    nativeCommunicator.sendRestartCommand()
                } else {
                    onFinish?.run()
                }
            } catch (e: Exception) {
                log { Event.Error.Verbose(e) }
            }
        }
    }

    /**
     * Does nothing while fiscal validation is disabled. Each call starts a new collection in
     * viewModelScope, and earlier ones keep running. Near-end states of the certificate or of
     * protected storage show the dialog with the state's message, valid and invalid-or-unknown
     * states hide it, and any other state leaves it unchanged.
     */
    fun checkFiscalValidity(openingLayer: OpeningLayer) {
        if (!spManager.isFiscalValidationEnabled()) {
            return
        }
        viewModelScope.launch {
            ftEkasaStateValidityManager.checkValidity(openingLayer).collect { state ->
                if (state is FtEkasaValidityState.Certificate.NearEnd) {
                    _showFiscalModuleStatusDialog.trySend(true to state.message)
                } else if (state is FtEkasaValidityState.ProtectedStorage.NearEnd) {
                    _showFiscalModuleStatusDialog.trySend(true to state.message)
                } else if (state is FtEkasaValidityState.Valid || state is FtEkasaValidityState.InvalidOrUnknown) {
                    _showFiscalModuleStatusDialog.trySend(false to null)
                }
            }
        }
    }

    /**
     * Any pending check is cancelled before a new one may start. As a result, the check fires only
     * after 30 minutes without another reset.
     */
    fun resetFiscalCertificateValidationTimer() {
        inactivityTimerJob?.cancel()
        if (isInactivityFiscalCertificateValidationEnabled()) {
            startFiscalCertificateValidationTimer()
        }
    }

    private fun startFiscalCertificateValidationTimer() {
        // Runs in viewModelScope on IO, so the cancel in resetFiscalCertificateValidationTimer or
        // clearing the ViewModel stops it.
        inactivityTimerJob = viewModelScope.launch(Dispatchers.IO) {
            // One-shot timer: after the delay, it runs a single internal check and does not
            // reschedule itself. checkFiscalValidity then launches its own coroutine in
            // viewModelScope.
            delay(30.toDuration(DurationUnit.MINUTES))
            checkFiscalValidity(OpeningLayer.INTERNAL)
        }
    }

    fun isDefaultSaleScreenFavoriteProducts(): Boolean =
        remoteSettingsRepository.isDefaultSaleScreenFavoriteProducts

    /**
     * Parking counts as disabled only for the DISABLED option. Every other option value gives
     * false.
     */
    fun isParkingDisabled() = remoteSettingsRepository.parking == RemoteSettingKey.Parking.Option.DISABLED

    fun getMobileWaiterRemoteServerPort(): Int = remoteSettingsRepository.mobileWaiterRemoteServerPort

    fun getMobileWaiterLocalServerPort(): Int = remoteSettingsRepository.mobileWaiterLocalServerPort

    fun isSaleRequireLocationUpdate(): Boolean =
        remoteSettingsRepository.saleRequireLocationUpdate

    fun getMobileWaiterRemoteServer(): MobileWaiterRemoteServer = MobileWaiterRemoteServer(
        isEnabled = remoteSettingsRepository.isMobileWaiterRemoteServerEnabled,
        ipAddress = remoteSettingsRepository.mobileWaiterRemoteServerIp
    )

    fun isMobileWaiterLocalServerEnabled(): Boolean =
        remoteSettingsRepository.isMobileWaiterLocalServerEnabled

    fun isMobileWaiterOberonEnabled(): Boolean = remoteSettingsRepository.isMobileWaiterOberonEnabled

    /**
     * Any timeout greater than zero enables automatic logout. Zero or a negative value disables
     * it.
     */
    fun isAutoInactivityLogoutEnabled(): Boolean {
        return getLogoutTimeoutInMinutes() > 0
    }

    fun getLogoutTimeoutInMinutes(): Int {
        return remoteSettingsRepository.logoutTimeoutInMinutes
    }

    /**
     * Requires both conditions, so the inactivity timer never starts while validation is off, even
     * when an expiration is high priority.
     */
    fun isInactivityFiscalCertificateValidationEnabled(): Boolean {
        return spManager.isFiscalValidationEnabled() && ftEkasaStateValidityManager.isHighPriorityExpiration()
    }
}

/**
 * Compares the version codes as 3-digit groups counted from the right. The actual "1014005" splits
 * into 005, 014 and 1, and the first group is the patch part, so only the other two groups matter.
 * The literal must stay equal to the code used in checkForDataUpdate.
 */
private fun majorOrMinorVersionChanged(lastSavedVersionCode: Int): Boolean {
    val lastSavedVersionCodeString = lastSavedVersionCode.toString()
    val actualVersionCodeString = "1014005"

    if (lastSavedVersionCodeString.equals(actualVersionCodeString, ignoreCase = true)) return false

    // A shorter stored code lacks the upper groups, and getOrNull then gives null. For example,
    // 999000 has no third group, and null against "1" counts as changed.
    val reversedChunkedActualVersionCodeString = actualVersionCodeString.reversed().chunked(3)
    val reversedChunkedLastSavedVersionCodeString = lastSavedVersionCodeString.reversed().chunked(3)

    // major version changed
    if (reversedChunkedActualVersionCodeString.getOrNull(2)
        .equals(reversedChunkedLastSavedVersionCodeString.getOrNull(2), ignoreCase = true).not()
    ) return true

    // minor version changed
    if (reversedChunkedActualVersionCodeString.getOrNull(1)
        .equals(reversedChunkedLastSavedVersionCodeString.getOrNull(1), ignoreCase = true).not()
    ) return true

    // only digits from patch version changed
    return false
}
