/*
 * Resolves the currently attached USB serial device through the client's device manager. When the
 * manager returns null, it logs the missing-device event and then throws
 * SerialDeviceNotConnectedException, so callers always receive a device or an exception.
 */
package sk.aldatra.kit.provider.nativeprotocol.client.data

import com.felhr.usbserial.UsbSerialDevice
import kotlinx.coroutines.CoroutineScope
import sk.aldatra.kit.provider.nativeprotocol.client.data.wrapper.UsbRs232DeviceMissingLog
import sk.aldatra.kit.provider.nativeprotocol.client.data.wrapper.UsbRs232NativeProtocolClient
import sk.aldatra.kit.provider.nativeprotocol.common.SerialDeviceNotConnectedException

class FtErrUidDeviceLookup(private val client: UsbRs232NativeProtocolClient) : suspend (
    CoroutineScope,
) -> UsbSerialDevice {

    override suspend fun invoke(
        scope: CoroutineScope,
    ): UsbSerialDevice {
        return client.usbRs232DeviceManager.getDevice() ?: run {
            // The exception is referenced without a constructor call, so the same object is thrown
            // on every miss; logging runs before the throw so the miss is recorded.
            val serialDeviceNotConnectedException = SerialDeviceNotConnectedException
            client.log(UsbRs232DeviceMissingLog)
            throw serialDeviceNotConnectedException
        }
    }
}
