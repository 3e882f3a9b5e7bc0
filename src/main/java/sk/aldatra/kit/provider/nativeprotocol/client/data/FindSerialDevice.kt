/*
 * Returns the USB serial device held by the client's device manager; when there is none, it logs
 * and throws instead of returning null.
 */
package sk.aldatra.kit.provider.nativeprotocol.client.data

import com.felhr.usbserial.UsbSerialDevice
import sk.aldatra.kit.provider.nativeprotocol.client.data.wrapper.UsbRs232NativeProtocolClient
import sk.aldatra.kit.provider.nativeprotocol.common.SerialDeviceNotConnectedException
import sk.aldatra.kit.tool.logging.Event

internal suspend fun UsbRs232NativeProtocolClient.findSerialDevice(): UsbSerialDevice {
    return usbRs232DeviceManager.device ?: run {
        log { Event.Info.Verbose("Serial device is not connected") }
        // emitFrStatCommandError maps this exception to the SerialDeviceNotConnected failure.
        throw SerialDeviceNotConnectedException
    }
}
