package sk.aldatra.printer

import sk.aldatra.printer.room.entity.PrintDocumentEntity
import sk.aldatra.printer.room.entity.PrinterConfigurationEntity

/**
 * This object is returned as result for specific printer type from specific printer manufacturer.
 * Returned result can have 4 values as listed below:
 * [STATUS_UNKNOWN] - unknown, useful for initial status
 * [STATUS_SUCCESS] - success, this will trigger removal of specific print document from database
 * [STATUS_ERROR] - error, typically some error accrued during data streaming or during print process to printer
 * [STATUS_PRINTER_NOT_SUPPORTED] - printer type is not supported.
 *
 * Both [document] and [config] are included in this object takes for further identification of item that was printed
 */
data class PrintResult(
    val status: Int = STATUS_UNKNOWN,
    val message: String?,
    val document: PrintDocumentEntity,
    val config: PrinterConfigurationEntity
) {
    /**
     * Only STATUS_SUCCESS makes the view model delete the document; any other status, including
     * STATUS_PRINTER_NOT_SUPPORTED, stops that printer's queue and keeps the document stored for
     * the next start.
     */
    companion object {
        const val STATUS_ERROR = 0
        const val STATUS_SUCCESS = 1
        const val STATUS_PRINTER_NOT_SUPPORTED = 2
        const val STATUS_UNKNOWN = -1
    }
}
