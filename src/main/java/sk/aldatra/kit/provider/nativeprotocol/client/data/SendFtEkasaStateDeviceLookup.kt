/*
 * Returns the USB serial device the client's device manager currently holds. If there is none, it
 * logs a lookup event and throws SerialDeviceNotConnectedException.
 */
package sk.aldatra.kit.provider.nativeprotocol.client.data

import com.felhr.usbserial.UsbSerialDevice

import kotlinx.coroutines.CoroutineScope

import sk.aldatra.kit.provider.nativeprotocol.client.data.wrapper.UsbRs232NativeProtocolClient
import sk.aldatra.kit.provider.nativeprotocol.common.SerialDeviceNotConnectedException

internal class SendFtEkasaStateDeviceLookup(
    private val client: UsbRs232NativeProtocolClient,
) {
    suspend operator fun invoke(
        scope: CoroutineScope,
    ): UsbSerialDevice = client.usbRs232DeviceManager.device ?: run {
        client.log(UsbRs232NativeProtocolClient.SerialDeviceLookupLog)
        // SendFtEkasaStateErrorHandler maps this exception to the SerialDeviceNotConnected
        // failure.
        throw SerialDeviceNotConnectedException
    }
}
