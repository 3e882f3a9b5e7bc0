package sk.aldatra.kit.provider.nativeprotocol.client.data

import com.felhr.usbserial.UsbSerialDevice

import sk.aldatra.kit.provider.nativeprotocol.client.data.wrapper.UsbRs232NativeProtocolClient
import sk.aldatra.kit.provider.nativeprotocol.common.SerialDeviceNotConnectedException
import sk.aldatra.kit.tool.logging.Event

/**
 * Returns the serial device provided by [UsbRs232NativeProtocolClient.usbRs232DeviceManager].
 *
 * @throws SerialDeviceNotConnectedException if no serial device is found.
 */
private fun UsbRs232NativeProtocolClient.lookupSerialDevice(): UsbSerialDevice {
    // A null device means no adapter is present. The shared SerialDeviceNotConnectedException
    // object is logged and thrown, and handleSendError maps it to SerialDeviceNotConnected.
    return usbRs232DeviceManager.device ?: run {
        log { Event.Error.Verbose(SerialDeviceNotConnectedException, "Serial device not connected") }
        throw SerialDeviceNotConnectedException
    }
}
