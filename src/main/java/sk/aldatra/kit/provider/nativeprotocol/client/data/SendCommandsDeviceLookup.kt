/*
 * Looks up the serial device for sending commands. It returns the device that the client's manager
 * reports, and when the manager reports none it logs SerialDeviceNotConnectedException and then
 * throws it.
 */
package sk.aldatra.kit.provider.nativeprotocol.client.data

import com.felhr.usbserial.UsbSerialDevice

import sk.aldatra.kit.provider.nativeprotocol.client.data.wrapper.UsbRs232NativeProtocolClient
import sk.aldatra.kit.provider.nativeprotocol.common.SerialDeviceNotConnectedException
import sk.aldatra.kit.tool.logging.Event

private class SendCommandsDeviceLookup(
    private val client: UsbRs232NativeProtocolClient,
) {

    suspend operator fun invoke(): UsbSerialDevice = client.usbRs232DeviceManager.getDevice()
        ?: SerialDeviceNotConnectedException.also {
            // The error is logged before the throw, so it is recorded even when a caller catches
            // and swallows it.
            client.log { Event.Error.Verbose(SerialDeviceNotConnectedException, "Serial device not connected") }
        }.let { throw it }
}
