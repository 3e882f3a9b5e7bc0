package sk.aldatra.kit.provider.nativeprotocol.client.data

import com.felhr.usbserial.UsbSerialDevice

import sk.aldatra.kit.provider.nativeprotocol.client.data.wrapper.UsbRs232NativeProtocolClient
import sk.aldatra.kit.provider.nativeprotocol.common.SerialDeviceNotConnectedException
import sk.aldatra.kit.tool.logging.Event

/**
 * Returns the connected serial device, or logs and throws [SerialDeviceNotConnectedException]
 * when there is none.
 */
internal suspend fun UsbRs232NativeProtocolClient.requireSerialDevice(): UsbSerialDevice {
    return usbRs232DeviceManager.getDevice()
        ?: throw SerialDeviceNotConnectedException.also {
            log { Event.Error.Verbose(SerialDeviceNotConnectedException, "Serial device is not connected") }
        }
}
