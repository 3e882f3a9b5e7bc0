/*
 * Fetches the connected USB serial device from the client's device manager. When none is returned,
 * it logs a not-connected event and throws SerialDeviceNotConnectedException, which
 * ftScanErrorHandler maps to SerialDeviceNotConnected.
 */
package sk.aldatra.kit.provider.nativeprotocol.client.data

import com.felhr.usbserial.UsbSerialDevice

import sk.aldatra.kit.provider.nativeprotocol.client.data.wrapper.UsbRs232NativeProtocolClient
import sk.aldatra.kit.provider.nativeprotocol.common.SerialDeviceNotConnectedException

internal class UsbSerialDeviceLookup(
    private val client: UsbRs232NativeProtocolClient
) {

    /**
     * The exception is thrown as a shared object rather than a newly constructed instance, so its
     * stack trace does not describe this call.
     */
    operator fun invoke(): UsbSerialDevice = client.usbRs232DeviceManager.getDevice() ?: run {
        client.log { DeviceNotConnectedEvent }
        throw SerialDeviceNotConnectedException
    }
}
