/*
 * Sends one or more native protocol commands over a USB RS-232 client and emits a single response
 * code. While holding the client's mutex, it opens the device and sends the commands in order,
 * decoding each reply until one yields a processed result. Collectors receive Loading first, then
 * exactly one Success carrying that code or a communication-error code.
 */
package sk.aldatra.kit.provider.nativeprotocol.client.data

import java.nio.charset.Charset

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withTimeout

import sk.aldatra.kit.provider.nativeprotocol.client.CONNECTION_TIMEOUT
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

internal class SendCommandsWithCodeResponseFlow(
    private val client: UsbRs232NativeProtocolClient,
    private vararg val commands: String,
) {
    suspend fun collect(
        collector: FlowCollector<Resource<NativeProtocolResponse.Code, FailureType.NativeProtocol>>
    ) {
        // Loading is emitted before waiting on the mutex, so collectors see it even while another
        // exchange holds the device.
        collector.emit(Resource.Loading)
        // The lock covers opening the device and the whole command sequence, so exchanges on the
        // same client never interleave.
        val stream = client.mutex.withLock {
            // If opening the device exceeds CONNECTION_TIMEOUT, withTimeout throws and the
            // exception leaves collect without any Success being emitted.
            val usbDevice = withTimeout(CONNECTION_TIMEOUT) {
                openDevice(client)
            }
            client.log(sendCommandsLog(commands))
            // The first command that yields a processed response ends the exchange
            return@withLock commands.firstNotNullOfOrNull {
                val requestData = it.toNativeProtocolCommandData()
                // The FtClose and FtCardStart commands get the long read timeout, and every other
                // command uses the short one.
                val commandTimeout = if (it == NativeProtocolCommand.FtClose.command ||
                    it == NativeProtocolCommand.FtCardStart.command
                ) USB_LONG_COMMAND_TIMEOUT else USB_SHORT_COMMAND_TIMEOUT
                val response = UsbSerialDeviceUtils.writeAndRead(
                    device = usbDevice,
                    data = requestData,
                    timeout = commandTimeout,
                )
                // Replies are decoded as windows-1250 text, and a null result from
                // processRawResponse moves on to the next command.
                processRawResponse(
                    rawResponse = String(response, Charset.forName("windows-1250")),
                    allCommands = commands,
                    currentCommand = it,
                )
            }
        }
        // When no command produced a result, including when commands is empty, the
        // ERROR_COMMUNICATION value is used, and it is still wrapped in Success.
        NativeProtocolResponse.Code(
            code = NativeProtocolResponseCode.from(
                stream ?: NativeProtocolResponseCode.ERROR_COMMUNICATION.value
            )
        ).let {
            Resource.Success(it)
        }.also {
            log(responseLog(it))
            collector.emit(it)
        }
    }
}
