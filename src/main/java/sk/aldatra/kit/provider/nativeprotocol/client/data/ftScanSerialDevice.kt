/*
 * Fetches the USB serial device from the client's device manager, or logs and throws
 * SerialDeviceNotConnectedException when the manager returns none.
 */
package sk.aldatra.kit.provider.nativeprotocol.client.data

import com.felhr.usbserial.UsbSerialDevice

import sk.aldatra.kit.provider.nativeprotocol.client.data.wrapper.SerialDeviceNotConnectedLog
import sk.aldatra.kit.provider.nativeprotocol.client.data.wrapper.UsbRs232NativeProtocolClient
import sk.aldatra.kit.provider.nativeprotocol.common.SerialDeviceNotConnectedException

@Throws(
    SerialDeviceNotConnectedException::class
)
internal suspend inline fun UsbRs232NativeProtocolClient.ftScanSerialDevice(): UsbSerialDevice {
    return usbRs232DeviceManager.getDevice()
        ?: throw SerialDeviceNotConnectedException.also {
            // The exception is a single object, so also runs this log call right before each
            // throw.
            log(SerialDeviceNotConnectedLog)
        }
}
