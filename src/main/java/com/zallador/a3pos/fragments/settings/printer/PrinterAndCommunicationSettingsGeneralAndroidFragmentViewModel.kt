/*
 * Backs the printer and communication settings screen, turning radio-button choices, typed or
 * scanned pin pad serial numbers and an Android POS address into configurations saved through the
 * base view model. Text fields are MutableStateFlows seeded from the current configuration, and
 * the watchers rewrite those flows to keep serial formats. Confirming a pin pad serial validates
 * it, shows a progress dialog and runs a NativePairThread against the tablet's own IP on port
 * 6090. A returned PIN opens a pairing dialog, and only a matching entry in
 * onPinPairingDialogResult saves the configuration and its serial history. The Android POS path
 * skips pairing: it validates the IP and port, records the IP in history and saves.
 */
package com.zallador.a3pos.fragments.settings.printer

import dagger.hilt.android.lifecycle.HiltViewModel

import android.app.Application
import android.text.Editable
import androidx.lifecycle.viewModelScope
import com.zallador.a3pos.R
import com.zallador.a3pos.communication.nativeprotocol.NativePairThread
import com.zallador.a3pos.communication.nativeprotocol.communicator.NativeCommunicator
import com.zallador.a3pos.interfaces.OnPairThreadListener
import com.zallador.a3pos.manager.authentication.AuthenticationManager
import com.zallador.a3pos.models.IPv4Address
import com.zallador.a3pos.models.PrinterAndCommunicationConfiguration
import com.zallador.a3pos.models.copyWith
import com.zallador.a3pos.utils.Constants
import com.zallador.a3pos.utils.NetInfo
import com.zallador.a3pos.utils.SPManager
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import sk.aldatra.kit.feature.commonbinding.wrapper.TextWatcherWrapper
import sk.aldatra.kit.provider.scanning.common.barcode.domain.model.ScanResource
import sk.aldatra.kit.provider.settings.remote.domain.RemoteSettingsRepository
import sk.aldatra.kit.tool.common.asMutable
import sk.aldatra.kit.tool.logging.Logging
import sk.aldatra.scanning.PreferredBarcodeScanner
import sk.aldatra.scanning.getFailureMessage
import sk.aldatra.scanning.getOneTimeScanParams

/**
 * Passes the shared dependencies to the base view model and keeps the scanner and remote settings
 * repository for one-time barcode scans.
 */
@HiltViewModel
class PrinterAndCommunicationSettingsGeneralAndroidFragmentViewModel @Inject constructor(
    application: Application,
    private val spManager: SPManager,
    authenticationManager: AuthenticationManager,
    nativeCommunicator: NativeCommunicator,
    private val preferredBarcodeScanner: PreferredBarcodeScanner,
    private val remoteSettingsRepository: RemoteSettingsRepository
) : PrinterAndCommunicationSettingsBaseFragmentViewModel(
    application,
    spManager,
    authenticationManager,
    nativeCommunicator,
    remoteSettingsRepository
) {

    /**
     * Created lazily and tagged with the class simple name; only the pairing callbacks write to
     * it.
     */
    private val log by lazy { Logging(PrinterAndCommunicationSettingsGeneralAndroidFragmentViewModel::class.java.simpleName) }

    //region MainPrinterSettings
    val fiskalProTypeCheckedButtonId = MutableStateFlow(configuration.toFiskalProRadioButtonId())
    /**
     * Drops any FiskalPro configuration routed through this override. This class stores FiskalPro
     * configurations only by calling super directly, after Android POS validation or a matching
     * pairing PIN.
     */
    override fun savePrinterAndCommunicationConfiguration(newConfiguration: PrinterAndCommunicationConfiguration) {
        if (newConfiguration !is PrinterAndCommunicationConfiguration.FiskalPro) {
            super.savePrinterAndCommunicationConfiguration(newConfiguration)
        }
    }
    //endregion

    //region UsbSettings
    val usbTypeCheckedButtonId = MutableStateFlow(configuration.toUsbRadioButtonId())

    fun onUsbTypeRadioButtonClick() {
        // The base handler receives the USB id, and toMainPrinterAndCommunicationConfiguration
        // maps that id to Usb.Verifone.
        onMainTypeCheckedButtonChanged(R.id.usbTypeRadioButton)
    }

    fun onUsbTypeVerifoneButtonclick() {
        // Calls super directly. The override above would pass a USB value anyway, so this does not
        // depend on the FiskalPro filter.
        super.savePrinterAndCommunicationConfiguration(PrinterAndCommunicationConfiguration.Usb.Verifone)
    }

    fun onUsbTypeAndroidButtonClick() {
        super.savePrinterAndCommunicationConfiguration(PrinterAndCommunicationConfiguration.Usb.Android)
    }
    //endregion

    //region PinPadSettings
    val pinPadTxInputSnText = MutableStateFlow(configuration.toDefaultPinPadTxInputSnText())
    /**
     * Vx starts empty when the current configuration is not Vx, while Tx and Gx start with the
     * letters "T" and "G" that their watchers also restore.
     */
    val pinPadVxInputSnText = MutableStateFlow(configuration.toDefaultPinPadVxInputSnText())
    val pinPadGxInputSnText = MutableStateFlow(configuration.toDefaultPinPadGxInputSnText())

    /**
     * Seeded from SPManager and exposed read-only; savePinPadSnHistory writes new values through
     * asMutable and persists them.
     */
    val pinPadTxInputSnHistory: StateFlow<Set<String>> = MutableStateFlow(spManager.pinPadTxSnHistory)
    val pinPadVxInputSnHistory: StateFlow<Set<String>> = MutableStateFlow(spManager.pinPadVxSnHistory)
    val pinPadGxInputSnHistory: StateFlow<Set<String>> = MutableStateFlow(spManager.pinPadGxSnHistory)

    /**
     * Only lengths 0 and 2 are checked. Clearing the field puts "T" back, and a non-digit second
     * character is removed, so "TA" becomes "T". Characters from the third onward are not filtered
     * here.
     */
    val pinPadTxInputSnTextPatternedTextWatcher = object : TextWatcherWrapper() {
        override fun afterTextChanged(s: Editable) {
            val currentInput = s.toString()
            when (currentInput.length) {
                0 -> {
                    pinPadTxInputSnText.value = "T"
                }
                2 -> {
                    val lastInputChar = currentInput.last()
                    if (!lastInputChar.isDigit()) {
                        pinPadTxInputSnText.value = currentInput.dropLast(1)
                    }
                }
            }
        }
    }

    /**
     * lastInput holds the last text this watcher accepted or wrote. Text equal to it or shorter
     * passes unchanged, so deletions work, including deleting the inserted dash: backspace on
     * "123-" leaves "123" without adding the dash again. Growing text must have digits at lengths
     * 1–3, 5–7 and 9–11, so "12a" becomes "12". After the third and seventh digit a dash is
     * appended, so typing gives "123-", then "123-4567-".
     */
    val pinPadVxInputSnTextPatternedTextWatcher = object : TextWatcherWrapper() {
        private var lastInput = pinPadVxInputSnText.value
        override fun afterTextChanged(s: Editable) {
            val currentInput = s.toString()
            if (currentInput == lastInput || currentInput.length < lastInput.length) {
                lastInput = currentInput
                return
            } else {
                when (currentInput.length) {
                    1, 2, 3, 5, 6, 7, 9, 10, 11 -> {
                        val lastInputChar = currentInput.last()
                        if (!lastInputChar.isDigit()) {
                            lastInput = currentInput.dropLast(1)
                            pinPadVxInputSnText.value = currentInput.dropLast(1)
                            return
                        }
                    }
                }
                // Reached only when the last character passed the digit check. Lengths 4 and 8,
                // where the dashes sit, are never digit-checked.
                if (currentInput.length == 3 || currentInput.length == 7) {
                    lastInput = "$currentInput-"
                    pinPadVxInputSnText.value = "$currentInput-"
                }
            }
        }
    }

    /**
     * Same rules as the Tx watcher, with "G" as the refill prefix.
     */
    val pinPadGxInputSnTextPatternedTextWatcher = object : TextWatcherWrapper() {
        override fun afterTextChanged(s: Editable) {
            val currentInput = s.toString()
            when (currentInput.length) {
                0 -> {
                    pinPadGxInputSnText.value = "G"
                }
                2 -> {
                    val lastInputChar = currentInput.last()
                    if (!lastInputChar.isDigit()) {
                        pinPadGxInputSnText.value = currentInput.dropLast(1)
                    }
                }
            }
        }
    }

    fun onPinPadTxInputSnConfirmButtonClick() {
        // Trims the text and wraps it in a Tx configuration, which validatePinPadInputSn checks
        // before any pairing starts.
        validatePinPadInputSn(
            PrinterAndCommunicationConfiguration.FiskalPro.PinPad.Tx(
                pinPadTxInputSnText.value.trim()
            )
        )
    }

    fun onPinPadTxInputSnScanButtonClick() {
        // The request type travels with the scan so onBarcodeScanResult knows which field to fill.
        startBarcodeScan(PrinterAndCommunicationSettingsBaseFragmentViewModel.Event.BarcodeScanRequestType.TX_SN)
    }

    fun onPinPadVxInputSnConfirmButtonClick() {
        validatePinPadInputSn(
            PrinterAndCommunicationConfiguration.FiskalPro.PinPad.Vx(
                pinPadVxInputSnText.value.trim()
            )
        )
    }

    fun onPinPadVxInputSnScanButtonClick() {
        startBarcodeScan(PrinterAndCommunicationSettingsBaseFragmentViewModel.Event.BarcodeScanRequestType.VX_SN)
    }

    fun onPinPadGxInputSnConfirmButtonClick() {
        validatePinPadInputSn(
            PrinterAndCommunicationConfiguration.FiskalPro.PinPad.Gx(
                pinPadGxInputSnText.value.trim()
            )
        )
    }

    fun onPinPadGxInputSnScanButtonClick() {
        startBarcodeScan(PrinterAndCommunicationSettingsBaseFragmentViewModel.Event.BarcodeScanRequestType.GX_SN)
    }
    //endregion

    //region AndroidPosSettings
    val androidPosInputIpAddressText = MutableStateFlow(configuration.toDefaultAndroidPosInputIpAddressText())
    /**
     * Falls back to "6090" when the current configuration is not AndroidPos.
     */
    val androidPosInputPortText = MutableStateFlow(configuration.toDefaultAndroidPosInputPortTextText())

    /**
     * Read-only view of the persisted IP history; saveFiskalProAndroidPosIpHistory updates it.
     */
    val androidPosInputIpAddressHistory: StateFlow<Set<String>> = MutableStateFlow(spManager.fiskalProAndroidPosIpHistory)

    fun onAndroidPosInputScanQrButtonClick() {
        startBarcodeScan(PrinterAndCommunicationSettingsBaseFragmentViewModel.Event.BarcodeScanRequestType.ANDROID_POS_IP)
    }

    /**
     * An empty IP is checked first, then an empty port. A non-numeric port such as "abc" is not an
     * error: safeToInt replaces it with DEFAULT_PORT_FISKAL_PRO, and only IPv4Address.isValid
     * decides.
     */
    fun onAndroidPosInputConfirmButtonClick() {
        val ipAddressString = androidPosInputIpAddressText.value.trim()
        if (ipAddressString.isEmpty()) {
            showErrorSnackBar(R.string.enter_valid_ip_address)
            return
        }

        val portString = androidPosInputPortText.value.trim()
        if (portString.isEmpty()) {
            showErrorSnackBar(R.string.enter_valid_port_number)
            return
        }

        val ipAddress = IPv4Address(ipAddressString, portString.safeToInt(Constants.DEFAULT_PORT_FISKAL_PRO))

        if (ipAddress.isValid) {
            // The IP history is written before the configuration is saved. The save calls super,
            // so the FiskalPro filter in the override does not apply.
            saveFiskalProAndroidPosIpHistory(ipAddressString)
            super.savePrinterAndCommunicationConfiguration(
                PrinterAndCommunicationConfiguration.FiskalPro.AndroidPos(
                    ipAddress.ip,
                    ipAddress.port
                )
            )
        } else {
            showErrorSnackBar(R.string.enter_valid_ip_address)
        }
    }


    /**
     * Processes a barcode scan result according to the request type.
     * @param result Scanned data.
     */
    internal fun onBarcodeScanResult(
        requestType: PrinterAndCommunicationSettingsBaseFragmentViewModel.Event.BarcodeScanRequestType,
        result: String
    ) {
        // Each serial type is checked by building its own configuration and calling isSnValid. A
        // valid result replaces the field text; an invalid one leaves the field untouched and
        // shows an error.
        when (requestType) {
            PrinterAndCommunicationSettingsBaseFragmentViewModel.Event.BarcodeScanRequestType.TX_SN -> {
                if (PrinterAndCommunicationConfiguration.FiskalPro.PinPad.Tx(result)
                        .isSnValid()
                ) {
                    pinPadTxInputSnText.value = result
                } else {
                    showErrorSnackBar(R.string.scanned_code_does_not_contain_supported_serial_number_format)
                }
            }
            PrinterAndCommunicationSettingsBaseFragmentViewModel.Event.BarcodeScanRequestType.VX_SN -> {
                if (PrinterAndCommunicationConfiguration.FiskalPro.PinPad.Vx(result)
                        .isSnValid()
                ) {
                    pinPadVxInputSnText.value = result
                } else {
                    showErrorSnackBar(R.string.scanned_code_does_not_contain_supported_serial_number_format)
                }
            }
            PrinterAndCommunicationSettingsBaseFragmentViewModel.Event.BarcodeScanRequestType.GX_SN -> {
                if (PrinterAndCommunicationConfiguration.FiskalPro.PinPad.Gx(result)
                        .isSnValid()
                ) {
                    pinPadGxInputSnText.value = result
                } else {
                    showErrorSnackBar(R.string.scanned_code_does_not_contain_supported_serial_number_format)
                }
            }
            PrinterAndCommunicationSettingsBaseFragmentViewModel.Event.BarcodeScanRequestType.ANDROID_POS_IP -> {
                val ipAddress = IPv4Address(
                    ip = result.substringBefore(":"),
                    port = result.substringAfter(":").safeToInt(Constants.DEFAULT_PORT_FISKAL_PRO)
                )
                if (ipAddress.isValid) {
                    androidPosInputIpAddressText.value = ipAddress.ip
                    androidPosInputPortText.value = ipAddress.port.toString()
                } else {
                    showErrorSnackBar(R.string.scanned_code_does_not_contain_supported_ip_address)
                }
            }
        }
    }
    //endregion

    fun onPinPairingDialogResult(
        inputPin: String?,
        targetPin: String,
        configuration: PrinterAndCommunicationConfiguration.FiskalPro.PinPad
    ) {
        // A null PIN counts as a mismatch. Serial history is saved before the configuration.
        if (inputPin != null && inputPin == targetPin) {
            savePinPadSnHistory(configuration = configuration)
            super.savePrinterAndCommunicationConfiguration(configuration)
        } else {
            showErrorSnackBar(R.string.settings_pairing_pin_missmatch)
        }
    }

    /**
     * Pairs a Fiskal Pro device with tablet.
     */
    private fun pairPinPadSnViaNativeNetwork(
        deviceIpAddress: IPv4Address,
        configuration: PrinterAndCommunicationConfiguration.FiskalPro.PinPad
    ) {
        // Both listener callbacks below send HideProgressDialog to close this dialog.
        sendEventToChannel(
            PrinterAndCommunicationSettingsBaseFragmentViewModel.Event.ShowProgressDialog(
                R.string.fiscal_pairing
            )
        )

        // Uses the tablet address's subAddress and port with the entered serial, and runs on its
        // own thread started at the end.
        NativePairThread(
            deviceIpAddress.subAddress,
            deviceIpAddress.port,
            configuration.sn,
            true,
            object : OnPairThreadListener {
                // A null PIN only hides the progress dialog. Otherwise the configuration is copied
                // with the IP the thread reports, and the dialog's answer returns through
                // onPinPairingDialogResult.
                override fun onFinishSuccess(pin: String?, finalIpAddress: String) {
                    this@PrinterAndCommunicationSettingsGeneralAndroidFragmentViewModel.log { sk.aldatra.kit.tool.logging.Event.Info.Verbose("NativePairThread: onFinishSuccess()") }
                    sendEventToChannel(PrinterAndCommunicationSettingsBaseFragmentViewModel.Event.HideProgressDialog)
                    pin?.let {
                        sendEventToChannel(
                            PrinterAndCommunicationSettingsBaseFragmentViewModel.Event.ShowPinPairingDialog(
                                it,
                                configuration.copyWith(ip = finalIpAddress)
                            )
                        )
                    }
                }

                // Hides the progress dialog first, then reports that the terminal was not found.
                override fun onFinishFailed() {
                    this@PrinterAndCommunicationSettingsGeneralAndroidFragmentViewModel.log { sk.aldatra.kit.tool.logging.Event.Info.Verbose("NativePairThread: onFinishFailed()") }
                    sendEventToChannel(PrinterAndCommunicationSettingsBaseFragmentViewModel.Event.HideProgressDialog)
                    showErrorSnackBar(R.string.settings_pairing_error_terminal_not_found)
                }
            }
        ).start()
    }

    /**
     * Triggers barcode scan in different variants.
     */
    private fun startBarcodeScan(
        type: PrinterAndCommunicationSettingsBaseFragmentViewModel.Event.BarcodeScanRequestType
    ) {
        // Collection runs in viewModelScope, so it stops when the view model is cleared.
        // InProgress shows the progress dialog, and each other handled state hides it.
        viewModelScope.launch {
            preferredBarcodeScanner.oneTimeScan(
                remoteSettingsRepository.getOneTimeScanParams()
            ).collect {
                when {
                    it is ScanResource.Success -> {
                        // A blank success result is ignored without an error, apart from hiding
                        // the dialog.
                        if (it.result.isNotBlank()) {
                            onBarcodeScanResult(type, it.result)
                        }
                        sendEventToChannel(PrinterAndCommunicationSettingsBaseFragmentViewModel.Event.HideProgressDialog)
                    }
                    it is ScanResource.Failure -> {
                        // The failure message comes from the scan result, and the snack bar is
                        // sent with priority 3.
                        sendEventToChannel(PrinterAndCommunicationSettingsBaseFragmentViewModel.Event.ShowSnackBar(
                            stringRes = it.getFailureMessage(),
                            priority = 3,
                        ))
                        sendEventToChannel(PrinterAndCommunicationSettingsBaseFragmentViewModel.Event.HideProgressDialog)
                    }
                    it is ScanResource.EndedByUser -> {
                        sendEventToChannel(PrinterAndCommunicationSettingsBaseFragmentViewModel.Event.HideProgressDialog)
                    }
                    it == ScanResource.InProgress -> {
                        sendEventToChannel(PrinterAndCommunicationSettingsBaseFragmentViewModel.Event.ShowProgressDialog(R.string.scanning_in_progress))
                    }
                }
            }
        }
    }

    private fun saveFiskalProAndroidPosIpHistory(newIpAddress: String) {
        // Set union, so saving an existing IP leaves the history unchanged. The flow is updated
        // before the value is persisted.
        val newIpAddressSet = androidPosInputIpAddressHistory.value + setOf(newIpAddress)
        androidPosInputIpAddressHistory.asMutable().value = newIpAddressSet
        spManager.fiskalProAndroidPosIpHistory = newIpAddressSet
    }

    private fun savePinPadSnHistory(configuration: PrinterAndCommunicationConfiguration.FiskalPro.PinPad) {
        // Each pin pad type keeps a separate history in both its flow and SPManager, adding the
        // serial by set union.
        when (configuration) {
            is PrinterAndCommunicationConfiguration.FiskalPro.PinPad.Tx -> {
                val newSnSet = pinPadTxInputSnHistory.value + setOf(configuration.sn)

                pinPadTxInputSnHistory.asMutable().value = newSnSet
                spManager.pinPadTxSnHistory = newSnSet
            }
            is PrinterAndCommunicationConfiguration.FiskalPro.PinPad.Vx -> {
                val newSnSet = pinPadVxInputSnHistory.value + setOf(configuration.sn)

                pinPadVxInputSnHistory.asMutable().value = newSnSet
                spManager.pinPadVxSnHistory = newSnSet
            }
            is PrinterAndCommunicationConfiguration.FiskalPro.PinPad.Gx -> {
                val newSnSet = pinPadGxInputSnHistory.value + setOf(configuration.sn)

                pinPadGxInputSnHistory.asMutable().value = newSnSet
                spManager.pinPadGxSnHistory = newSnSet
            }
        }
    }

    /**
     * Empty serial gives the "required" message, a serial failing isSnValid gives "not valid", and
     * otherwise pairing is tried. It targets the tablet's own IP from NetInfo on fixed port 6090,
     * the same port as the Android POS default text. No local IP gives the "no response" error.
     */
    private fun validatePinPadInputSn(configuration: PrinterAndCommunicationConfiguration.FiskalPro.PinPad) {
        when {
            configuration.sn.isEmpty() -> showErrorSnackBar(R.string.settings_pairing_serial_number_required)
            !configuration.isSnValid() -> showErrorSnackBar(R.string.serial_number_is_not_valid)
            else -> {
                NetInfo.getIpAddress(getApplication<Application>())?.let {
                    pairPinPadSnViaNativeNetwork(
                        IPv4Address(ip = it, port = 6090),
                        configuration
                    )
                } ?: run {
                    showErrorSnackBar(R.string.settings_pairing_error_no_response)
                }
            }
        }
    }

    override fun PrinterAndCommunicationConfiguration.toMainTypeRadioButtonId(): Int {
        // Equality covers the single NoPrinting and TestingMode values, and type checks cover
        // every Usb and FiskalPro variant. Anything else, such as NotSet, gives -1.
        return when {
            this == PrinterAndCommunicationConfiguration.NoPrinting -> R.id.noPrintingTypeRadioButton
            this == PrinterAndCommunicationConfiguration.TestingMode -> R.id.testingModeTypeRadioButton
            this is PrinterAndCommunicationConfiguration.Usb -> R.id.usbTypeRadioButton
            this is PrinterAndCommunicationConfiguration.FiskalPro -> R.id.fiskalProTypeRadioButton
            else -> -1
        }
    }

    override fun Int.toMainPrinterAndCommunicationConfiguration(): PrinterAndCommunicationConfiguration {
        // Reverse of the mapping above. USB defaults to Verifone, FiskalPro to AndroidPos() with
        // its default arguments, and unknown ids to NotSet.
        return when (this) {
            R.id.noPrintingTypeRadioButton -> PrinterAndCommunicationConfiguration.NoPrinting
            R.id.testingModeTypeRadioButton -> PrinterAndCommunicationConfiguration.TestingMode
            R.id.usbTypeRadioButton -> PrinterAndCommunicationConfiguration.Usb.Verifone
            R.id.fiskalProTypeRadioButton -> PrinterAndCommunicationConfiguration.FiskalPro.AndroidPos()
            else -> PrinterAndCommunicationConfiguration.NotSet
        }
    }
}

/**
 * Any configuration other than the Tx, Vx or Gx pin pad selects the Android POS button.
 */
internal fun PrinterAndCommunicationConfiguration.toFiskalProRadioButtonId(): Int =
    when (this) {
        is PrinterAndCommunicationConfiguration.FiskalPro.PinPad.Tx -> R.id.fiskalProTxRadioButton
        is PrinterAndCommunicationConfiguration.FiskalPro.PinPad.Vx -> R.id.fiskalProVxRadioButton
        is PrinterAndCommunicationConfiguration.FiskalPro.PinPad.Gx -> R.id.fiskalProGxRadioButton
        else -> R.id.fiskalProAndroidPosRadioButton
    }

/**
 * Any configuration other than Usb.Android selects the Verifone button.
 */
internal fun PrinterAndCommunicationConfiguration.toUsbRadioButtonId(): Int =
    when (this) {
        is PrinterAndCommunicationConfiguration.Usb.Android -> R.id.usbAndroidRadioButton
        else -> R.id.usbVerifoneRadioButton
    }

/**
 * Seeds the Tx field with the saved serial, or with the prefix the Tx watcher restores on clear.
 */
internal fun PrinterAndCommunicationConfiguration.toDefaultPinPadTxInputSnText(): String =
    when (this) {
        is PrinterAndCommunicationConfiguration.FiskalPro.PinPad.Tx -> sn
        else -> "T"
    }

/**
 * Vx has no prefix; its watcher formats digits and dashes instead.
 */
internal fun PrinterAndCommunicationConfiguration.toDefaultPinPadVxInputSnText(): String =
    when (this) {
        is PrinterAndCommunicationConfiguration.FiskalPro.PinPad.Vx -> sn
        else -> ""
    }

internal fun PrinterAndCommunicationConfiguration.toDefaultPinPadGxInputSnText(): String =
    when (this) {
        is PrinterAndCommunicationConfiguration.FiskalPro.PinPad.Gx -> sn
        else -> "G"
    }

/**
 * Only an AndroidPos configuration supplies a saved IP; otherwise the field starts empty.
 */
internal fun PrinterAndCommunicationConfiguration.toDefaultAndroidPosInputIpAddressText(): String =
    when (this) {
        is PrinterAndCommunicationConfiguration.FiskalPro.AndroidPos -> ipv4address.ip
        else -> ""
    }

/**
 * Non-AndroidPos configurations show port 6090, the port validatePinPadInputSn uses for pairing.
 */
internal fun PrinterAndCommunicationConfiguration.toDefaultAndroidPosInputPortTextText(): String =
    when (this) {
        is PrinterAndCommunicationConfiguration.FiskalPro.AndroidPos -> ipv4address.port.toString()
        else -> "6090"
    }

private const val BOM = "\uFEFF"

private fun String.fullTrim(): String =
    trim().replace(BOM, "")

/**
 * Empty text, unparsable text and values outside Int range, such as "99999999999", all return
 * defaultValue, which is Int.MIN_VALUE unless given. Whitespace-only text is not empty, so it
 * reaches toInt, fails and also returns the default.
 */
internal fun String.safeToInt(defaultValue: Int = Int.MIN_VALUE): Int =
    if (isNotEmpty()) {
        try {
            fullTrim().toInt()
        } catch (e: NumberFormatException) {
            defaultValue
        }
    } else {
        defaultValue
    }
