/*
 * Emits Loading, then, while holding client.mutex, opens the USB device within CONNECTION_TIMEOUT
 * and writes the commands one at a time. Each reply is decoded as text and passed to
 * processRawResponse, and the loop stops at the first non-null result. The final text goes through
 * checkErrorResponseCode before it is parsed as FrDrawer and emitted as Success. Holding the mutex
 * for the whole exchange serialises it with any other code that locks the same mutex.
 */
package sk.aldatra.kit.provider.nativeprotocol.client.data

import java.nio.charset.Charset

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withTimeout

import sk.aldatra.kit.provider.nativeprotocol.client.CONNECTION_TIMEOUT
import sk.aldatra.kit.provider.nativeprotocol.client.log
import sk.aldatra.kit.provider.nativeprotocol.client.data.model.NativeProtocolResponse
import sk.aldatra.kit.provider.nativeprotocol.client.data.usb.UsbSerialDeviceUtils
import sk.aldatra.kit.provider.nativeprotocol.client.data.wrapper.UsbRs232NativeProtocolClient
import sk.aldatra.kit.provider.nativeprotocol.client.data.wrapper.USB_LONG_COMMAND_TIMEOUT
import sk.aldatra.kit.provider.nativeprotocol.client.data.wrapper.USB_SHORT_COMMAND_TIMEOUT
import sk.aldatra.kit.provider.nativeprotocol.client.checkErrorResponseCode
import sk.aldatra.kit.provider.nativeprotocol.client.processRawResponse
import sk.aldatra.kit.provider.nativeprotocol.client.toNativeProtocolCommandData
import sk.aldatra.kit.provider.nativeprotocol.common.data.model.NativeProtocolCommand
import sk.aldatra.kit.provider.nativeprotocol.common.data.model.NativeProtocolResponseCode
import sk.aldatra.kit.tool.common.model.FailureType
import sk.aldatra.kit.tool.common.model.Resource

/**
 * Sends the given commands one by one over USB until one of them yields a processed response,
 * then emits the parsed drawer response.
 */
internal suspend fun FlowCollector<Resource<NativeProtocolResponse.FrDrawer, FailureType.NativeProtocol>>.emitFrDrawerCommand(
    client: UsbRs232NativeProtocolClient,
    commands: Array<String>,
) {
    emit(element = Resource.Loading)
    // The block's last expression, the parsed drawer response, becomes response; if the block
    // throws, the lock is released and only Loading has been emitted.
    val response = client.mutex.withLock {
        var lastValidResponse: ByteArray
        var rawResponse: String? = null
        // If opening takes longer than CONNECTION_TIMEOUT, withTimeout throws
        // TimeoutCancellationException and no command is sent.
        val usbSerialDevice = withTimeout(timeout = CONNECTION_TIMEOUT) {
            openDeviceBlock(client = client)
        }

        client.log { logCommandsMessage(commands = commands) }
        for (command in commands) {
            lastValidResponse = UsbSerialDeviceUtils.writeAndRead(
                usbSerialDevice,
                dataToSend = toNativeProtocolCommandData(
                    command = command,
                ),
                commandTimeout = when (command) {
                    // FtClose and FtCardStart get USB_LONG_COMMAND_TIMEOUT; every other command
                    // gets USB_SHORT_COMMAND_TIMEOUT.
                    NativeProtocolCommand.FtClose.command,
                    NativeProtocolCommand.FtCardStart.command,
                        -> USB_LONG_COMMAND_TIMEOUT

                    else -> USB_SHORT_COMMAND_TIMEOUT
                },
            )
            rawResponse = lastValidResponse.toString(charset = Charset.forName(
                charsetName = "windows-1250",
            ))
            // A null result moves the loop on to the next command. Because rawResponse is
            // overwritten, a null from the last command leaves it null after the loop.
            rawResponse = processRawResponse(
                rawResponse = rawResponse,
                commands = commands,
                command = command
            )
            if (rawResponse != null) break
        }
        // An empty commands array or all-null results fall back to the communication-error code,
        // which checkErrorResponseCode then inspects.
        val finalRawResponse = rawResponse ?: NativeProtocolResponseCode.ERROR_COMMUNICATION.value
        finalRawResponse.checkErrorResponseCode()
        // The cast throws ClassCastException if from returns a different NativeProtocolResponse
        // subtype.
        NativeProtocolResponse.FrDrawer.from(finalRawResponse) as NativeProtocolResponse.FrDrawer
    }
    val successResource = Resource.Success(data = response)
    log { logSuccessMessage(success = successResource) }
    emit(element = successResource)
}
