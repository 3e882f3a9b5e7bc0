/*
 * Sends a compiled sequence of native protocol commands to a USB serial device and emits the
 * parsed FrInfo reply. It emits Loading first, then opens the device under the client's mutex and
 * writes each command in order. processRawResponse decides whether a reply ends the sequence. The
 * final reply, or a communication-error code when no reply ends it, is checked and then parsed. No
 * exceptions are caught here, so a timeout or a device failure ends the flow.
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
import sk.aldatra.kit.tool.logging.Event

internal suspend fun FlowCollector<Resource<NativeProtocolResponse.FrInfo, FailureType.NativeProtocol>>.sendFrInfoCommandFlow(
    usbClient: UsbRs232NativeProtocolClient,
    compiledCommands: Array<String>
) {
    // Loading is emitted before the mutex is taken, so the collector sees it even while another
    // sequence holds the device.
    emit(Resource.Loading)
    // Any other code that locks this same mutex cannot interleave its writes on the device with
    // this sequence.
    val response = usbClient.mutex.withLock {
        // If opening takes longer than CONNECTION_TIMEOUT, withTimeout throws
        // TimeoutCancellationException and the flow ends.
        val device = withTimeout(CONNECTION_TIMEOUT) {
            openDevice(usbClient)
        }
        usbClient.log { Event.Info.Verbose("Calling command sequence: \n${compiledCommands.joinToString("\n")}") }
        // The first command that yields a final response ends the sequence.
        compiledCommands.firstNotNullOfOrNull { command ->
            val initByteArray = command.toNativeProtocolCommandData()
            // The timeout is chosen by comparing command strings: FtClose and FtCardStart get
            // USB_LONG_COMMAND_TIMEOUT, and every other command gets the short one.
            val timeout = when (command) {
                NativeProtocolCommand.FtClose.command,
                NativeProtocolCommand.FtCardStart.command -> USB_LONG_COMMAND_TIMEOUT
                else -> USB_SHORT_COMMAND_TIMEOUT
            }
            val responseData = UsbSerialDeviceUtils.writeAndRead(
                device,
                initByteArray,
                timeout
            )
            // The reply bytes are decoded as windows-1250, so bytes above 0x7F become that code
            // page's characters before they are parsed.
            val responseString = responseData.toString(Charset.forName("windows-1250"))
            processRawResponse(
                responseString,
                compiledCommands,
                command
            )
        }.let { rawResponse ->
            val response = rawResponse ?: NativeProtocolResponseCode.ERROR_COMMUNICATION.value
            // The ERROR_COMMUNICATION fallback goes through the same check as a real device reply.
            response.checkErrorResponseCode()
            NativeProtocolResponse.FrInfo.from(response)
        }
    }
    // The logged event and the emitted value come from one Success instance.
    val successResource = Resource.Success(response)
    log { successResource.asEvent() }
    emit(successResource)
}
