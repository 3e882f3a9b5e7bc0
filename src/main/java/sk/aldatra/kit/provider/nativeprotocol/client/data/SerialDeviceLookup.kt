/*
 * Resolves the USB serial device from the client's device manager. A null result is logged and
 * turned into SerialDeviceNotConnectedException, which the purchase error handler maps to a
 * SerialDeviceNotConnected failure.
 */
package sk.aldatra.kit.provider.nativeprotocol.client.data

import com.felhr.usbserial.UsbSerialDevice

import sk.aldatra.kit.provider.nativeprotocol.client.data.wrapper.UsbRs232DeviceNotConnectedLog
import sk.aldatra.kit.provider.nativeprotocol.client.data.wrapper.UsbRs232NativeProtocolClient
import sk.aldatra.kit.provider.nativeprotocol.common.SerialDeviceNotConnectedException

/**
 *  Returns the connected USB serial device, or logs and throws
 *  [SerialDeviceNotConnectedException] when none is attached.
 */
internal class SerialDeviceLookup(private val client: UsbRs232NativeProtocolClient) {
    suspend operator fun invoke(): UsbSerialDevice =
        client.usbRs232DeviceManager.getDevice() ?: run {
            val exception = SerialDeviceNotConnectedException
            // Logging happens before the throw, so the missing device is recorded whatever the
            // caller does with the exception.
            client.log(UsbRs232DeviceNotConnectedLog)
            throw exception
        }
}
