/*
 * Builds a cold flow that emits Loading, then runs a batch of FT commands over a USB serial device
 * and emits the parsed document info as Success. Inside the client's mutex it connects the device
 * and logs the batch. It then sends the commands in order and stops at the first one whose raw
 * reply processRawResponse accepts. That reply, or a communication-error code if none came, is
 * checked and parsed into FtDocInfo.
 */
package sk.aldatra.kit.provider.nativeprotocol.client.data

import java.nio.charset.Charset
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withTimeout
import sk.aldatra.kit.provider.nativeprotocol.client.CONNECTION_TIMEOUT
import sk.aldatra.kit.provider.nativeprotocol.client.checkErrorResponseCode
import sk.aldatra.kit.provider.nativeprotocol.client.processRawResponse
import sk.aldatra.kit.provider.nativeprotocol.client.toNativeProtocolCommandData
import sk.aldatra.kit.provider.nativeprotocol.client.data.model.NativeProtocolResponse
import sk.aldatra.kit.provider.nativeprotocol.client.data.usb.UsbSerialDeviceUtils
import sk.aldatra.kit.provider.nativeprotocol.client.data.wrapper.UsbRs232NativeProtocolClient
import sk.aldatra.kit.provider.nativeprotocol.client.data.wrapper.USB_LONG_COMMAND_TIMEOUT
import sk.aldatra.kit.provider.nativeprotocol.client.data.wrapper.USB_SHORT_COMMAND_TIMEOUT
import sk.aldatra.kit.provider.nativeprotocol.common.data.model.NativeProtocolCommand
import sk.aldatra.kit.provider.nativeprotocol.common.data.model.NativeProtocolResponseCode
import sk.aldatra.kit.tool.common.model.FailureType
import sk.aldatra.kit.tool.common.model.Resource

internal fun UsbRs232NativeProtocolClient.ftDocInfoCommandFlow(
    commands: Array<String>,
): Flow<Resource<NativeProtocolResponse.FtDocInfo, FailureType.NativeProtocol>> = flow {
    emit(Resource.Loading)

    // The lock spans connecting, every write/read and parsing, so other flows sharing this mutex
    // cannot slip their traffic between these commands.
    val response = mutex.withLock { // Mutex here to ensure command is send to got response without interruption
        // If connecting exceeds CONNECTION_TIMEOUT, withTimeout throws and the flow ends after
        // Loading.
        val device = withTimeout(CONNECTION_TIMEOUT) {
            connectDevice()
        }

        log(commandsLogEvent(commands))

        var responseRaw: String? = null
        val charset = Charset.forName("windows-1250")
        for (command in commands) {
            // FtClose and FtCardStart get the long timeout; every other command gets the short
            // one.
            val responseRawBytes = UsbSerialDeviceUtils.writeAndRead(
                device,
                data = command.toNativeProtocolCommandData(),
                timeout = if (
                    command == NativeProtocolCommand.FtClose.command ||
                    command == NativeProtocolCommand.FtCardStart.command
                ) {
                    USB_LONG_COMMAND_TIMEOUT
                } else {
                    USB_SHORT_COMMAND_TIMEOUT
                }
            )
            // A non-null result ends the loop; null moves on to the next command in the array.
            responseRaw = String(responseRawBytes, charset).processRawResponse(
                commands = commands,
                command = command
            )
            if (responseRaw != null) break
        }

        // An empty commands array, or no accepted reply, falls back to the communication-error
        // code, which then goes through the same check.
        val responseString = responseRaw ?: NativeProtocolResponseCode.ERROR_COMMUNICATION.value

        responseString.checkErrorResponseCode()

        NativeProtocolResponse.FtDocInfo.from(
            responseString = responseString
        )
    }

    val successStatus = Resource.Success(response)
    // The fully qualified call reaches the package-level log, not the client member used for the
    // commands event.
    sk.aldatra.kit.provider.nativeprotocol.client.log(successLogEvent(successStatus))
    emit(successStatus)
}
