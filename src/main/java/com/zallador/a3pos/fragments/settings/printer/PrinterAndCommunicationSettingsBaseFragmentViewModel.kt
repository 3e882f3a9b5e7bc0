/*
 * A shared base ViewModel for the printer and communication settings screens. It keeps the saved
 * configuration and the receipt print option, exposes the radio-button selections and availability
 * flags as StateFlows, and sends UI events through the BindingViewModel channel. Subclasses map
 * between configurations and main radio-button ids. A main-type click passes through
 * onMainTypeCheckedButtonChanged to onMainPrinterAndCommunicationConfigurationChanged, which
 * either saves at once or emits a dialog event. That dialog's button handlers then finish the save
 * or restore the previous selection. Every save writes through the configuration setter and
 * re-runs handlePrintOptionChangeAllowed, which recomputes which print options the screen offers.
 */
package com.zallador.a3pos.fragments.settings.printer

import android.app.Application
import androidx.lifecycle.viewModelScope
import com.zallador.a3pos.R
import com.zallador.a3pos.communication.nativeprotocol.communicator.NativeCommunicator
import com.zallador.a3pos.compat.FiscalProBackwardCompat
import com.zallador.a3pos.db.Receipt
import com.zallador.a3pos.enums.ScanningDevice
import com.zallador.a3pos.events.GeneralEvent
import com.zallador.a3pos.manager.authentication.AuthenticationManager
import com.zallador.a3pos.models.PrinterAndCommunicationConfiguration
import com.zallador.a3pos.utils.DBUtils
import com.zallador.a3pos.utils.ManagerDataUtil
import com.zallador.a3pos.utils.OfflineFiscalWatch
import com.zallador.a3pos.utils.ParkingUtils
import com.zallador.a3pos.utils.PrinterAndCommunicationUtils
import com.zallador.a3pos.utils.RxBus
import com.zallador.a3pos.utils.SPManager
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import sk.aldatra.kit.feature.commonbinding.BindingViewModel
import sk.aldatra.kit.provider.settings.remote.domain.RemoteSettingsRepository
import sk.aldatra.kit.provider.settings.remote.domain.model.RemoteSettingKey
import sk.aldatra.kit.tool.common.asMutable

/**
 * Subclasses must implement the two radio-button mapping extensions. They may override
 * savePrinterAndCommunicationConfiguration to add their own steps around the save.
 */
abstract class PrinterAndCommunicationSettingsBaseFragmentViewModel(
    private val application: Application,
    private val spManager: SPManager,
    private val authenticationManager: AuthenticationManager,
    private val nativeCommunicator: NativeCommunicator,
    private val remoteSettingsRepository: RemoteSettingsRepository
) : BindingViewModel<PrinterAndCommunicationSettingsBaseFragmentViewModel.Event>(application) {

    /**
     * Starts from the persisted configuration. Assigning it is the only way the screen persists a
     * new configuration, and the setter below runs the side effects that go with that change.
     */
    protected var configuration: PrinterAndCommunicationConfiguration =
        PrinterAndCommunicationUtils.getConfiguration(application)
        set(value) {
            // Assigning an equal configuration does nothing. Persisting, offline-watch logging,
            // the protocol version reset and the scanning-device reset therefore run only on a
            // real change.
            if (field != value) {
                field = value
                PrinterAndCommunicationUtils.setConfiguration(application, value)
                OfflineFiscalWatch.INSTANCE(application)?.logAboutOfflineFileWatchHasBeenCalled()
                FiscalProBackwardCompat.resetLastProtocolAppVersion()

                // Any target other than FiskalPro.AndroidPos forces the scanning device back to
                // THIS. Switching to AndroidPos leaves the stored scanning device as it was.
                if (value !is PrinterAndCommunicationConfiguration.FiskalPro.AndroidPos) {
                    spManager.setScanningDevice(ScanningDevice.THIS)
                }
            }
        }

    /**
     * Backed by the remote settings repository. The setter writes back only when the option
     * actually differs.
     */
    var printDocumentOption: RemoteSettingKey.PrintDocumentOptions.Option =
        remoteSettingsRepository.printDocumentOptions
        set(value) {
            if (field != value) {
                field = value
                remoteSettingsRepository.printDocumentOptions = value
            }
        }

    /**
     * Exposed as a read-only StateFlow but created as a MutableStateFlow, so this class writes it
     * through asMutable(). It is seeded from the saved configuration via the subclass mapping.
     */
    val mainTypeCheckedButtonId: StateFlow<Int> =
        MutableStateFlow(configuration.toMainTypeRadioButtonId())

    /**
     * This flag and the two below start as false. They stay false until the coroutine started from
     * init finishes handlePrintOptionChangeAllowed.
     */
    val isNoPrintAllowed: StateFlow<Boolean> =
        MutableStateFlow(false)

    val isSendToEmailAllowed: StateFlow<Boolean> =
        MutableStateFlow(false)

    val isPrintOptionChangeAllowed: StateFlow<Boolean> =
        MutableStateFlow(false)

    val printReceiptOptionCheckedButtonId: StateFlow<Int> =
        MutableStateFlow(printDocumentOption.toPrintReceiptOptionRadioButtonId())

    /**
     * handlePrintOptionChangeAllowed starts its own coroutine, so this outer launch only schedules
     * that start. The flags are computed for the configuration that was saved when the ViewModel
     * was created.
     */
    init {
        viewModelScope.launch {
            handlePrintOptionChangeAllowed(configuration)
        }
    }

    /**
     * Used to seed and to reset the main selection. It should be the inverse of the mapping below,
     * or a declined dialog would restore the wrong button.
     */
    protected abstract fun PrinterAndCommunicationConfiguration.toMainTypeRadioButtonId(): Int

    protected abstract fun Int.toMainPrinterAndCommunicationConfiguration(): PrinterAndCommunicationConfiguration

    fun onNoPrintingTypeRadioButtonClick() {
        onMainTypeCheckedButtonChanged(
            checkedId = R.id.noPrintingTypeRadioButton
        )
    }

    fun onTestingModeTypeRadioButtonClick() {
        onMainTypeCheckedButtonChanged(
            checkedId = R.id.testingModeTypeRadioButton
        )
    }

    fun onFiskalProTypeRadioButtonClick() {
        onMainTypeCheckedButtonChanged(
            checkedId = R.id.fiskalProTypeRadioButton
        )
    }

    fun onSendTheReceiptToEmailOptionRadioButtonClick() {
        onPrintReceiptOptionCheckedButtonChanged(
            checkedId = R.id.sendTheReceiptToEmailOptionRadioButton
        )
    }

    fun onWithoutPrintingTheReceiptOptionRadioButtonClick() {
        onPrintReceiptOptionCheckedButtonChanged(
            checkedId = R.id.withoutPrintingTheReceiptOptionRadioButton
        )
    }

    fun onPrintTheReceiptOptionRadioButtonClick() {
        onPrintReceiptOptionCheckedButtonChanged(
            checkedId = R.id.printTheReceiptOptionRadioButton
        )
    }

    fun onAskBeforePrintTheReceiptOptionRadioButtonClick() {
        onPrintReceiptOptionCheckedButtonChanged(
            checkedId = R.id.askBeforePrintTheReceiptOptionRadioButton
        )
    }

    /**
     * Confirms the parked-receipts warning. Each parked receipt of the other mode, as chosen by
     * getParkedReceiptList, is reported to the portal as deleted and then removed from the local
     * database.
     */
    fun onParkedReceiptsExistWarningDialogPositiveButtonClick(
        newConfiguration: PrinterAndCommunicationConfiguration
    ) {
        getParkedReceiptList(newConfiguration)?.forEach { parkedReceipt ->
            ParkingUtils.sendOrderAsDeletedToPortal(
                application,
                parkedReceipt,
                authenticationManager.authenticatedUser
            )
            DBUtils.deleteParkedReceipt(application, parkedReceipt)
        }

        // Re-enters the change flow instead of saving directly. The daily-closure check still runs
        // after the parked receipts are gone.
        onMainPrinterAndCommunicationConfigurationChanged(newConfiguration)
    }

    fun onParkedReceiptsExistWarningDialogNegativeButtonClick() {
        // Reset the main radio button to last saved state
        resetMainRadioButtonTypeToLastSavedState()
    }

    /**
     * The user agreed to close the day. The closure runs first, then the save, which skips both
     * the parked-receipt check and the closure check.
     */
    fun onConfirmPrintModeChangeClosureDialogPositiveButtonClick(
        newConfiguration: PrinterAndCommunicationConfiguration
    ) {
        DBUtils.successfulDailyClosure(application)
        savePrinterAndCommunicationConfiguration(newConfiguration)
    }

    fun onConfirmPrintModeChangeClosureDialogNegativeButtonClick() {
        // Reset the main radio button to last saved state
        resetMainRadioButtonTypeToLastSavedState()
    }

    fun onConfirmPrintModeChangeClosureDialogButtonClick() {
        // Reset the main radio button to last saved state
        resetMainRadioButtonTypeToLastSavedState()
    }

    fun onBackButtonClick() {
        sendEventToChannel(Event.GoBack)
    }

    /**
     * The new selection is shown before any validation. If a warning dialog is later declined, the
     * reset handlers put back the button of the saved configuration. Re-clicking the current
     * button is ignored.
     */
    protected fun onMainTypeCheckedButtonChanged(
        checkedId: Int
    ) {
        if (mainTypeCheckedButtonId.value != checkedId) {
            mainTypeCheckedButtonId.asMutable().value = checkedId
            val newMainPrinterAndCommunicationConfiguration =
                checkedId.toMainPrinterAndCommunicationConfiguration()

            onMainPrinterAndCommunicationConfigurationChanged(newMainPrinterAndCommunicationConfiguration)
        }
    }

    /**
     * Unlike the main type, a print option change needs no confirmation. It is persisted right
     * away and a success snack bar follows.
     */
    private fun onPrintReceiptOptionCheckedButtonChanged(
        checkedId: Int
    ) {
        if (printReceiptOptionCheckedButtonId.value != checkedId) {
            printReceiptOptionCheckedButtonId.asMutable().value =
                checkedId
            printDocumentOption = checkedId.toPrintDocumentOption()

            showSuccessSnackBar(
                stringRes = R.string.print_receipt_option_has_been_changed
            )
        }
    }

    /**
     * The order matters: configuration is assigned first, so the flags are recomputed for the new
     * value. Other listeners are notified through RxBus only after the snack bar event has been
     * sent.
     */
    protected open fun savePrinterAndCommunicationConfiguration(
        newConfiguration: PrinterAndCommunicationConfiguration
    ) {
        configuration = newConfiguration
        handlePrintOptionChangeAllowed(configuration)
        showSuccessSnackBar(
            stringRes = R.string.settings_printer_settings_saved
        )
        RxBus.publish(0, GeneralEvent())
    }

    protected fun showSuccessSnackBar(stringRes: Int) {
        // Short snack bar with low priority
        sendEventToChannel(
            Event.ShowSnackBar(
                stringRes = stringRes,
                length = -1,
                priority = 1
            )
        )
    }

    protected fun showErrorSnackBar(stringRes: Int) {
        // Long snack bar with high priority
        sendEventToChannel(
            Event.ShowSnackBar(
                stringRes = stringRes,
                length = 0,
                priority = 3
            )
        )
    }

    /**
     * Checks run in this order: parked receipts for the target mode, then documents that need
     * closure, then a plain save. Example: the saved mode is TestingMode, the target is FiskalPro,
     * nothing is parked and closure documents exist, so the confirm-closure dialog is shown. With
     * the saved mode FiskalPro and the target NoPrinting, the "not possible" dialog is shown. With
     * the saved mode FiskalPro and the target Usb, the configuration is simply saved.
     */
    private fun onMainPrinterAndCommunicationConfigurationChanged(
        newConfiguration: PrinterAndCommunicationConfiguration
    ) {
        when {
            parkedReceiptsExist(newConfiguration) -> {
                sendEventToChannel(Event.ShowParkedReceiptsExistWarningDialog(newConfiguration))
            }

            documentsThatNeedClosureExist() -> {
                when {
                    // This compares the saved configuration, not the new one. Leaving testing mode
                    // with open documents always asks for a closure first.
                    configuration is PrinterAndCommunicationConfiguration.TestingMode -> {
                        // Last saved configuration has testing mode and user
                        // wants to change the print mode.
                        sendEventToChannel(
                            Event.ShowConfirmPrintModeChangeClosureDialog(
                                newConfiguration = newConfiguration
                            )
                        )
                    }

                    newConfiguration is PrinterAndCommunicationConfiguration.NoPrinting -> {
                        // Last saved configuration does not have a testing mode and user wants
                        // to change the configuration to no printing - not possible.
                        sendEventToChannel(Event.ShowPrintModeChangeNotPossibleDialog)
                    }

                    else ->
                        savePrinterAndCommunicationConfiguration(newConfiguration)
                }
            }

            else -> {
                savePrinterAndCommunicationConfiguration(newConfiguration)
            }
        }
    }

    /**
     * Uses the saved configuration, so whatever button was clicked last is discarded.
     */
    private fun resetMainRadioButtonTypeToLastSavedState() {
        mainTypeCheckedButtonId.asMutable().value = configuration.toMainTypeRadioButtonId()
    }

    /**
     * The when lists all four options and has no else. Adding an enum value makes this fail to
     * compile until a button id is mapped.
     */
    fun RemoteSettingKey.PrintDocumentOptions.Option.toPrintReceiptOptionRadioButtonId(): Int {
        return when (this) {
            RemoteSettingKey.PrintDocumentOptions.Option.PRINT -> R.id.printTheReceiptOptionRadioButton
            RemoteSettingKey.PrintDocumentOptions.Option.EMAIL -> R.id.sendTheReceiptToEmailOptionRadioButton
            RemoteSettingKey.PrintDocumentOptions.Option.NO_PRINT -> R.id.withoutPrintingTheReceiptOptionRadioButton
            RemoteSettingKey.PrintDocumentOptions.Option.ASK_BEFORE_PRINT -> R.id.askBeforePrintTheReceiptOptionRadioButton
        }
    }

    /**
     * Any id that is not one of the four receipt-option buttons maps to the remote setting's
     * default option.
     */
    private fun Int.toPrintDocumentOption(): RemoteSettingKey.PrintDocumentOptions.Option {
        return when (this) {
            R.id.printTheReceiptOptionRadioButton -> RemoteSettingKey.PrintDocumentOptions.Option.PRINT
            R.id.sendTheReceiptToEmailOptionRadioButton -> RemoteSettingKey.PrintDocumentOptions.Option.EMAIL
            R.id.withoutPrintingTheReceiptOptionRadioButton -> RemoteSettingKey.PrintDocumentOptions.Option.NO_PRINT
            R.id.askBeforePrintTheReceiptOptionRadioButton -> RemoteSettingKey.PrintDocumentOptions.Option.ASK_BEFORE_PRINT
            else -> RemoteSettingKey.PrintDocumentOptions.default
        }
    }

    /**
     * A null list from the database helper counts the same as an empty one: no parked receipts.
     */
    private fun parkedReceiptsExist(configuration: PrinterAndCommunicationConfiguration): Boolean {
        return getParkedReceiptList(configuration)?.isNotEmpty() == true
    }

    private fun documentsThatNeedClosureExist(): Boolean {
        return DBUtils.needClosureDocumentsExist(application)
    }

    /**
     * Returns receipts of the mode being left. Switching to TestingMode looks for parked non-test
     * receipts, and any other target looks for parked test receipts.
     */
    private fun getParkedReceiptList(newConfiguration: PrinterAndCommunicationConfiguration): List<Receipt>? {
        return when (newConfiguration) {
            PrinterAndCommunicationConfiguration.TestingMode -> {
                // Testing mode
                Receipt.getParkedNonTestReceiptsFromLocalDb(application)
            }
            else -> {
                // Non testing mode
                Receipt.getParkedTestReceiptsFromLocalDb(application)
            }
        }
    }

    /**
     * Runs asynchronously and sets the three availability flags for the given configuration. The
     * protocol version is reloaded from the device before any feature check reads it.
     */
    private fun handlePrintOptionChangeAllowed(configuration: PrinterAndCommunicationConfiguration) {
        viewModelScope.launch {
            val communicator: NativeCommunicator = nativeCommunicator
            try {
                // If the reload fails, only isPrintOptionChangeAllowed is cleared. The
                // send-to-email and no-print flags keep their previous values.
                FiscalProBackwardCompat.reloadProtocolAppVersion(nativeCommunicator = communicator)
            } catch (exception: Exception) {
                //error while reloading protocol app version
                isPrintOptionChangeAllowed.asMutable().value = false
                return@launch
            }

            try {
                when {
                    // Only FiskalPro and Usb configurations can offer print option changes.
                    configuration is PrinterAndCommunicationConfiguration.FiskalPro || configuration is PrinterAndCommunicationConfiguration.Usb -> {
                        when {
                            // When neither feature is supported, all flags are cleared before
                            // returning.
                            !FiscalProBackwardCompat.isWithoutPrintFeatureSupported()
                                    && !FiscalProBackwardCompat.isSendToEmailFeatureSupported()
                            -> {
                                //Fiscal version supports neither option
                                isPrintOptionChangeAllowed.asMutable().value = false
                                isSendToEmailAllowed.asMutable().value = false
                                isNoPrintAllowed.asMutable().value = false
                                return@launch
                            }

                            else -> {
                                // Changing is allowed when at least one of the two features is
                                // supported. Send-to-email then follows its own feature check.
                                isPrintOptionChangeAllowed.asMutable().value = true
                                isSendToEmailAllowed.asMutable().value =
                                    FiscalProBackwardCompat.isSendToEmailFeatureSupported()
                            }
                        }

                        // The result arrives in a callback. A null result value counts as "not
                        // allowed".
                        ManagerDataUtil.isNoPrintAllowed(communicator) { result ->
                            val isNoPrintOptionAllowed = result.value == true
                            // The no-print radio button needs both device permission and protocol
                            // support.
                            isNoPrintAllowed.asMutable().value =
                                isNoPrintOptionAllowed && FiscalProBackwardCompat.isWithoutPrintFeatureSupported()

                            // A stored NO_PRINT option that the device no longer permits falls
                            // back to PRINT, and both the button and the remote setting are
                            // updated. Only the device result is checked here, not protocol
                            // support.
                            if (printDocumentOption == RemoteSettingKey.PrintDocumentOptions.Option.NO_PRINT && !isNoPrintOptionAllowed) {
                                printReceiptOptionCheckedButtonId.asMutable().value =
                                    R.id.printTheReceiptOptionRadioButton
                                printDocumentOption =
                                    R.id.printTheReceiptOptionRadioButton.toPrintDocumentOption()
                            }
                        }
                    }

                    else -> {
                        // Other configurations disable changes but leave the send-to-email and
                        // no-print flags at their previous values.
                        isPrintOptionChangeAllowed.asMutable().value = false
                    }
                }
            } catch (exception: Exception) {
                // Any failure during the feature checks, including one in the synchronous part of
                // ManagerDataUtil.isNoPrintAllowed, disables option changes.
                isPrintOptionChangeAllowed.asMutable().value = false
            }
        }
    }

    /**
     * One-shot UI commands for the fragment. Dialog events carry the target configuration so the
     * positive button handlers can pass it back.
     */
    sealed class Event {
        object GoBack : Event()
        /**
         * length and priority are raw numbers passed on to the fragment. The snack bar helpers
         * above use -1/1 for success and 0/3 for errors.
         */
        data class ShowSnackBar(val stringRes: Int, val length: Int = 0, val priority: Int = 1) : Event()
        data class ShowProgressDialog(val stringRes: Int) : Event()
        object HideProgressDialog : Event()
        data class ShowParkedReceiptsExistWarningDialog(val newConfiguration: PrinterAndCommunicationConfiguration) :
            Event()

        data class ShowConfirmPrintModeChangeClosureDialog(val newConfiguration: PrinterAndCommunicationConfiguration) :
            Event()

        object ShowPrintModeChangeNotPossibleDialog : Event()
        /**
         * Carries the PIN to show for pairing together with the PinPad configuration that is being
         * paired.
         */
        data class ShowPinPairingDialog(
            val targetPin: String,
            val configuration: PrinterAndCommunicationConfiguration.FiskalPro.PinPad
        ) : Event()

        enum class BarcodeScanRequestType {
            TX_SN,
            VX_SN,
            GX_SN,
            ANDROID_POS_IP
        }
    }
}
