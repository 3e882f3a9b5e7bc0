/*
 * Returns the device held by the client's USB-RS232 device manager, or logs and throws when it is
 * null.
 */
package sk.aldatra.kit.provider.nativeprotocol.client.data

import com.felhr.usbserial.UsbSerialDevice
import sk.aldatra.kit.provider.nativeprotocol.client.data.wrapper.SerialDeviceMissingLog
import sk.aldatra.kit.provider.nativeprotocol.client.data.wrapper.UsbRs232NativeProtocolClient
import sk.aldatra.kit.provider.nativeprotocol.common.SerialDeviceNotConnectedException

/**
 * Resolves the currently attached USB-RS232 device.
 */
private suspend fun findConnectedDevice(client: UsbRs232NativeProtocolClient): UsbSerialDevice =
    client.usbRs232DeviceManager.device ?: run {
        client.log(SerialDeviceMissingLog)
        // handleCommandFailure turns this exception into a SerialDeviceNotConnected failure.
        throw SerialDeviceNotConnectedException
    }
