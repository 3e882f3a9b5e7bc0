package sk.aldatra.kit.provider.printing.device.upos

/**
 * Holds each printer flag on its own, as UposCommandsUtils.getStatus reads them from the EXTENDED
 * and LONG status replies.
 */
internal data class UposPrinterState(
    val isCutError: Boolean,
    val isError: Boolean,
    val isCoverOpened: Boolean,
    val isDrawerOpened: Boolean,
    val isJournalReady: Boolean,
    val isPrintingData: Boolean,
    val isMechanicError: Boolean,
    val isOutOfPaper: Boolean,
    val isNonFiscalDocumentOpen: Boolean,
    val isTicketPresent: Boolean,
    val isUPOSSError: Boolean,
)
