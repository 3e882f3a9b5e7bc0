/*
 * Returns the USB serial device held by the client's device manager. If there is none, it logs a
 * not-connected event and throws SerialDeviceNotConnectedException.
 */
package sk.aldatra.kit.provider.nativeprotocol.client.data

import com.felhr.usbserial.UsbSerialDevice

import sk.aldatra.kit.provider.nativeprotocol.client.data.wrapper.SerialDeviceNotConnectedLog
import sk.aldatra.kit.provider.nativeprotocol.client.data.wrapper.UsbRs232NativeProtocolClient
import sk.aldatra.kit.provider.nativeprotocol.common.SerialDeviceNotConnectedException

internal suspend fun connectedUsbDevice(client: UsbRs232NativeProtocolClient): UsbSerialDevice {
    return client.usbRs232DeviceManager.getDevice()
        ?: run {
            // The exception is a shared object, not a new instance per call.
            val exception = SerialDeviceNotConnectedException
            client.log(SerialDeviceNotConnectedLog)
            throw exception
        }
}
