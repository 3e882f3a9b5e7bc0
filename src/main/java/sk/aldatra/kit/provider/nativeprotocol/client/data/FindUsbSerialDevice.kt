/*
 * Returns the USB serial device the client's device manager currently holds. When there is none,
 * it logs a not-connected event and then throws the SerialDeviceNotConnectedException object.
 */
package sk.aldatra.kit.provider.nativeprotocol.client.data

import com.felhr.usbserial.UsbSerialDevice

import sk.aldatra.kit.provider.nativeprotocol.client.data.wrapper.UsbRs232NativeProtocolClient
import sk.aldatra.kit.provider.nativeprotocol.common.SerialDeviceNotConnectedException

internal fun UsbRs232NativeProtocolClient.findUsbSerialDevice(): UsbSerialDevice = usbRs232DeviceManager.device
    ?: throw SerialDeviceNotConnectedException.also {
        log(deviceNotConnectedLog)
    }
