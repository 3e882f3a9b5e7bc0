/*
 * Sends a sequence of native protocol command strings to a USB serial device and reports the
 * outcome into the flow, first as loading and then as success. The client's mutex covers the
 * connection and every write, and the connection step is bounded by CONNECTION_TIMEOUT. Each
 * command is written, its reply is decoded as windows-1250 text and passed to processRawResponse.
 * A non-null result stops the loop, and that code is then checked with checkErrorResponseCode.
 */
package sk.aldatra.kit.provider.nativeprotocol.client.data

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withTimeout
import java.nio.charset.Charset
import sk.aldatra.kit.provider.nativeprotocol.client.CONNECTION_TIMEOUT
import sk.aldatra.kit.provider.nativeprotocol.client.checkErrorResponseCode
import sk.aldatra.kit.provider.nativeprotocol.client.log
import sk.aldatra.kit.provider.nativeprotocol.client.processRawResponse
import sk.aldatra.kit.provider.nativeprotocol.client.toNativeProtocolCommandData
import sk.aldatra.kit.provider.nativeprotocol.client.data.model.NativeProtocolResponse
import sk.aldatra.kit.provider.nativeprotocol.client.data.usb.UsbSerialDeviceUtils
import sk.aldatra.kit.provider.nativeprotocol.client.data.wrapper.UsbRs232NativeProtocolClient
import sk.aldatra.kit.provider.nativeprotocol.client.data.wrapper.USB_LONG_COMMAND_TIMEOUT
import sk.aldatra.kit.provider.nativeprotocol.client.data.wrapper.USB_SHORT_COMMAND_TIMEOUT
import sk.aldatra.kit.provider.nativeprotocol.common.data.model.NativeProtocolCommand.FtCardStart
import sk.aldatra.kit.provider.nativeprotocol.common.data.model.NativeProtocolCommand.FtClose
import sk.aldatra.kit.provider.nativeprotocol.common.data.model.NativeProtocolResponseCode
import sk.aldatra.kit.tool.common.model.FailureType
import sk.aldatra.kit.tool.common.model.Resource

internal suspend fun FlowCollector<Resource<NativeProtocolResponse.General, FailureType.NativeProtocol>>.sendCommandsFlow(
    client: UsbRs232NativeProtocolClient,
    commands: Array<String>,
) {
    emit(Resource.Loading)
    // The lock is held from connecting until the last command, so another caller using the same
    // client waits until this whole sequence has finished.
    val response = client.mutex.withLock {
        val device = withTimeout(CONNECTION_TIMEOUT) {
            connectDevice(client)
        }

        client.log(commands.logCommands())

        // The first command that yields a processed response ends the sequence
        commands.firstNotNullOfOrNull { current ->
            val response = UsbSerialDeviceUtils.writeAndRead(
                device = device,
                data = current.toNativeProtocolCommandData(),
                timeout = when (current) {
                    // FtClose and FtCardStart get the long timeout, and every other command gets
                    // the short one.
                    FtClose.command,
                    FtCardStart.command,
                        -> USB_LONG_COMMAND_TIMEOUT
                    else -> USB_SHORT_COMMAND_TIMEOUT
                },
            ).toString(charset = Charset.forName("windows-1250"))
            // Returning null moves the loop on to the next command, while a non-null code ends it.
            processRawResponse(
                rawResponse = response,
                commands = commands,
                currentCommand = current,
            )
        }.let { response ->
            val receivedResponseCode = response ?: NativeProtocolResponseCode.ERROR_COMMUNICATION.value
            // If every command yields null, or the array is empty, the ERROR_COMMUNICATION code is
            // checked instead.
            receivedResponseCode.checkErrorResponseCode()
            NativeProtocolResponse.General
        }
    }
    // Success is emitted only after the mutex has been released.
    emit(Resource.Success(response).also { log(it.logSuccess()) })
}
