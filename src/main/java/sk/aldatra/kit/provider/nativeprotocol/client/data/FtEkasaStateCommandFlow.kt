/*
 * Sends a sequence of native protocol command strings to a USB serial device and turns the first
 * usable reply into an FtEkasaState result, delivered as a Flow. Invoking the object builds a cold
 * flow that emits Loading and then takes the client's mutex, so no other holder of that mutex
 * talks to the device at the same time. Inside the lock it opens the device within
 * CONNECTION_TIMEOUT, logs the command list and sends the commands in order. The reply text, or an
 * ERROR_COMMUNICATION code when no command produced one, is mapped to the response type, logged,
 * and emitted as Success.
 */
package sk.aldatra.kit.provider.nativeprotocol.client.data

import com.felhr.usbserial.UsbSerialDevice

import java.nio.charset.Charset

import kotlinx.coroutines.withTimeout
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.sync.withLock

import sk.aldatra.kit.provider.nativeprotocol.client.CONNECTION_TIMEOUT
import sk.aldatra.kit.provider.nativeprotocol.client.log
import sk.aldatra.kit.provider.nativeprotocol.client.processRawResponse
import sk.aldatra.kit.provider.nativeprotocol.client.toNativeProtocolCommandData
import sk.aldatra.kit.provider.nativeprotocol.client.checkErrorResponseCode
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
 * Acts as a function so callers can invoke it directly; the order of the commands array is the
 * order in which commands are sent, and the same client supplies both the lock and the command
 * logger.
 */
class FtEkasaStateCommandFlow(
    private val client: UsbRs232NativeProtocolClient,
    private val commands: Array<String>
) : () -> Flow<Resource<NativeProtocolResponse.FtEkasaState, FailureType.NativeProtocol>> {

    /**
     * Nothing runs until the returned flow is collected, and each collection repeats the whole
     * exchange; exceptions such as the timeout from withTimeout reach the collector, since this
     * code emits no failure resource.
     */
    override fun invoke(): Flow<Resource<NativeProtocolResponse.FtEkasaState, FailureType.NativeProtocol>> =
        flow {
            emit(Resource.Loading)

            // withLock releases the mutex even when opening, writing or parsing throws, and the
            // value of the block becomes result.
            val result = client.mutex.withLock {

                // If openDevice does not finish within CONNECTION_TIMEOUT, a
                // TimeoutCancellationException leaves the flow before any command is written.
                val device: UsbSerialDevice = withTimeout(CONNECTION_TIMEOUT) { openDevice(client) }

                client.log(
                    FtEkasaStateCommandsLog(commands = commands)
                )

                var rawResponse: String? = null
                // Each command is encoded with toNativeProtocolCommandData and written. FtClose
                // and FtCardStart wait up to USB_LONG_COMMAND_TIMEOUT, and every other command
                // waits up to USB_SHORT_COMMAND_TIMEOUT. The reply bytes are decoded as
                // windows-1250 and passed to processRawResponse together with the whole command
                // list and the current command.
                for (command in commands) {
                    rawResponse = UsbSerialDeviceUtils
                        .writeAndRead(
                            device,
                            command
                                .toNativeProtocolCommandData(),
                            if (
                                command == NativeProtocolCommand.FtClose.command ||
                                command == NativeProtocolCommand.FtCardStart.command
                            )
                                USB_LONG_COMMAND_TIMEOUT
                            else
                                USB_SHORT_COMMAND_TIMEOUT
                        ).toString(Charset.forName("windows-1250"))
                        .processRawResponse(
                            commands,
                            command
                        )
                    // Stops at the first command whose processed reply is non-null, so later
                    // commands are not sent; e.g. with commands [A, B], a null result for A leads
                    // to B being sent, while a text result for A ends the loop with B unsent.
                    if (rawResponse != null) break
                }

                // An empty commands array, or one where every reply processed to null, leaves
                // rawResponse null, so the ERROR_COMMUNICATION code value is used instead.
                val response = rawResponse ?: NativeProtocolResponseCode.ERROR_COMMUNICATION.value

                // Maps the raw response to the expected response type
                when (NativeProtocolResponse.FtEkasaState::class) {
                    // The compared class is always FtEkasaState, so neither the Raw nor the Code
                    // branch matches; the response goes through checkErrorResponseCode and then
                    // FtEkasaState.from, which fits the cast at the end.
                    NativeProtocolResponse.Raw::class -> NativeProtocolResponse.Raw(response)
                    NativeProtocolResponse.Code::class -> NativeProtocolResponse
                        .Code(NativeProtocolResponseCode.from(response))
                    else ->
                        response.checkErrorResponseCode()
                            .run {
                                when (NativeProtocolResponse.FtEkasaState::class) {
                                    NativeProtocolResponse.General::class ->
                                        NativeProtocolResponse.General
                                    NativeProtocolResponse.FrInfo::class ->
                                        NativeProtocolResponse.FrInfo.from(
                                            response
                                        )
                                    NativeProtocolResponse.FrVatInfo::class ->
                                        NativeProtocolResponse.FrVatInfo.from(
                                            response
                                        )
                                    NativeProtocolResponse.FrDrawer::class ->
                                        NativeProtocolResponse.FrDrawer.from(
                                            response
                                        )
                                    NativeProtocolResponse.FtCardInfo::class ->
                                        NativeProtocolResponse.FtCardInfo.from(
                                            response
                                        )
                                    NativeProtocolResponse.FtDocInfo::class ->
                                        NativeProtocolResponse.FtDocInfo.from(
                                            response
                                        )
                                    NativeProtocolResponse.FtErrUid::class ->
                                        NativeProtocolResponse.FtErrUid.from(
                                            response
                                        )
                                    NativeProtocolResponse.FtScanRead::class ->
                                        NativeProtocolResponse.FtScanRead.from(
                                            response
                                        )
                                    NativeProtocolResponse.FtScanOpen::class ->
                                        NativeProtocolResponse.FtScanOpen.from(
                                            response
                                        )
                                    NativeProtocolResponse.FtScanClose::class ->
                                        NativeProtocolResponse.FtScanClose.from(
                                            response
                                        )
                                    NativeProtocolResponse.FtScanResult::class ->
                                        NativeProtocolResponse.FtScanResult.from(
                                            response
                                        )
                                    NativeProtocolResponse.FtEkasaState::class ->
                                        NativeProtocolResponse.FtEkasaState.from(
                                            response
                                        )
                                    NativeProtocolResponse.FrPrinterTypes::class ->
                                        NativeProtocolResponse.FrPrinterTypes.from(
                                            response
                                        )
                                    NativeProtocolResponse.FrStat::class ->
                                        NativeProtocolResponse.FrStat.from(
                                            response
                                        )
                                    else -> throw NotImplementedError(
                                        "Failed to process response - this native protocol response type is not implemented yet!"
                                    )
                                }
                            }
                } as NativeProtocolResponse.FtEkasaState
            }

            // The success log call is made before emit, so logging happens before the collector
            // receives the value.
            val successResponse =
                Resource.Success(result)

            log(
                FtEkasaStateSuccessLog(successResponse)
            )

            emit(successResponse)
        }
}
