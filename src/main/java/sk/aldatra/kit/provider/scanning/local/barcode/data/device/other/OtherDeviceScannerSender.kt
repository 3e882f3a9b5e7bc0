package sk.aldatra.kit.provider.scanning.local.barcode.data.device.other

/**
 * Used by the scanner activity to report events and end its session.
 */
interface OtherDeviceScannerSender {

    fun send(event: OtherDeviceScannerEvent)

    fun close()

    // finish() method must be called from an activity, not from any controller
    fun setCloseActionListener(listener: CloseActionListener)
}
