/*
 * Sends a list of native protocol commands to a USB serial device and emits the parsed card info
 * into the flow collector. It emits Loading first. Then, while holding the client's mutex, it
 * connects with a timeout and sends each command in order, reading each reply. It stops at the
 * first reply that processRawResponse turns into a non-null string. The final response is checked
 * for error codes, parsed and emitted as Success.
 */
package sk.aldatra.kit.provider.nativeprotocol.client.data

import com.felhr.usbserial.UsbSerialDevice
import java.nio.charset.Charset
import kotlinx.coroutines.withTimeout
import kotlinx.coroutines.flow.FlowCollector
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
import sk.aldatra.kit.tool.logging.Event

internal suspend fun FlowCollector<Resource<NativeProtocolResponse.FtCardInfo, FailureType.NativeProtocol>>.sendFtCardInfoCommand(
    client: UsbRs232NativeProtocolClient,
    commands: Array<String>,
) {
    emit(Resource.Loading)
    val result = client.mutex.withLock {
        // withTimeout cancels the connect and throws TimeoutCancellationException if it takes
        // longer than CONNECTION_TIMEOUT, so no Success is emitted after Loading.
        val serialDevice: UsbSerialDevice = withTimeout(CONNECTION_TIMEOUT) {
            client.connectSerialDevice()
        }
        client.log { Event.Info.Verbose("Sending native protocol commands: ${commands.joinToString()}") }
        var rawResponse: String? = null
        for (command in commands) {
            val data = command.toNativeProtocolCommandData()
            // Card start and close commands need the longer device timeout.
            val timeout = if (command == NativeProtocolCommand.FtClose.command ||
                command == NativeProtocolCommand.FtCardStart.command
            ) {
                USB_LONG_COMMAND_TIMEOUT
            } else {
                USB_SHORT_COMMAND_TIMEOUT
            }
            val bytes = UsbSerialDeviceUtils.writeAndRead(serialDevice, data, timeout)
            // Replies are decoded as windows-1250 text. processRawResponse also receives the full
            // command list and the current command, and a null result moves on to the next
            // command.
            rawResponse = String(bytes, Charset.forName("windows-1250")).processRawResponse(
                commands = commands,
                currentCommand = command,
            )
            if (rawResponse != null) break
        }
        // If the commands array is empty, or no command produced a response, the communication
        // error code is used instead.
        val response = rawResponse ?: NativeProtocolResponseCode.ERROR_COMMUNICATION.value
        response.checkErrorResponseCode()
        NativeProtocolResponse.FtCardInfo.from(response) as NativeProtocolResponse.FtCardInfo
    }.let(Resource::Success)
    // This is logged after the mutex is released, so logging does not delay other callers waiting
    // for the device.
    log { Event.Info.Verbose("Native protocol response: $result") }
    emit(result)
}
