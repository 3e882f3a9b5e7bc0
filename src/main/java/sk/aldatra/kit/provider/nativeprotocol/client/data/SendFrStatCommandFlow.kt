/*
 * Sends FrStat commands over a USB RS-232 connection and emits the parsed result. It emits Loading
 * first. Then, while holding the client's mutex, it opens the device and writes commands until one
 * yields a processed response. It checks that response's error code, parses it, and finally emits
 * Success.
 */
package sk.aldatra.kit.provider.nativeprotocol.client.data

import com.felhr.usbserial.UsbSerialDevice

import java.nio.charset.Charset

import kotlinx.coroutines.withTimeout
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.sync.withLock

import sk.aldatra.kit.provider.nativeprotocol.client.CONNECTION_TIMEOUT
import sk.aldatra.kit.provider.nativeprotocol.client.log as utilsLog
import sk.aldatra.kit.provider.nativeprotocol.client.processRawResponse
import sk.aldatra.kit.provider.nativeprotocol.client.checkErrorResponseCode
import sk.aldatra.kit.provider.nativeprotocol.client.toNativeProtocolCommandData
import sk.aldatra.kit.provider.nativeprotocol.client.data.model.NativeProtocolResponse
import sk.aldatra.kit.provider.nativeprotocol.client.data.usb.UsbSerialDeviceUtils
import sk.aldatra.kit.provider.nativeprotocol.client.data.wrapper.UsbRs232NativeProtocolClient
import sk.aldatra.kit.provider.nativeprotocol.client.data.wrapper.USB_SHORT_COMMAND_TIMEOUT
import sk.aldatra.kit.provider.nativeprotocol.client.data.wrapper.USB_LONG_COMMAND_TIMEOUT
import sk.aldatra.kit.provider.nativeprotocol.common.data.model.NativeProtocolCommand
import sk.aldatra.kit.provider.nativeprotocol.common.data.model.NativeProtocolResponseCode
import sk.aldatra.kit.tool.common.model.FailureType
import sk.aldatra.kit.tool.common.model.Resource

internal suspend fun UsbRs232NativeProtocolClient.sendFrStatCommandFlow(
    collector: FlowCollector<Resource<NativeProtocolResponse.FrStat, FailureType.NativeProtocol>>,
    commands: Array<String>
) {
    collector.emit(Resource.Loading)
    // The mutex keeps callers that share this client from interleaving their writes and reads on
    // the device.
    val responseData = mutex.withLock {
        // Opening the device is bounded by CONNECTION_TIMEOUT; if it expires, withTimeout throws
        // and nothing after Loading is emitted.
        val device: UsbSerialDevice = withTimeout(CONNECTION_TIMEOUT) { openDevice() }
        log { commandsLogEvent(commands) }
        val charset: Charset = Charset.forName("windows-1250")
        var baseResponse: String? = null
        for (i in commands.indices) {
            // A later command is sent only when processRawResponse returned null for the previous
            // one.
            if (baseResponse != null) {
                break // do not proceed if we already have a response
            }
            val command = commands[i]
            // FtClose and FtCardStart get the long read timeout, and every other command gets the
            // short one. Replies are decoded as windows-1250 text.
            baseResponse = UsbSerialDeviceUtils.writeAndRead(device, command.toNativeProtocolCommandData(), if (command == NativeProtocolCommand.FtClose.command || command == NativeProtocolCommand.FtCardStart.command) USB_LONG_COMMAND_TIMEOUT else USB_SHORT_COMMAND_TIMEOUT).toString(charset).processRawResponse(commands, command)
        }
        // When no command gave a usable response, including when the commands array is empty, the
        // communication-error code value is checked and parsed instead.
        val response = baseResponse ?: NativeProtocolResponseCode.ERROR_COMMUNICATION.value
        response.checkErrorResponseCode()
        NativeProtocolResponse.FrStat.from(response)
    }
    // Success is logged before it is emitted.
    Resource.Success(responseData).also { utilsLog { it.successLogEvent } }.also { collector.emit(it) }
}
