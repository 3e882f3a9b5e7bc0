/*
 * Returns the serial device the client's device manager currently holds, so callers get either a
 * non-null device or an exception instead of a null check.
 */
package sk.aldatra.kit.provider.nativeprotocol.client.data

import com.felhr.usbserial.UsbSerialDevice

import sk.aldatra.kit.provider.nativeprotocol.client.data.wrapper.SerialDeviceNotConnectedLog
import sk.aldatra.kit.provider.nativeprotocol.client.data.wrapper.UsbRs232NativeProtocolClient
import sk.aldatra.kit.provider.nativeprotocol.common.SerialDeviceNotConnectedException

internal class SendFtScanCloseDeviceProvider(
    private val client: UsbRs232NativeProtocolClient
) {
    operator fun invoke(): UsbSerialDevice =
        client.usbRs232DeviceManager.device
            ?: throw SerialDeviceNotConnectedException.apply {
                client.log(SerialDeviceNotConnectedLog)
            }
}
