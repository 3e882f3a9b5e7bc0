/*
 * Reads the client's current USB serial device on each call rather than caching it.
 */
package sk.aldatra.kit.provider.nativeprotocol.client.data

import com.felhr.usbserial.UsbSerialDevice

import kotlinx.coroutines.CoroutineScope

import sk.aldatra.kit.provider.nativeprotocol.client.data.wrapper.UsbRs232NativeProtocolClient
import sk.aldatra.kit.provider.nativeprotocol.common.SerialDeviceNotConnectedException

/**
 * Gets the connected serial device or fails with [SerialDeviceNotConnectedException].
 */
internal class SendFtCardInfoCommandDevice(
    private val client: UsbRs232NativeProtocolClient,
) : suspend CoroutineScope.() -> UsbSerialDevice {

    /**
     * With no device, SerialDeviceLog is logged through the client before the throw; the exception
     * is a shared value, not a new instance.
     */
    override suspend operator fun invoke(scope: CoroutineScope): UsbSerialDevice = client.usbRs232DeviceManager.device
        ?: throw SerialDeviceNotConnectedException.also {
            client.log(
                SerialDeviceLog,
            )
        }
}
