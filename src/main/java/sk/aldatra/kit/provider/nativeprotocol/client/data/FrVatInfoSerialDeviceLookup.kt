/*
 * Resolves the USB serial device the client should use and fails immediately when none is
 * connected.
 */
package sk.aldatra.kit.provider.nativeprotocol.client.data

import com.felhr.usbserial.UsbSerialDevice

import kotlinx.coroutines.CoroutineScope

import sk.aldatra.kit.provider.nativeprotocol.client.data.wrapper.UsbRs232NativeProtocolClient
import sk.aldatra.kit.provider.nativeprotocol.client.data.wrapper.UsbRs232NativeProtocolClientSendCommandsSerialDeviceLog
import sk.aldatra.kit.provider.nativeprotocol.common.SerialDeviceNotConnectedException

internal class FrVatInfoSerialDeviceLookup(
    private val client: UsbRs232NativeProtocolClient,
) : suspend CoroutineScope.() -> UsbSerialDevice {

    override suspend operator fun invoke(scope: CoroutineScope): UsbSerialDevice =
        client.usbRs232DeviceManager.device ?: run {
            // With no device, the client logs the shared send-commands message and the exception
            // object is thrown; FrVatInfoErrorHandler maps it to SerialDeviceNotConnected.
            client.log(UsbRs232NativeProtocolClientSendCommandsSerialDeviceLog)
            throw SerialDeviceNotConnectedException
        }
}
