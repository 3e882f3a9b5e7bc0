/*
 * Returns the serial device held by the client's USB manager. When that is null, it logs a verbose
 * event and throws SerialDeviceNotConnectedException, which the printer-types error handler turns
 * into a SerialDeviceNotConnected failure.
 */
package sk.aldatra.kit.provider.nativeprotocol.client.data

import com.felhr.usbserial.UsbSerialDevice

import sk.aldatra.kit.provider.nativeprotocol.client.data.wrapper.UsbRs232NativeProtocolClient
import sk.aldatra.kit.provider.nativeprotocol.common.SerialDeviceNotConnectedException
import sk.aldatra.kit.tool.logging.Event

internal suspend inline fun UsbRs232NativeProtocolClient.findSerialDevice(): UsbSerialDevice {
    return usbRs232DeviceManager.device ?: run {
        log { Event.Info.Verbose(message = "SendCommands: serial device not connected") }
        throw SerialDeviceNotConnectedException
    }
}
