/*
 * Sends a list of FT scan commands over a USB serial connection and emits the parsed result to a
 * flow. It emits Loading first, then takes the client's mutex and opens the device within
 * CONNECTION_TIMEOUT. It writes the commands until one yields a processed response, then checks
 * that text for error codes. It parses the text into an FtScanResult, and outside the lock it logs
 * and emits it as Success.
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

/**
 * Implements the suspending receiver function type, so an instance can be passed directly as a
 * flow builder's block.
 */
class FtScanContinuousCommandsEmit(
    private val client: UsbRs232NativeProtocolClient,
    private val commands: Array<String>
) : suspend FlowCollector<Resource<
        NativeProtocolResponse.FtScanResult,
        FailureType.NativeProtocol>>.() -> Unit {

    override suspend fun invoke(
        collector: FlowCollector<Resource<
                NativeProtocolResponse.FtScanResult,
                FailureType.NativeProtocol>>
    ) {
        // Loading is emitted before waiting on the mutex, so collectors see it even while another
        // call holds the device.
        collector.emit(Resource.Loading)
        val response = client.mutex.withLock {
            // The connect block is cancelled with a timeout exception if it runs longer than
            // CONNECTION_TIMEOUT.
            val device = withTimeout(CONNECTION_TIMEOUT, SendFtScanConnectBlock(client))
            client.log(SendFtScanLogCommands(commands))
            val rawResponse = run {
                var response: String? = null
                // Commands go out in array order, and the loop stops at the first non-null
                // processed response; if the second of three commands yields one, the third is
                // never written.
                for (command in commands) {
                    response = UsbSerialDeviceUtils.writeAndRead(
                        usbSerialDevice = device,
                        writeData = command.toNativeProtocolCommandData(),
                        readTimeout = when (command) {
                            // FtClose and FtCardStart are given the long read timeout; every other
                            // command gets the short one.
                            NativeProtocolCommand.FtClose.command,
                            NativeProtocolCommand.FtCardStart.command -> USB_LONG_COMMAND_TIMEOUT
                            else -> USB_SHORT_COMMAND_TIMEOUT
                        },
                    ).toString(Charset.forName("windows-1250"))
                        .processRawResponse(
                            commands = commands,
                            command = command
                        )
                    if (response != null) {
                        break
                    }
                }
                response
            } ?: NativeProtocolResponseCode.ERROR_COMMUNICATION.value
            rawResponse.checkErrorResponseCode()
            // The non-null assertion throws a NullPointerException if the text cannot be parsed
            // into a result.
            NativeProtocolResponse.FtScanResult.from(rawResponse)!!
        }
        val successResource = Resource.Success(response)
        log(SendFtScanLogSuccess(successResource))
        collector.emit(successResource)
    }
}
