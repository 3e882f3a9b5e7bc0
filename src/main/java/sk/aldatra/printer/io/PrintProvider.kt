/*
 * Contract for printing a stored document on a configured printer and returning the outcome as a
 * PrintResult.
 */
package sk.aldatra.printer.io

import sk.aldatra.printer.PrintResult
import sk.aldatra.printer.room.entity.PrintDocumentEntity
import sk.aldatra.printer.room.entity.PrinterConfigurationEntity

interface PrintProvider {
    fun performPrint(document: PrintDocumentEntity, config: PrinterConfigurationEntity): PrintResult
}
