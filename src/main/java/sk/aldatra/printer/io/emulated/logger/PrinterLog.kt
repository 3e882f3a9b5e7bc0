/*
 * Emulated printer that sends no bytes anywhere. It logs the document and printer configuration at
 * info level, waits the configured delay and returns the preset result, so the print flow can run
 * without hardware.
 */
package sk.aldatra.printer.io.emulated.logger

import android.util.Log
import kotlinx.coroutines.delay
import kotlinx.coroutines.runBlocking
import sk.aldatra.printer.PrintResult
import sk.aldatra.printer.io.PrintProvider
import sk.aldatra.printer.room.entity.PrintDocumentEntity
import sk.aldatra.printer.room.entity.PrinterConfigurationEntity

class PrinterLog(val simulatedDelay: Long, val simulatedPrintResult: PrintResult) : PrintProvider {
    private val TAG: String = "PRINT_VIRTUAL"

    override fun performPrint(document: PrintDocumentEntity, config: PrinterConfigurationEntity): PrintResult {
        // runBlocking makes the suspending delay block the caller's thread.
        return runBlocking {
            Log.i(TAG, "\nVIRTUAL PRINTING\n\nDOCUMENT\n--------\n${document.toString()}\n\nPRINTER CONFIGURATION\n---------------------\n${config.toString()}")

            delay(simulatedDelay)

            return@runBlocking simulatedPrintResult
        }
    }
}
