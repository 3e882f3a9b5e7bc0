/*
 * Sends a list of print commands to an ESC/POS printer over a serial port. print opens the port,
 * keeps it in serialPortDevice, sets the code page, renders each command through the inherited
 * handlers, ends the ticket and closes the port. The inherited helpers write bytes only through
 * sendEscPosData, which goes to that field, so output reaches the printer only while print or
 * openDrawer holds an open device there. Overlapping calls would share and replace that one field.
 */
package sk.aldatra.kit.provider.printing.device.epson

import android.content.Context
import java.util.concurrent.CountDownLatch
import java.util.concurrent.atomic.AtomicReference
import sk.aldatra.kit.provider.printing.OpenDrawerSignalType
import sk.aldatra.kit.provider.printing.device.epson.serial.SerialPortDevice
import sk.aldatra.kit.provider.printing.printing.PrintResult
import sk.aldatra.kit.provider.printing.printing.exception.PrintingException
import sk.aldatra.kit.tool.logging.Event
import sk.aldatra.kit.tool.logging.Logging
import sk.aldatra.printing.printing.models.PrintCommands
import sk.aldatra.printing.printing.models.objects.BarcodeObject
import sk.aldatra.printing.printing.models.objects.BitmapObject
import sk.aldatra.printing.printing.models.objects.LineFeed
import sk.aldatra.printing.printing.models.objects.QRCodeObject
import sk.aldatra.printing.printing.models.vector_lines.DivisionLine
import sk.aldatra.printing.printing.models.vector_lines.TextLine
import sk.aldatra.printing.printing.models.vector_lines.TwoColumnLine

/**
 * Provides concrete implementation for an Epson serial printer device.
 */
internal class EpsonSerialPrinterProvider(private val serialPort: Int) : EscPosPrinterProvider() {

    private val log by lazy { Logging("EpsonSerialPrinterProvider") }

    /**
     * Still refers to the closed device after a call ends; it is only replaced by the next call.
     */
    private var serialPortDevice: SerialPortDevice? = null

    @Suppress("CyclomaticComplexMethod", "TooGenericExceptionCaught")
    override fun print(printCommands: PrintCommands, context: Context): PrintResult {
        val printResult = AtomicReference<PrintResult>()
        // Both paths count down before await on the same thread, so await returns at once.
        val countDownLatch = CountDownLatch(1)
        // Stored in a field because sendEscPosData writes only to it. Each print or openDrawer
        // call replaces it and closes it when done.
        serialPortDevice = SerialPortDevice.get(context, serialPort)
        try {
            if (serialPortDevice != null) {
                // The code page is sent before any content so that text is encoded under it.
                handleSetCP()
                // Command types not matched below are skipped without error.
                printCommands.forEach { printObject ->
                    when (printObject) {
                        is BitmapObject -> handleBitmapObject(printObject)
                        is TextLine -> handleTextLine(printObject)
                        is DivisionLine -> handleDivisionLine()
                        is LineFeed -> handleLineFeedObject(printObject.count)
                        is TwoColumnLine -> handleTwoColumnLine(printObject)
                        is QRCodeObject -> handleQRCodeObject(printObject)
                        is BarcodeObject -> handleBarcodeObject(printObject)
                    }
                }
                handleEndTicket()
                printResult.set(PrintResult.success())
            } else {
                // An unopened port gives a failure result instead of throwing.
                printResult.set(PrintResult.failure(PrintingException("SERIAL printer connection error")))
            }
            countDownLatch.countDown()
        } catch (e: Exception) {
            log { Event.Error.Critical(e, "Printing failed.") }
            printResult.set(PrintResult.failure(PrintingException(e.message)))
            countDownLatch.countDown()
        } finally {
            // Runs on success, failure and a null device alike, so the port is never left open by
            // this call.
            serialPortDevice?.close()
        }
        countDownLatch.await()
        return printResult.get()
    }

    @Suppress("TooGenericExceptionCaught")
    override fun openDrawer(context: Context, type: OpenDrawerSignalType) {
        // Failures are only logged; the caller gets no signal that the drawer did not open.
        try {
            serialPortDevice = SerialPortDevice.get(context, serialPort)
            if (serialPortDevice != null) {
                // The parent builds the drawer pulse and writes it through sendEscPosData to the
                // device opened above.
                super.openDrawer(context, type)
            }
        } catch (e: Exception) {
            log { Event.Error.Critical(e, "Failed to open drawer.") }
        } finally {
            serialPortDevice?.close()
        }
    }

    override fun errorCodeToPrintingException(errorCode: Int): PrintingException {
        TODO("Not yet implemented")
    }

    override fun sendEscPosData(data: ByteArray) {
        // When no device is open, the data is dropped.
        serialPortDevice?.sendData(data)
    }

}
