package sk.aldatra.kit.provider.printing.device.upos

/**
 * Holds each printer flag on its own. isPaperOut and isDocumentOpened combine them.
 */
internal data class UposPrinterState(
    val isFiscalDocumentOpened: Boolean,
    val isNonFiscalDocumentOpened: Boolean,
    val isInvoiceOpened: Boolean,
    val isInFiscalMode: Boolean,
    val isPrinterBusy: Boolean,
    val isDisplayConnected: Boolean,
    val isDrawerOpened: Boolean,
    val isPrinterOnline: Boolean,
    val isLidOpened: Boolean,
    val isPaperNearEnd: Boolean,
    val isPaperEnd: Boolean,
)
