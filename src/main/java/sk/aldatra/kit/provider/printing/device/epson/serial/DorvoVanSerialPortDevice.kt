/*
 * Talks to a serial printer through the DorvoVan device engine's port driver, sending and
 * receiving raw bytes. Construction fetches the driver for the given port and connects at 115200
 * baud, 8 data bits, no parity and one stop bit, throwing if connect does not return 0. Both
 * status checks send the EpsonUtils status command, read a three-byte reply and hand its first
 * byte to EpsonUtils; failures there are logged and give -1 instead. close disconnects the driver.
 */
package sk.aldatra.kit.provider.printing.device.epson.serial

import android.content.Context
import com.dorvovan.oaf.apiv3.APIProxy
import com.dorvovan.oaf.apiv3.device.serialport.SerialCfgEntity
import com.dorvovan.oaf.apiv3.device.serialport.SerialPortDriver
import sk.aldatra.kit.provider.printing.device.epson.EpsonUtils
import sk.aldatra.kit.tool.logging.Event
import sk.aldatra.kit.tool.logging.Logging

internal class DorvoVanSerialPortDevice(
    context: Context,
    port: Int
) : SerialPortDevice {

    private val log by lazy { Logging("DorvoVanSerialPortDevice") }

    companion object {
        const val N5_N6_N62_DOCK_DEFAULT_SERIAL_PORT = 0
        const val N86_DOCK_DEFAULT_SERIAL_PORT = 101
        const val UN20_DOCK_DEFAULT_SERIAL_PORT = 1
    }

    private val serialPortDriver: SerialPortDriver =
        APIProxy.getDeviceEngine(context).getSerialPortDriver(port)

    init {
        val config = SerialCfgEntity().apply {
            setBaudRate(115200)
            parity = 'n'
            setDataBits(8)
            setStopBits(1)
        }

        // Any code other than 0 makes the constructor throw, so callers never get an unconnected
        // instance.
        val isConnected = serialPortDriver.connect(config) == 0

        if (!isConnected) {
            throw IllegalStateException("SerialPortDriver connect failed.")
        }
    }

    override fun isPaperStatusGood() =
        EpsonUtils.isPaperStatusGood(getSerialDeviceStatus())

    override fun isPrinterStatusGood() =
        EpsonUtils.isPrinterStatusGood(getSerialDeviceStatus())

    override fun sendData(inputData: ByteArray) {
        // A negative return means failure; a short write still passes.
        val bytesWritten = serialPortDriver.send(inputData, inputData.size)

        if (!bytesWritten.isSuccessful()) {
            throw Exception("SERIAL write error")
        }
    }

    override fun receiveData(
        outputData: ByteArray,
        timeout: Long
    ) {
        // Reads up to outputData.size bytes within timeout; only a negative return throws.
        val bytesRead = serialPortDriver.recv(outputData, outputData.size, timeout)

        if (!bytesRead.isSuccessful()) {
            throw Exception("SERIAL receive error")
        }
    }

    private fun getSerialDeviceStatus(): Byte {
        val statusCommandByteArray = EpsonUtils.getPrinterStatusCommandByteArray()
        val statusResponseByteArray = ByteArray(3)

        return try {
            sendData(statusCommandByteArray)
            // Uses the interface default timeout of 100.
            receiveData(statusResponseByteArray)

            statusResponseByteArray[0]
        } catch (exception: Exception) {
            log { Event.Error.Critical(exception, "Failed to get DorvoVan serial printer status.") }

            -1
        }
    }

    override fun close() {
        serialPortDriver.disconnect()
    }
}
