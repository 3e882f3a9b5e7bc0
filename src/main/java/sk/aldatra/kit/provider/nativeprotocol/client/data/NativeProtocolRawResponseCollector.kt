/*
 * Sends a sequence of native protocol command strings to a USB serial device and emits the decoded
 * reply through a flow collector. It emits Loading first. It then holds the client's mutex while
 * it connects within a timeout and writes the commands in order. Each reply is decoded and
 * processed, and the resulting text, or the communication-error code when there is none, is
 * wrapped as a Raw response. That response is logged and emitted as Success.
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

internal class NativeProtocolRawResponseCollector(
    private val client: UsbRs232NativeProtocolClient,
    private val commands: Array<out String>
) {
    suspend operator fun invoke(
        collector: FlowCollector<Resource<NativeProtocolResponse.Raw, FailureType.NativeProtocol>>
    ) {
        collector.emit(Resource.Loading)

        // The mutex stops calls on the same client from interleaving on the serial line.
        // Connecting must finish within CONNECTION_TIMEOUT, or withTimeout cancels it with an
        // exception.
        val response = client.mutex.withLock {
            withTimeout(CONNECTION_TIMEOUT) { connectDevice(client) }.let { usbSerialDevice ->
                val fullResponse = client.log(commandsLog(commands)).run {
                    var result: String? = null
                    // A command is written only while no earlier command has produced a non-null
                    // processed reply, so the first such reply wins and later commands are
                    // skipped.
                    commands.forEach { cmd ->
                        if (result == null) {
                            // Card start and close commands get the long timeout
                            val timeout =
                                if (cmd == NativeProtocolCommand.FtClose.command || cmd == NativeProtocolCommand.FtCardStart.command) {
                                    USB_LONG_COMMAND_TIMEOUT
                                } else {
                                    USB_SHORT_COMMAND_TIMEOUT
                                }

                            // Responses are decoded as Windows-1250
                            result = UsbSerialDeviceUtils
                                .writeAndRead(
                                    usbSerialDevice,
                                    cmd.toNativeProtocolCommandData(),
                                    timeout
                                ).let { nativeProtocolResponseData ->
                                    nativeProtocolResponseData.toString(Charset.forName("windows-1250"))
                                        .processRawResponse(commands, cmd)
                                }
                        }
                    }

                    // If commands is empty or every processed reply is null, the
                    // communication-error code becomes the response text.
                    result ?: NativeProtocolResponseCode.ERROR_COMMUNICATION.value
                }
                NativeProtocolResponse.Raw(fullResponse)
            }
        }

        val result = Resource.Success(response)
        // The success log is written before the collector receives the result.
        log(result.successLog())

        collector.emit(result)
    }
}
