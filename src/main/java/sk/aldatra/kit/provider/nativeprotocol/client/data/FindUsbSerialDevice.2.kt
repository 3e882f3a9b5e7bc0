/*
 * Returns the USB serial device currently held by the client's device manager; when none is
 * present it logs a verbose error and throws SerialDeviceNotConnectedException instead of
 * returning null.
 */
package sk.aldatra.kit.provider.nativeprotocol.client.data

import com.felhr.usbserial.UsbSerialDevice
import sk.aldatra.kit.provider.nativeprotocol.client.data.wrapper.UsbRs232NativeProtocolClient
import sk.aldatra.kit.provider.nativeprotocol.common.SerialDeviceNotConnectedException
import sk.aldatra.kit.tool.logging.Event

internal suspend fun UsbRs232NativeProtocolClient.findUsbSerialDevice(): UsbSerialDevice {
    return usbRs232DeviceManager.device ?: run {
        val e = SerialDeviceNotConnectedException
        log {
            Event.Error.Verbose(
                cause = SerialDeviceNotConnectedException,
                message = "Serial device not connected"
            )
        }
        // Logging comes before the throw, so the missing device is recorded even when a caller
        // catches the exception.
        throw e
    }
}
