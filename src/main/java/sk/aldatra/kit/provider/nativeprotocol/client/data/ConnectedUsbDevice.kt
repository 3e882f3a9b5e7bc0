/*
 * Returns the USB serial device currently held by the client's device manager. If there is none,
 * it logs a SerialDeviceNotConnectedException and throws it, so callers never get null.
 */
package sk.aldatra.kit.provider.nativeprotocol.client.data

import com.felhr.usbserial.UsbSerialDevice
import sk.aldatra.kit.provider.nativeprotocol.client.data.wrapper.UsbRs232NativeProtocolClient
import sk.aldatra.kit.provider.nativeprotocol.common.SerialDeviceNotConnectedException

/**
 * @return [UsbSerialDevice] currently provided by the device manager
 */
@Throws(SerialDeviceNotConnectedException::class)
internal suspend fun UsbRs232NativeProtocolClient.connectedUsbDevice(): UsbSerialDevice {
    return usbRs232DeviceManager.device ?: run {
        // The exception is referenced without a constructor call, so each failure reuses the same
        // instance.
        val exception = SerialDeviceNotConnectedException
        log(exception::toLog)

        throw exception
    }
}
