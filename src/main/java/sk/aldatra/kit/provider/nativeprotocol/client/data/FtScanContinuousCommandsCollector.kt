package sk.aldatra.kit.provider.nativeprotocol.client.data

import com.felhr.usbserial.UsbSerialDevice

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

/**
 * Represents a suspending function that collects a flow of [Resource] object containing
 * [NativeProtocolResponse.FtScanOpen] or [FailureType.NativeProtocol].
 * It sequentially processes a list of commands, stopping at the first relevant response,
 * and emits the resulting [Resource] to the provided [FlowCollector].
 *
 * @property client The client protocol instance used for communication.
 * @property commands The array of command strings to be processed sequentially.
 *
 */
private class FtScanContinuousCommandsCollector(
    private val client: UsbRs232NativeProtocolClient,
    private val commands: Array<String>,
) : suspend FlowCollector<Resource<NativeProtocolResponse.FtScanOpen, FailureType.NativeProtocol>>.() -> Unit {

    override suspend operator fun invoke(
        collector: FlowCollector<Resource<NativeProtocolResponse.FtScanOpen, FailureType.NativeProtocol>>
    ) {
        // Loading is emitted before waiting for the mutex, so the collector sees it even while
        // another call holds the client.
        collector.emit(Resource.Loading)
        val r: Resource<NativeProtocolResponse.FtScanOpen, FailureType.NativeProtocol> =
            client.mutex.withLock {
                // open the USB connection, bounded by the connection timeout
                val connection: UsbSerialDevice = withTimeout(CONNECTION_TIMEOUT) {
                    openUsbDevice(client)
                }

                val commandLog = CommandsLog(commands)
                client.log(commandLog)
                // Stays null if every command yields no response or the command array is empty;
                // both cases become ERROR_COMMUNICATION below.
                var rawDataFromScanner: String? = null
                for (command in commands) {
                    val bytesToWrite = command.toNativeProtocolCommandData()
                    // Only FtClose and FtCardStart get the long timeout; every other command uses
                    // the short one.
                    val commandTimeout = if (
                        command == NativeProtocolCommand.FtClose.command ||
                        command == NativeProtocolCommand.FtCardStart.command
                    ) USB_LONG_COMMAND_TIMEOUT else USB_SHORT_COMMAND_TIMEOUT
                    // Every command is written to and read from the same connection, opened once
                    // above.
                    val readBytes = UsbSerialDeviceUtils.writeAndRead(connection, bytesToWrite, commandTimeout)
                    // the response is decoded as Windows-1250 and not as the default UTF-8
                    val readData = readBytes.toString(Charset.forName("windows-1250"))
                    rawDataFromScanner = processRawResponse(
                        responseStr = readData,
                        commands = commands,
                        command = command,
                    )
                    if (rawDataFromScanner != null) {
                        // stop at the first command that yields a response
                        break
                    }
                }

                // force scanner response value to be considered error when there is no scanner read data
                val responseCodeRawValue = rawDataFromScanner ?: NativeProtocolResponseCode.ERROR_COMMUNICATION.value
                // The error check runs before the cast below, so an error code, including the
                // forced ERROR_COMMUNICATION, is checked before being read as a success.
                checkErrorResponseCode(responseCodeRawValue)

                // The cast throws if from returns a different response type.
                val successResponse =
                    NativeProtocolResponse.FtScanOpen.from(responseCodeRawValue) as NativeProtocolResponse.FtScanOpen
                Resource.Success(successResponse)
            }
        // Logging and emitting happen after the lock is released, so a slow collector does not
        // hold the client.
        log(ResponseLog(r))
        collector.emit(r)
    }
}
