package sk.aldatra.kit.provider.printing.device.epson.serial

import android.content.Context
import sk.aldatra.kit.provider.device.data.Device
import sk.aldatra.kit.provider.device.data.device
import sk.aldatra.kit.tool.logging.Event
import sk.aldatra.kit.tool.logging.Logging
import java.io.Closeable

internal interface SerialPortDevice : Closeable {

    companion object {

        private val log by lazy { Logging("SerialPortDevice") }

        /**
         * Construction or connect failures, and a device model without a serial port driver, are
         * logged here and return null instead of throwing. The caller must close a returned device.
         */
        fun get(context: Context, port: Int): SerialPortDevice? {
            return try {
                when (device) {
                    is Device.DorvoVan -> DorvoVanSerialPortDevice(context, port)
                    else -> throw UnsupportedOperationException()
                }
            } catch (exception: Exception) {
                log { Event.Error.Critical(exception, "Failed to get serial port device.") }
                null
            }
        }
    }

    fun isPaperStatusGood(): Boolean

    fun isPrinterStatusGood(): Boolean

    fun sendData(inputData: ByteArray)

    /**
     * The default timeout of 100 goes unchanged to the driver's receive call.
     */
    fun receiveData(outputData: ByteArray, timeout: Long = 100)
}
