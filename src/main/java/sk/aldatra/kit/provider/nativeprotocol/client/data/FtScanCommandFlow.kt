/*
 * Runs one scan exchange over a USB serial device and emits its progress as Resource values:
 * Loading first, then Success with the parsed FtScanRead. While holding the client's mutex it
 * connects the device, writes the commands in order and stops at the first one whose reply yields
 * a processed response. That reply is decoded, checked for an error code and parsed. A timeout, a
 * thrown exception or a failed parse ends the flow without Success.
 */
package sk.aldatra.kit.provider.nativeprotocol.client.data

import com.felhr.usbserial.UsbSerialDevice
import java.nio.charset.Charset
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withTimeout
import sk.aldatra.kit.provider.nativeprotocol.client.CONNECTION_TIMEOUT
import sk.aldatra.kit.provider.nativeprotocol.client.log as utilsLog
import sk.aldatra.kit.provider.nativeprotocol.client.checkErrorResponseCode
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

internal suspend fun FlowCollector<Resource<NativeProtocolResponse.FtScanRead, FailureType.NativeProtocol>>.sendFtScanCommands(
    client: UsbRs232NativeProtocolClient,
    commands: Array<String>,
) = with(client) {
    // Loading is emitted before waiting for the mutex, so collectors see it even while another
    // holder keeps the lock.
    emit(Resource.Loading)
    // Connecting, every write and read, and parsing all run inside the lock, so other calls taking
    // the same mutex wait until this whole sequence ends.
    val response = mutex.withLock {
        // withTimeout cancels connectDevice with a TimeoutCancellationException if it takes longer
        // than CONNECTION_TIMEOUT.
        val device: UsbSerialDevice = withTimeout(CONNECTION_TIMEOUT) {
            connectDevice()
        }
        log { commands.logCommands() }
        // Commands are sent one by one until the first one yields a processed response
        val nativeProtocolRawResponse = commands.fold<String, String?>(null) { acc, command ->
            acc ?: run {
                val commandData = command.toNativeProtocolCommandData()
                // Only FtClose and FtCardStart get the long read timeout.
                val timeout = if (command == NativeProtocolCommand.FtClose.command ||
                    command == NativeProtocolCommand.FtCardStart.command
                ) {
                    USB_LONG_COMMAND_TIMEOUT
                } else {
                    USB_SHORT_COMMAND_TIMEOUT
                }
                val rawResponse = UsbSerialDeviceUtils.writeAndRead(device, commandData, timeout)
                // processRawResponse receives both the full command list and the current command.
                String(rawResponse, Charset.forName("windows-1250")).processRawResponse(commands, command)
            }
        } ?: NativeProtocolResponseCode.ERROR_COMMUNICATION.value
        nativeProtocolRawResponse.checkErrorResponseCode()
        // The !! throws a NullPointerException if from returns null.
        NativeProtocolResponse.FtScanRead.from(nativeProtocolRawResponse)!!
    }
    val success = Resource.Success(response)
    utilsLog { Event.Info.Verbose("Native protocol call succeeded: $success") }
    // Success is emitted only after the mutex is released.
    emit(success)
}
