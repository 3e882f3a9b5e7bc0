/*
 * Gets the connected USB serial device from the client's device manager. When none is returned, it
 * logs that through the client and throws SerialDeviceNotConnectedException.
 */
package sk.aldatra.kit.provider.nativeprotocol.client.data

import com.felhr.usbserial.UsbSerialDevice

import sk.aldatra.kit.provider.nativeprotocol.client.data.wrapper.SerialDeviceNotConnectedLogger
import sk.aldatra.kit.provider.nativeprotocol.client.data.wrapper.UsbRs232NativeProtocolClient
import sk.aldatra.kit.provider.nativeprotocol.common.SerialDeviceNotConnectedException

internal class SerialDeviceLookup(private val client: UsbRs232NativeProtocolClient) {

    suspend operator fun invoke(): UsbSerialDevice {
        return client.usbRs232DeviceManager.getDevice()
            ?: throw SerialDeviceNotConnectedException.also {
                client.log(SerialDeviceNotConnectedLogger)
            }
    }
}
