/*
 * Sends native-protocol command strings to a USB serial device and turns the first usable reply
 * into FR VAT info, emitting Loading, then Success. Connecting, the write/read loop and parsing
 * all run under the client's mutex, and the result is emitted only after the lock is released.
 */
package sk.aldatra.kit.provider.nativeprotocol.client.data

import java.nio.charset.Charset
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withTimeout
import sk.aldatra.kit.provider.nativeprotocol.client.CONNECTION_TIMEOUT
import sk.aldatra.kit.provider.nativeprotocol.client.checkErrorResponseCode
import sk.aldatra.kit.provider.nativeprotocol.client.log
import sk.aldatra.kit.provider.nativeprotocol.client.processRawResponse
import sk.aldatra.kit.provider.nativeprotocol.client.toNativeProtocolCommandData
import sk.aldatra.kit.provider.nativeprotocol.client.data.model.NativeProtocolResponse
import sk.aldatra.kit.provider.nativeprotocol.client.data.usb.UsbSerialDeviceUtils
import sk.aldatra.kit.provider.nativeprotocol.client.data.wrapper.USB_LONG_COMMAND_TIMEOUT
import sk.aldatra.kit.provider.nativeprotocol.client.data.wrapper.USB_SHORT_COMMAND_TIMEOUT
import sk.aldatra.kit.provider.nativeprotocol.client.data.wrapper.UsbRs232NativeProtocolClient
import sk.aldatra.kit.provider.nativeprotocol.common.data.model.NativeProtocolCommand
import sk.aldatra.kit.provider.nativeprotocol.common.data.model.NativeProtocolResponseCode
import sk.aldatra.kit.tool.common.model.FailureType
import sk.aldatra.kit.tool.common.model.Resource

internal suspend fun FlowCollector<Resource<NativeProtocolResponse.FrVatInfo, FailureType.NativeProtocol>>.sendFrVatInfo(
    client: UsbRs232NativeProtocolClient,
    commands: Array<String>
) {
    // Emit Loading
    emit(Resource.Loading)

    // Holding the lock across the connection and every command stops another caller writing to the
    // device mid-sequence; the block's last value becomes the response.
    val response = client.mutex.withLock {

        // Connect USB device
        val device = withTimeout(CONNECTION_TIMEOUT) {
            connectDevice(client)
        }

        // Log the commands being sent
        client.log(commandsEvent(commands))

        var intermediateResult: String? = null

        // Commands go out in array order; FtClose and FtCardStart get the long timeout, every
        // other command the short one.
        for (command in commands) {
            val rawResponse = UsbSerialDeviceUtils.writeAndRead(
                device = device,
                command = command.toNativeProtocolCommandData(),
                timeout = if (command == NativeProtocolCommand.FtClose.command || command == NativeProtocolCommand.FtCardStart.command) {
                    // long ops
                    USB_LONG_COMMAND_TIMEOUT
                } else {
                    // short ops
                    USB_SHORT_COMMAND_TIMEOUT
                }
            )
            // Replies are decoded as windows-1250; the first non-null parse result breaks the
            // loop, so later commands are not sent.
            intermediateResult = processRawResponse(
                String(
                    rawResponse,
                    Charset.forName("windows-1250")
                ), commands, command
            )
            if (intermediateResult != null) {
                break
            }
        }

        // With no result, including an empty commands array, the ERROR_COMMUNICATION value goes
        // through the same error check.
        val result = intermediateResult
            ?: NativeProtocolResponseCode.ERROR_COMMUNICATION.value

        checkErrorResponseCode(result)

        NativeProtocolResponse.FrVatInfo.from(result)
    }

    // Emit Success once the lock is released
    Resource.Success(response).also {
        // Logging and emitting happen outside the lock, so a slow collector never holds the mutex.
        log(resultEvent(it))
        emit(it)
    }
}
