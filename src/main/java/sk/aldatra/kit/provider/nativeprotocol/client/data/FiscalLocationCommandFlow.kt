/*
 * Runs a fixed sequence of native protocol command strings over a USB serial device and reports
 * the outcome to a flow collector as Loading followed by Success. Everything from opening the
 * device to checking the response code happens while holding the client's mutex, so calls that
 * share that client run one at a time. Commands are written in array order, and each raw reply is
 * decoded as windows-1250 and passed to processRawResponse. The first non-null code it returns
 * decides the result. When no command produces a code, ERROR_COMMUNICATION is checked instead.
 */
package sk.aldatra.kit.provider.nativeprotocol.client.data

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withTimeout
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

internal class FiscalLocationCommandFlow(
    private val client: UsbRs232NativeProtocolClient,
    private val commands: Array<String>,
) {

    suspend operator fun invoke(
        collector: FlowCollector<Resource<NativeProtocolResponse.General, FailureType.NativeProtocol>>,
    ) {
        // Loading is emitted before the lock is taken, so collectors see it even while another
        // call still holds the mutex.
        collector.emit(Resource.Loading)
        val result: Resource.Success<NativeProtocolResponse.General>
        client.mutex.withLock {
            // withTimeout cancels the open with a TimeoutCancellationException if it exceeds
            // CONNECTION_TIMEOUT, so no command is sent in that case.
            withTimeout(CONNECTION_TIMEOUT) {
                openDevice(client)
            }.let { serialDevice ->
                client.log(logCommands(commands))
                // The first command that yields a response ends the sequence
                val responseCodeFromArray: String? = commands
                    .firstNotNullOfOrNull { command ->
                        UsbSerialDeviceUtils.writeAndRead(
                            serialDevice,
                            command.toNativeProtocolCommandData(),
                            // Closing and card start take longer to answer
                            if (command == NativeProtocolCommand.FtClose.command ||
                                command == NativeProtocolCommand.FtCardStart.command
                            ) {
                                USB_LONG_COMMAND_TIMEOUT
                            } else {
                                USB_SHORT_COMMAND_TIMEOUT
                            }
                        ).toString(charset("windows-1250")).let { response ->

                            processRawResponse(
                                unformattedRawResponse = response,
                                commands = commands,
                                command = command
                            )
                        }
                    }

                ((responseCodeFromArray)
                    ?: NativeProtocolResponseCode.ERROR_COMMUNICATION.value).let { responseCode ->
                    responseCode.checkErrorResponseCode()
                }
            }
            // The val is assigned inside the lock but logged and emitted after it, so a slow
            // collector does not keep the mutex held.
            result = Resource.Success(NativeProtocolResponse.General)
        }
        log(logSuccess(result))
        collector.emit(result)
    }
}
