/*
 * Sends native-protocol command strings over a USB serial device and reports the outcome as a flow
 * of Resource states. It emits Loading first. Then, while holding the client's mutex, it opens the
 * device, writes each command in turn and reads its reply. If no command yields a response code,
 * it uses a communication-error code. It checks the code and emits the resulting FtErrUid response
 * as Success. The mutex keeps concurrent callers from using the device at the same time.
 */
package sk.aldatra.kit.provider.nativeprotocol.client.data

import java.nio.charset.Charset
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withTimeout
import sk.aldatra.kit.provider.nativeprotocol.client.checkErrorResponseCode
import sk.aldatra.kit.provider.nativeprotocol.client.CONNECTION_TIMEOUT
import sk.aldatra.kit.provider.nativeprotocol.client.data.model.NativeProtocolResponse
import sk.aldatra.kit.provider.nativeprotocol.client.data.usb.UsbSerialDeviceUtils
import sk.aldatra.kit.provider.nativeprotocol.client.data.wrapper.USB_LONG_COMMAND_TIMEOUT
import sk.aldatra.kit.provider.nativeprotocol.client.data.wrapper.USB_SHORT_COMMAND_TIMEOUT
import sk.aldatra.kit.provider.nativeprotocol.client.data.wrapper.UsbRs232NativeProtocolClient
import sk.aldatra.kit.provider.nativeprotocol.client.toNativeProtocolCommandData
import sk.aldatra.kit.provider.nativeprotocol.client.processRawResponse
import sk.aldatra.kit.provider.nativeprotocol.client.log
import sk.aldatra.kit.provider.nativeprotocol.common.data.model.NativeProtocolCommand
import sk.aldatra.kit.provider.nativeprotocol.common.data.model.NativeProtocolResponseCode
import sk.aldatra.kit.tool.common.model.FailureType
import sk.aldatra.kit.tool.common.model.Resource

internal suspend inline fun FlowCollector<Resource<NativeProtocolResponse.FtErrUid, FailureType.NativeProtocol>>.sendFtErrUidCommandFlow(
    client: UsbRs232NativeProtocolClient,
    commands: Array<String>
) {
    emit(Resource.Loading)
    val response = client.mutex.withLock {
        // Opening the device is bounded by CONNECTION_TIMEOUT, and withTimeout throws a
        // cancellation exception if the time runs out.
        val device = withTimeout(CONNECTION_TIMEOUT) { client.openUsbDevice() }
        client.log(commands.logCommands())
        var responseCode: String? = null
        // Commands are sent one by one until one of them yields a response
        for (command in commands) {
            val rawResponse = UsbSerialDeviceUtils.writeAndRead(
                usbSerialDevice = device,
                commandData = command.toNativeProtocolCommandData(),
                timeout = if (command == NativeProtocolCommand.FtClose.command || command == NativeProtocolCommand.FtCardStart.command) {
                    USB_LONG_COMMAND_TIMEOUT
                } else {
                    USB_SHORT_COMMAND_TIMEOUT
                }
            )
            // Reply bytes are decoded as windows-1250 before parsing, and a null result from
            // processRawResponse means the loop moves on to the next command.
            responseCode = String(rawResponse, Charset.forName("windows-1250")).processRawResponse(
                commands = commands,
                command = command
            )
            if (responseCode != null) break
        }
        // With an empty commands array, or when every reply parses to null, the
        // error-communication code is used instead.
        responseCode = responseCode ?: NativeProtocolResponseCode.ERROR_COMMUNICATION.value
        responseCode.checkErrorResponseCode()
        NativeProtocolResponse.FtErrUid.from(responseCode) as NativeProtocolResponse.FtErrUid
    }
    // Success is emitted only after withLock returns, so the collector's handling of it does not
    // keep the device locked.
    Resource.Success(response)
        .also { success ->
            log(success.logResult())
            emit(success)
        }
}
