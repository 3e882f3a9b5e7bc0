/*
 * Prints on an Epson ESC/POS printer over USB. connectUSB finds and opens the device, then each
 * print object goes to an EscPosPrinterProvider, whose bytes go out through sendEscPosData as bulk
 * transfers. The connection, interface and endpoints are shared state: connectUSB fills them,
 * print and openDrawer claim the interface and write, and close releases them in a finally block.
 * Each print or drawer call opens its own connection, so nothing stays open between calls.
 */
package sk.aldatra.kit.provider.printing.device.epson

import android.content.Context
import android.hardware.usb.UsbConstants
import android.hardware.usb.UsbDeviceConnection
import android.hardware.usb.UsbEndpoint
import android.hardware.usb.UsbInterface
import android.hardware.usb.UsbManager
import sk.aldatra.kit.provider.printing.OpenDrawerSignalType
import sk.aldatra.kit.provider.printing.printing.PrintResult
import sk.aldatra.kit.provider.printing.printing.exception.PrintingException
import sk.aldatra.kit.provider.printing.printing.printers.PrinterProvider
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
 * An Epson ESC/POS printer on USB: the first attached device with a supported vendor id and a
 * permission granted, written to through its bulk OUT endpoint.
 */
class EpsonUsbPrinterProvider : PrinterProvider {
    private val log by lazy { Logging("EpsonUsbPrinterProvider") }

    /**
     * Set only by connectUSB. close does not clear them, so after a call they still hold the last
     * device's objects until the next connectUSB replaces them.
     */
    var usbConnection: UsbDeviceConnection? = null
        private set
    var usbInterface: UsbInterface? = null
        private set
    var usbEndpointOut: UsbEndpoint? = null
        private set
    var usbEndpointIn: UsbEndpoint? = null
        private set

    /**
     * Serves as the ESC/POS encoder: the provider calls its handle methods and openDrawer, and
     * every byte they produce reaches the printer through sendEscPosData.
     */
    private val escPos = object : EscPosPrinterProvider() {
        override fun sendEscPosData(data: ByteArray) {
            val connection = usbConnection ?: throw IllegalStateException("USB printer is not connected")
            var offset = 0
            // bulkTransfer may move fewer bytes than asked, so the loop resumes at offset. For
            // 10,000 bytes where the first call sends 4,096, the next call starts at offset 4,096
            // with length 5,904. A result of zero or below stops with an exception, which print
            // turns into a failure.
            while (offset < data.size) {
                val sent = connection.bulkTransfer(usbEndpointOut, data, offset, data.size - offset, USB_TIMEOUT_MS)
                if (sent <= 0) {
                    throw IllegalStateException("USB write error")
                }
                offset += sent
            }
        }

        // Throws, so printing has to go through the provider's own print, which drives the handle
        // methods.
        override fun print(printCommands: PrintCommands, context: Context): PrintResult =
            throw UnsupportedOperationException()

        override fun errorCodeToPrintingException(errorCode: Int): PrintingException =
            PrintingException("USB printer error $errorCode")
    }

    /**
     * Opens the printer and keeps its connection, interface and endpoints; with closeConnection
     * the connection is closed again right away, which only checks that the printer is there.
     */
    fun connectUSB(context: Context, closeConnection: Boolean): Boolean {
        val usbManager = context.getSystemService(Context.USB_SERVICE) as? UsbManager ?: return false
        val device = usbManager.deviceList.values.firstOrNull {
            it.vendorId in SUPPORTED_EPSON_USB_PRINTER_VENDOR_IDS && usbManager.hasPermission(it)
        } ?: return false
        // The chosen interface has at least one bulk OUT endpoint, which is what lets the later
        // first() call for the OUT endpoint succeed.
        val intf = (0 until device.interfaceCount).map(device::getInterface).firstOrNull { intf ->
            (0 until intf.endpointCount).any {
                intf.getEndpoint(it).type == UsbConstants.USB_ENDPOINT_XFER_BULK &&
                    intf.getEndpoint(it).direction == UsbConstants.USB_DIR_OUT
            }
        } ?: return false
        val endpoints = (0 until intf.endpointCount).map(intf::getEndpoint)
            .filter { it.type == UsbConstants.USB_ENDPOINT_XFER_BULK }
        // Fields are assigned only after openDevice succeeds, so every false return leaves them as
        // they were.
        val connection = usbManager.openDevice(device) ?: return false
        usbInterface = intf
        usbEndpointOut = endpoints.first { it.direction == UsbConstants.USB_DIR_OUT }
        // Null when the interface has no bulk IN endpoint; this class does not read it.
        usbEndpointIn = endpoints.firstOrNull { it.direction == UsbConstants.USB_DIR_IN }
        usbConnection = connection
        if (closeConnection) connection.close()
        return true
    }

    @Suppress("TooGenericExceptionCaught")
    override fun print(printCommands: PrintCommands, context: Context): PrintResult {
        if (!connectUSB(context, false)) {
            return PrintResult.failure(PrintingException("USB printer connection error"))
        }
        return try {
            // With force set to true, Android may detach a kernel driver holding the interface;
            // this is done before any bytes are sent.
            usbConnection?.claimInterface(usbInterface, true)
            escPos.handleSetCP()
            printCommands.forEach { printObject ->
                when (printObject) {
                    is BitmapObject -> escPos.handleBitmapObject(printObject)
                    is TextLine -> escPos.handleTextLine(printObject)
                    is DivisionLine -> escPos.handleDivisionLine()
                    is LineFeed -> escPos.handleLineFeedObject(printObject.count)
                    is TwoColumnLine -> escPos.handleTwoColumnLine(printObject)
                    is QRCodeObject -> escPos.handleQRCodeObject(printObject)
                    is BarcodeObject -> escPos.handleBarcodeObject(printObject)
                }
            }
            escPos.handleEndTicket()
            PrintResult.success()
        } catch (e: Exception) {
            // Any exception, such as the USB write error from sendEscPosData, becomes a failed
            // result carrying its message instead of propagating.
            log { Event.Error.Critical(e, "Printing failed.") }
            PrintResult.failure(PrintingException(e.message))
        } finally {
            // Runs after success and failure alike, so the device is released even when a write
            // throws.
            close()
        }
    }

    @Suppress("TooGenericExceptionCaught")
    override fun openDrawer(context: Context, type: OpenDrawerSignalType) {
        try {
            // When no printer is found, nothing is sent and no error is reported; failures while
            // sending are only logged.
            if (connectUSB(context, false)) {
                usbConnection?.claimInterface(usbInterface, true)
                escPos.openDrawer(context, type)
            }
        } catch (e: Exception) {
            log { Event.Error.Critical(e, "Failed to open drawer.") }
        } finally {
            close()
        }
    }

    override fun errorCodeToPrintingException(errorCode: Int): PrintingException =
        escPos.errorCodeToPrintingException(errorCode)

    private fun close() {
        // Releases the interface before closing the connection that claimed it.
        usbInterface?.let { usbConnection?.releaseInterface(it) }
        usbConnection?.close()
    }

    private companion object {
        /**
         * Timeout in milliseconds for each bulkTransfer call, not for the whole write.
         */
        const val USB_TIMEOUT_MS = 1000
    }
}
