package sk.aldatra.kit.provider.nativeprotocol.client.data

import com.felhr.usbserial.UsbSerialDevice

import kotlinx.coroutines.CoroutineScope

import sk.aldatra.kit.provider.nativeprotocol.client.data.wrapper.SerialDeviceNotConnectedEvent
import sk.aldatra.kit.provider.nativeprotocol.client.data.wrapper.UsbRs232NativeProtocolClient
import sk.aldatra.kit.provider.nativeprotocol.common.SerialDeviceNotConnectedException

/**
 * Looks up and retrieves the USB serial device connected to the app.
 */
internal class FrDrawerSerialDeviceLookup(
    private val client: UsbRs232NativeProtocolClient,
) {

    /**
     * Attempts to retrieve the connected USB serial device.
     *
     * This function is `suspend` and must be called within a coroutine context.
     *
     * @param scope The [CoroutineScope] wrapping the call.
     *
     * @return The connected [UsbSerialDevice].
     * @throws SerialDeviceNotConnectedException if no serial device is currently connected.
     */
    @Suppress("UNUSED_PARAMETER")
    suspend operator fun invoke(
        scope: CoroutineScope,
    ): UsbSerialDevice {
        // A null device means nothing is attached. The event is logged before the throw, so it is
        // recorded even if the caller handles the exception quietly.
        return client.usbRs232DeviceManager.device ?: run {
            // This is used without a constructor call, so the same exception instance is thrown
            // every time.
            val exception = SerialDeviceNotConnectedException
            client.log(SerialDeviceNotConnectedEvent)
            throw exception
        }
    }
}
