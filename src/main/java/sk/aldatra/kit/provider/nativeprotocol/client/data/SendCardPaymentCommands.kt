/*
 * Runs a batch of command strings over a USB serial connection as one flow that emits Loading and
 * then a Success holding a general response. The client's mutex is held across the connect, the
 * write and read of each command, and the error-code check, so no other caller can interleave on
 * the device. Any exception thrown inside the block leaves the flow, and retryWhen with
 * shouldRetry decides whether the whole flow runs again, including the Loading emission and the
 * reconnect.
 */
package sk.aldatra.kit.provider.nativeprotocol.client.data

import java.nio.charset.Charset
import kotlinx.coroutines.withTimeout
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.retryWhen
import kotlinx.coroutines.sync.withLock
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

/**
 * Sends card payment commands to the device.
 * Ensures exclusive access to prevent concurrent command execution.
 */
internal fun sendCardPaymentCommands(
    client: UsbRs232NativeProtocolClient,
    commands: Array<String>
): Flow<Resource<NativeProtocolResponse.General, FailureType.NativeProtocol>> = flow {
    emit(Resource.Loading)

    val response = client.mutex.withLock {
        // If connecting exceeds CONNECTION_TIMEOUT, withTimeout throws a cancellation exception
        // rather than an IOException, so shouldRetry does not retry it.
        val device = withTimeout(CONNECTION_TIMEOUT) { connectDevice(client) }
        client.log(logCommands(commands))

        // Commands are written in array order, and iteration stops at the first non-null result
        // from processRawResponse, so later commands are never sent. If every result is null, the
        // ERROR_COMMUNICATION code value is used.
        val dataResponse = commands.firstNotNullOfOrNull { command ->
            processRawResponse(
                rawResponse = String(
                    bytes = UsbSerialDeviceUtils.writeAndRead(
                        device = device,
                        commandData = command.toNativeProtocolCommandData(),
                        timeoutMs =
                            if (
                                command == NativeProtocolCommand.FtClose.command ||
                                command == NativeProtocolCommand.FtCardStart.command
                            ) {
                                // FtClose and FtCardStart get the long read timeout. Every other
                                // command uses the short one.
                                USB_LONG_COMMAND_TIMEOUT
                            } else {
                                USB_SHORT_COMMAND_TIMEOUT
                            }
                    ),
                    charset = Charset.forName("windows-1250")
                ),
                sentCommands = commands,
                lastSentCommand = command
            )
        } ?: NativeProtocolResponseCode.ERROR_COMMUNICATION.value

        // This check runs while the lock is still held.
        checkErrorResponseCode(dataResponse)
        NativeProtocolResponse.General
    }

    // The logged value is the same Success object that is emitted.
    emit(Resource.Success(response).also { log(logSuccess(it)) })
}.retryWhen { cause, attempt -> shouldRetry(cause, attempt) }
