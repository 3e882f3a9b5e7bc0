/*
 * Returns the USB serial device from the client's device manager; if the manager returns null, it
 * logs the miss and throws SerialDeviceNotConnectedException.
 */
package sk.aldatra.kit.provider.nativeprotocol.client.data

import com.felhr.usbserial.UsbSerialDevice

import sk.aldatra.kit.provider.nativeprotocol.client.data.wrapper.UsbRs232NativeProtocolClient
import sk.aldatra.kit.provider.nativeprotocol.client.data.wrapper.SerialDeviceNotConnectedLog
import sk.aldatra.kit.provider.nativeprotocol.common.SerialDeviceNotConnectedException

internal suspend fun UsbRs232NativeProtocolClient.findConnectedSerialDevice(): UsbSerialDevice {
    return usbRs232DeviceManager.getDevice()
        ?: SerialDeviceNotConnectedException.also {
            log { SerialDeviceNotConnectedLog }
        }.let { throw it }
}
