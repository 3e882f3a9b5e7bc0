/*
 * Sends a batch of native protocol command strings to a USB serial device and emits Loading, then
 * Success, to the flow collector. Loading is emitted before the client's mutex is taken.
 * Connecting, writing, reading and checking responses all happen while the mutex is held, so calls
 * sharing one client run one at a time. Any exception thrown inside the lock propagates out, and
 * no Success is emitted.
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
import sk.aldatra.kit.provider.nativeprotocol.client.data.wrapper.USB_LONG_COMMAND_TIMEOUT
import sk.aldatra.kit.provider.nativeprotocol.client.data.wrapper.USB_SHORT_COMMAND_TIMEOUT
import sk.aldatra.kit.provider.nativeprotocol.client.data.wrapper.UsbRs232NativeProtocolClient
import sk.aldatra.kit.provider.nativeprotocol.common.data.model.NativeProtocolCommand
import sk.aldatra.kit.provider.nativeprotocol.common.data.model.NativeProtocolResponseCode
import sk.aldatra.kit.tool.common.model.FailureType
import sk.aldatra.kit.tool.common.model.Resource
import sk.aldatra.kit.tool.logging.Event

private suspend fun FlowCollector<Resource<out NativeProtocolResponse.General, out FailureType.NativeProtocol>>.sendCommandsAndEmit(
    client: UsbRs232NativeProtocolClient,
    commands: Array<String>,
) {
    emit(Resource.Loading)
    // The lock is released before the result is emitted
    val response = client.mutex.withLock {
        // withTimeout throws a cancellation exception if connecting takes longer than
        // CONNECTION_TIMEOUT, and withLock still releases the mutex when that happens.
        val device = withTimeout(CONNECTION_TIMEOUT) {
            client.connectUsbDevice()
        }
        client.log {
            Event.Info.Verbose("Sending native protocol commands: ${commands.joinToString()}")
        }
        // Commands are sent in array order, and iteration stops at the first one whose processed
        // response is non-null, so any later commands are never written.
        val result = commands.firstNotNullOfOrNull { command ->
            val nativeProtocolCommand = command.toNativeProtocolCommandData()
            // Each command is written and its reply read with its own timeout: FtClose and
            // FtCardStart get the long timeout and every other command gets the short one. The
            // reply is decoded as windows-1250 text.
            val nativeProtocolResponse = UsbSerialDeviceUtils.writeAndRead(
                device = device,
                requestCommand = nativeProtocolCommand,
                timeout = if (
                    command == NativeProtocolCommand.FtClose.command ||
                    command == NativeProtocolCommand.FtCardStart.command
                ) {
                    USB_LONG_COMMAND_TIMEOUT
                } else {
                    USB_SHORT_COMMAND_TIMEOUT
                },
            ).toString(charset = Charset.forName("windows-1250"))
            nativeProtocolResponse.processRawResponse(
                originalCommandsRequest = commands,
                responseIndex = command
            )
        } ?: NativeProtocolResponseCode.ERROR_COMMUNICATION.value
        // When commands is empty or every response processes to null, ERROR_COMMUNICATION is the
        // value checked here.
        result.checkErrorResponseCode()
        NativeProtocolResponse.General
    }
    val success = Resource.Success(response)
    log {
        Event.Info.Verbose("Native protocol call result: $success")
    }
    emit(success)
}
