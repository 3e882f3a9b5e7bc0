package sk.aldatra.kit.provider.nativeprotocol.client.data

import com.felhr.usbserial.UsbSerialDevice
import sk.aldatra.kit.provider.nativeprotocol.client.data.wrapper.UsbRs232NativeProtocolClient
import sk.aldatra.kit.provider.nativeprotocol.common.SerialDeviceNotConnectedException
import sk.aldatra.kit.tool.logging.Event

/**
 * Internal extension function for [UsbRs232NativeProtocolClient] that retrieves the currently
 * connected [UsbSerialDevice] through the [usbRs232DeviceManager].
 *
 * If no device is connected, this function logs an event and throws a [SerialDeviceNotConnectedException]
 */
@Throws(SerialDeviceNotConnectedException::class)
internal fun UsbRs232NativeProtocolClient.getSerialDeviceOrThrow(): UsbSerialDevice {
    // A null device means nothing is connected, and the call throws instead of returning null.
    return usbRs232DeviceManager.device ?: run {
        log {
            Event.Error.Verbose(
                throwable = SerialDeviceNotConnectedException,
                message = "Serial device is not connected"
            )
        }
        // Referenced without a constructor call, so the same instance is logged and thrown.
        // handleSendFailure maps it to SerialDeviceNotConnected.
        throw SerialDeviceNotConnectedException
    }
}
