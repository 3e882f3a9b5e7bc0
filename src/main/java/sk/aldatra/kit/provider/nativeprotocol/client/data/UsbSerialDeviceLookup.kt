/*
 * Returns the client's current USB serial device and fails with SerialDeviceNotConnectedException
 * when the manager holds none.
 */
package sk.aldatra.kit.provider.nativeprotocol.client.data

import com.felhr.usbserial.UsbSerialDevice

import sk.aldatra.kit.provider.nativeprotocol.client.data.wrapper.UsbRs232NativeProtocolClient
import sk.aldatra.kit.provider.nativeprotocol.common.SerialDeviceNotConnectedException
import sk.aldatra.kit.tool.logging.Event

internal fun UsbRs232NativeProtocolClient.getUsbSerialDevice(): UsbSerialDevice =
    usbRs232DeviceManager.device ?: throw SerialDeviceNotConnectedException.also {
        log { Event.Info.Verbose("Serial device not connected") }
    }
