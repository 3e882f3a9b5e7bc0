/*
 * Helpers for USB-to-serial adapters: a fixed vendor/product table decides which attached devices
 * are accepted, permission is asked for through a broadcast PendingIntent, and an open port is
 * reset to fixed line settings. After that, writeAndRead sends one command frame and readData
 * collects the reply, using its two leading length bytes to know when the frame is complete and
 * returning only the payload.
 */
package sk.aldatra.kit.provider.nativeprotocol.client.data.usb

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.hardware.usb.UsbDevice
import com.felhr.usbserial.UsbSerialDevice
import com.felhr.usbserial.UsbSerialInterface
import kotlin.time.Duration
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.withTimeout
import sk.aldatra.kit.provider.nativeprotocol.common.data.model.DEFAULT_USB_RS232_SPEED
import sk.aldatra.kit.tool.common.extension.usbManager

internal object UsbSerialDeviceUtils {

    /**
     * Only productId and vendorId take part in matching; name is never compared.
     */
    private data class Device(
        val name: String,
        val productId: Int,
        val vendorId: Int,
    ) {
        fun equalsUsbDevice(device: UsbDevice): Boolean {
            return productId == device.productId && vendorId == device.vendorId
        }
    }

    /**
     * Supported devices
     */
    private val usbRs232UartCompatibleConvertersDeviceList = listOf(
        Device("USB-Serial Controller", 0x2303, 0x067b),
        Device("FT231X USB UART", 0x6015, 0x0403),
        Device("FT232R USB UART", 0x6001, 0x0403),
        Device("CP2102", 0xea60, 0x10c4),
    )

    internal fun UsbDevice.isCompatible(): Boolean {
        return usbRs232UartCompatibleConvertersDeviceList
            .any { it.equalsUsbDevice(this) }
    }

    /**
     * Does nothing when context.usbManager is null. The answer arrives as a broadcast for this
     * action, limited to the app's own package, and FLAG_MUTABLE lets the system fill its result
     * extras into the intent.
     */
    internal fun UsbDevice.requestPermission(context: Context) {
        context.usbManager?.also { usbManager ->
            val intent = Intent("sk.aldatra.kit.USB_PERMISSION")
                .apply {
                    `package` = context.packageName
                }
            val pendingIntent = PendingIntent.getBroadcast(
                context, 0, intent, PendingIntent.FLAG_MUTABLE,
            )
            usbManager.requestPermission(this, pendingIntent)
        }
    }

    /**
     * A null usbDevice, any differing id, or any exception while reading the properties gives
     * false.
     */
    internal fun UsbSerialDevice.isDeviceIdentical(usbDevice: UsbDevice?): Boolean =
        try {
            usbDevice != null &&
                vid == usbDevice.vendorId &&
                pid == usbDevice.productId &&
                deviceId == usbDevice.deviceId
        } catch (e: Exception) {
            false
        }

    /**
     * Closing an open port first makes the settings apply to a fresh session; if syncOpen returns
     * false, no settings are applied and nothing is reported.
     */
    internal fun UsbSerialDevice.syncOpenUsbSerialWithDefaultValues() {
        if (isOpen) {
            syncClose()
        }
        if (syncOpen()) {
            setBaudRate(DEFAULT_USB_RS232_SPEED)
            setDataBits(UsbSerialInterface.DATA_BITS_8)
            setStopBits(UsbSerialInterface.STOP_BITS_1)
            setParity(UsbSerialInterface.PARITY_NONE)
            setFlowControl(UsbSerialInterface.FLOW_CONTROL_OFF)
        }
    }

    internal suspend fun UsbSerialDevice.writeAndRead(
        nativeByteArrayCommand: ByteArray,
        readTimeout: Duration,
    ): ByteArray {
        syncWrite(nativeByteArrayCommand, 0)
        return readData(readTimeout)
    }

    /**
     * Reads in chunks of up to 1024 bytes, each syncRead waiting at most 300 ms; a non-positive
     * length adds nothing. Because syncRead blocks, withTimeout cannot interrupt it, so
     * ensureActive after each read is what ends the loop with TimeoutCancellationException once
     * readTimeout has passed.
     */
    internal suspend fun UsbSerialDevice.readData(
        readTimeout: Duration,
    ): ByteArray = withTimeout(readTimeout) {

        val bytesList = mutableListOf<Byte>()
        while (bytesList.size < 4) {
            coroutineContext.ensureActive()
            val tmpBuffer = ByteArray(1024)
            val length = syncRead(tmpBuffer, 300)
            for (i in 0 until length) {
                bytesList.add(tmpBuffer[i])
            }
        }

        // Get the length from the first and second byte
        val dataSize = 256 * (bytesList[0].toInt() and 0xFF) + (bytesList[1].toInt() and 0xFF)

        // Frame is two length bytes, dataSize payload bytes and one trailing byte: leading bytes
        // 0x01, 0x02 give dataSize 256 + 2 = 258, so reading goes on until at least 261 bytes are
        // held.
        while (bytesList.size < dataSize + 3) {
            coroutineContext.ensureActive()
            val tmpBuffer = ByteArray(1024)
            val length = syncRead(tmpBuffer, 300)
            for (i in 0 until length) {
                bytesList.add(tmpBuffer[i])
            }
        }

        // Create the buffer from the buffer list
        val buffer = ByteArray(bytesList.size)
        for (i in buffer.indices) {
            buffer[i] = bytesList[i]
        }

        // Skip the two length bytes and the trailing byte
        val response = ByteArray(buffer.size - 3)

        // With exactly 261 bytes collected, response holds indices 2 to 259.
        System.arraycopy(buffer, 2, response, 0, response.size)
        return@withTimeout response
    }
}
