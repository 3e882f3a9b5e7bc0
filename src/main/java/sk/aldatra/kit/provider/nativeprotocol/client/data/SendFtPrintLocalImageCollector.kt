/*
 * Sends a sequence of native protocol commands to a USB serial device and reports the outcome
 * through a flow collector. It emits Loading, then connects the device under the client's mutex
 * and sends the commands one by one. Their decoded replies are reduced to one response code, which
 * is checked before a General response is wrapped in Success, logged and emitted. The mutex covers
 * the connection and every command, and it is released before Success is emitted.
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
import sk.aldatra.kit.provider.nativeprotocol.client.data.wrapper.USB_LONG_COMMAND_TIMEOUT
import sk.aldatra.kit.provider.nativeprotocol.client.data.wrapper.USB_SHORT_COMMAND_TIMEOUT
import sk.aldatra.kit.provider.nativeprotocol.client.data.wrapper.UsbRs232NativeProtocolClient
import sk.aldatra.kit.provider.nativeprotocol.common.data.model.NativeProtocolCommand
import sk.aldatra.kit.provider.nativeprotocol.common.data.model.NativeProtocolResponseCode
import sk.aldatra.kit.tool.common.model.FailureType
import sk.aldatra.kit.tool.common.model.Resource

internal class SendFtPrintLocalImageCollector(
    private val client: UsbRs232NativeProtocolClient,
    private val commands: Array<String>,
) {

    suspend operator fun invoke(
        collector: FlowCollector<Resource<NativeProtocolResponse.General, FailureType.NativeProtocol>>,
    ) {
        collector.emit(Resource.Loading)
        client.mutex.withLock {
            // Only obtaining the device is bounded by the connection timeout
            val response = withTimeout(CONNECTION_TIMEOUT) {
                client.connectDevice()
            }.run {
                client.log(commandsEvent(commands = commands))
                // The fold stops sending at the first non-null result: for commands A, B and C,
                // where A yields null and B yields "x", C is never written and the response is
                // "x".
                commands.fold(null as String?) { result: String?, command: String ->
                    result ?: run {
                        val rawResult = UsbSerialDeviceUtils.writeAndRead(
                            device = this,
                            input = command.toNativeProtocolCommandData(),
                            timeoutMillis = if (command == NativeProtocolCommand.FtClose.command || command == NativeProtocolCommand.FtCardStart.command) {
                                // FtClose and FtCardStart get the long timeout, and every other
                                // command gets the short one.
                                USB_LONG_COMMAND_TIMEOUT
                            } else {
                                USB_SHORT_COMMAND_TIMEOUT
                            },
                        )
                        // Replies are decoded as windows-1250 before parsing, and the full command
                        // list is passed along with the current command.
                        processRawResponse(
                            rawResult = rawResult.toString(charset = Charset.forName("windows-1250")),
                            commands = commands,
                            command = command,
                        )
                    }
                }
            } ?: NativeProtocolResponseCode.ERROR_COMMUNICATION.value

            // If no command produced a non-null result, the communication error code is used
            // instead, so this check always receives a value.
            response.checkErrorResponseCode()

            NativeProtocolResponse.General
        }.run {
            Resource.Success(data = this).also {
                log(it.successEvent())
                collector.emit(it)
            }
        }
    }
}
