package sk.aldatra.kit.provider.scanning.local.barcode.data.device.other

/**
 * A single method listener that is used to finish/close the [OtherDeviceScannerActivity].
 */
fun interface CloseActionListener {
    /**
     * Runs synchronously inside closeScanner, on whichever thread calls it.
     */
    fun onCloseAction()
}
