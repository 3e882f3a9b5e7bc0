/*
 * Sends a series of native protocol text commands to a USB serial device and emits the parsed
 * FtScanClose result into a flow. Loading is emitted first. The client's mutex is then held while
 * connecting, bounded by CONNECTION_TIMEOUT, and while writing the commands one by one until
 * processRawResponse yields a non-null value. If none does, a communication-error code replaces
 * the reply before checkErrorResponseCode and parsing. Success is logged and emitted after the
 * lock is released.
 */
package sk.aldatra.kit.provider.nativeprotocol.client.data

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
import sk.aldatra.kit.provider.nativeprotocol.client.data.wrapper.UsbRs232NativeProtocolClient
import sk.aldatra.kit.provider.nativeprotocol.client.data.wrapper.USB_LONG_COMMAND_TIMEOUT
import sk.aldatra.kit.provider.nativeprotocol.client.data.wrapper.USB_SHORT_COMMAND_TIMEOUT
import sk.aldatra.kit.provider.nativeprotocol.common.data.model.NativeProtocolCommand
import sk.aldatra.kit.provider.nativeprotocol.common.data.model.NativeProtocolResponseCode
import sk.aldatra.kit.tool.common.model.FailureType
import sk.aldatra.kit.tool.common.model.Resource

internal suspend inline fun FlowCollector<Resource<NativeProtocolResponse.FtScanClose, FailureType.NativeProtocol>>.sendFtScanCloseCommandFlow(
    client: UsbRs232NativeProtocolClient,
    commands: Array<out String>,
) {
    emit(Resource.Loading)

    // The shared client mutex keeps concurrent callers from interleaving connects, writes and
    // reads on one device. The block's last expression becomes response.
    val response = client.mutex.withLock {
        // If connecting exceeds CONNECTION_TIMEOUT, withTimeout throws, and the flow ends after
        // Loading without a Success.
        val device = withTimeout(CONNECTION_TIMEOUT) {
            connectDevice(client)
        }
        client.log { logCommands(commands) }
        // Commands are sent in order until one of them yields a response
        var responseValue: String? = null
        for (command in commands) {
            val commandData = command.toNativeProtocolCommandData()
            // FtClose and FtCardStart wait USB_LONG_COMMAND_TIMEOUT for a reply, and every other
            // command uses the short one.
            val timeout = if (command == NativeProtocolCommand.FtClose.command || command == NativeProtocolCommand.FtCardStart.command) {
                USB_LONG_COMMAND_TIMEOUT
            } else {
                USB_SHORT_COMMAND_TIMEOUT
            }
            val responseBytes = UsbSerialDeviceUtils.writeAndRead(
                device,
                commandData,
                timeout
            )
            // Raw bytes are decoded as windows-1250. processRawResponse sees the whole command
            // list plus the current command, and a null result moves on to the next command.
            responseValue = processRawResponse(
                responseBytes.toString(Charset.forName("windows-1250")),
                commands,
                command,
            )
            if (responseValue != null) {
                break
            }
        }
        // An empty commands array or all-null replies fall back to ERROR_COMMUNICATION's value.
        val responseValueOrDefault = responseValue ?: NativeProtocolResponseCode.ERROR_COMMUNICATION.value
        responseValueOrDefault.checkErrorResponseCode()
        NativeProtocolResponse.FtScanClose.from(responseValueOrDefault)
    }

    // Built outside withLock, so logging and emitting never hold the device mutex.
    val success = Resource.Success(response)
    log { logSuccess(success) }
    emit(success)
}
