package sk.aldatra.kit.provider.scanning.local.barcode.data.device.other

/**
 * Events emitted by the other scanner camera activity launched by the [OtherDeviceScannerController].
 */
sealed interface OtherDeviceScannerEvent {

    /**
     * The other scanner happened to timeout.
     *
     * Can occur only if the timeout was set and sent to the activity as an argument.
     */
    object Timeout : OtherDeviceScannerEvent

    /**
     * The user ended the other scanner activity manually by the press on the back button.
     *
     * This can be used to determine if the user wanted the process to be aborted and stop any further action.
     */
    object EndedByUser : OtherDeviceScannerEvent

    /**
     * The camera permission was missing and couldn't be granted by the user in the time of the scanning start.
     */
    object MissingCameraPermission : OtherDeviceScannerEvent

    /**
     * Any other error. Currently not used.
     */
    object Error : OtherDeviceScannerEvent

    /**
     * The scanned value successfully.
     *
     * This can occur any number of times, depending on the use case, extras parameters and timeout.
     */
    data class ScannedValue(val value: String) : OtherDeviceScannerEvent
}
