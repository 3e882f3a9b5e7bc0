package sk.aldatra.kit.provider.nativeprotocol.client.data

import com.felhr.usbserial.UsbSerialDevice

import sk.aldatra.kit.provider.nativeprotocol.client.data.wrapper.SerialDeviceNotConnectedLog
import sk.aldatra.kit.provider.nativeprotocol.client.data.wrapper.UsbRs232NativeProtocolClient
import sk.aldatra.kit.provider.nativeprotocol.common.SerialDeviceNotConnectedException

/**
 * Returns the attached USB-RS232 device, or logs [SerialDeviceNotConnectedLog] and throws
 * [SerialDeviceNotConnectedException] when none is connected.
 */
internal fun UsbRs232NativeProtocolClient.ftPrintLocalImageDeviceLookup(): UsbSerialDevice {
    return usbRs232DeviceManager.getDevice()
        ?: run {
            log(SerialDeviceNotConnectedLog)
            // The exception is thrown as a single shared instance, not constructed per call; the
            // error handler maps it to SerialDeviceNotConnected.
            throw SerialDeviceNotConnectedException
        }
}
