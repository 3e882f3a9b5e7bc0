/*
 * Sends native protocol commands over a USB-to-RS-232 adapter supplied by UsbRs232DeviceManager
 * and turns the reply into a typed NativeProtocolResponse wrapped in a Resource. Under the
 * instance mutex it fetches the device, writes each command frame through
 * UsbSerialDeviceUtils.writeAndRead, decodes the payload as windows-1250 text and stops at the
 * first reply processRawResponse accepts. The flow emits Loading then Success, retries IOException
 * up to three times with growing delays, and maps other exceptions to FailureType.NativeProtocol
 * failures, much as the TCP/IP client does.
 */
package sk.aldatra.kit.provider.nativeprotocol.client.data.wrapper

import kotlin.time.Duration.Companion.minutes
import kotlin.time.Duration.Companion.seconds
import com.felhr.usbserial.UsbSerialDevice
import java.io.IOException
import java.net.SocketTimeoutException
import java.nio.charset.Charset
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.delay
import kotlinx.coroutines.withTimeout
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.last
import kotlin.reflect.KClass
import sk.aldatra.kit.provider.nativeprotocol.common.data.model.NativeProtocolConfig
import kotlinx.coroutines.flow.retryWhen
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import sk.aldatra.kit.provider.nativeprotocol.client.CONNECTION_TIMEOUT
import sk.aldatra.kit.provider.nativeprotocol.client.checkErrorResponseCode
import sk.aldatra.kit.provider.nativeprotocol.client.data.model.NativeProtocolResponse
import sk.aldatra.kit.provider.nativeprotocol.client.data.usb.UsbRs232DeviceManager
import sk.aldatra.kit.provider.nativeprotocol.client.data.usb.UsbSerialDeviceUtils
import sk.aldatra.kit.provider.nativeprotocol.client.log as nativeProtocolLog
import sk.aldatra.kit.provider.nativeprotocol.client.processRawResponse
import sk.aldatra.kit.provider.nativeprotocol.client.toNativeProtocolCommandData
import sk.aldatra.kit.provider.nativeprotocol.common.BlockingSituationException
import sk.aldatra.kit.provider.nativeprotocol.common.CannotBePerformedException
import sk.aldatra.kit.provider.nativeprotocol.common.CardPaymentDeniedException
import sk.aldatra.kit.provider.nativeprotocol.common.CardPaymentInProgressException
import sk.aldatra.kit.provider.nativeprotocol.common.CardPaymentNotFoundException
import sk.aldatra.kit.provider.nativeprotocol.common.DailyClosureRequiredException
import sk.aldatra.kit.provider.nativeprotocol.common.LicenseIssueException
import sk.aldatra.kit.provider.nativeprotocol.common.OutOfPaperException
import sk.aldatra.kit.provider.nativeprotocol.common.SerialDeviceNotConnectedException
import sk.aldatra.kit.provider.nativeprotocol.common.UnsupportedEncodingCharsetException
import sk.aldatra.kit.provider.nativeprotocol.common.data.model.NativeProtocolCommand
import sk.aldatra.kit.provider.nativeprotocol.common.data.model.NativeProtocolResponseCode
import sk.aldatra.kit.tool.common.model.FailureType
import sk.aldatra.kit.tool.common.model.Resource
import sk.aldatra.kit.tool.logging.Event
import sk.aldatra.kit.tool.logging.Logging

/**
 * Charset for turning the reply payload bytes into the String passed to processRawResponse.
 */
private const val CHARSET_NAME = "windows-1250"

/**
 * Read timeouts given to readData; the long one is used only for FtClose and FtCardStart, all
 * other commands get 15 seconds.
 */
internal val USB_SHORT_COMMAND_TIMEOUT = 15.seconds
internal val USB_LONG_COMMAND_TIMEOUT = 2.minutes

/**
 * One Mutex per instance keeps exchanges on the serial device from interleaving; the device itself
 * comes from usbRs232DeviceManager on every call.
 */
class UsbRs232NativeProtocolClient(
    @JvmField internal val ioCoroutineDispatcher: CoroutineDispatcher,
    @JvmField internal val usbRs232DeviceManager: UsbRs232DeviceManager
) : NativeProtocolTransportClient {

    /**
     * Sends [commands] over the connected serial device and gives the final result.
     */
    override suspend fun <T : NativeProtocolResponse> sendCommands(
        commands: Array<String>,
        protocolConfig: NativeProtocolConfig,
        responseType: KClass<T>,
    ): Resource<T, FailureType.NativeProtocol> =
        sendCommands(*commands, responseType = responseType).last()

    @JvmField internal val log = Logging("UsbRs232NativeProtocolClient")
    @JvmField internal val mutex = Mutex()

    /**
     * The override above never reads protocolConfig; this flow is what it collects, taking the
     * last emission as its result.
     */
    @Suppress("UNCHECKED_CAST")
    internal fun <T : NativeProtocolResponse> sendCommands(
        vararg commands: String,
        responseType: KClass<T>,
    ): Flow<Resource<T, FailureType.NativeProtocol>> = flow<Resource<T, FailureType.NativeProtocol>> {
        // Emitted again on each retry, since retryWhen restarts this whole block.
        emit(Resource.Loading)
        // The lock spans the device lookup, every write and read, and response decoding, so a
        // second caller waits until this exchange ends.
        val response: T = mutex.withLock {
            // Only getDevice is bounded by CONNECTION_TIMEOUT; if it times out, the
            // TimeoutCancellationException becomes HostConnectTimeout in catch.
            val device = withTimeout(CONNECTION_TIMEOUT) {
                usbRs232DeviceManager.getDevice()
                    ?: run {
                        // A missing device is logged and thrown as
                        // SerialDeviceNotConnectedException, which catch turns into
                        // SerialDeviceNotConnected.
                        SerialDeviceNotConnectedException.also {
                            log { Event.Error.Verbose("Serial device is null") }
                        }.let { throw it }
                    }
            }
            log { Event.Info.Verbose("SendCommands: commands = [${commands.joinToString()}]") }
            // The blocking reads happen here; a reply not complete within its read timeout ends in
            // TimeoutCancellationException from readData, which catch also reports as
            // HostConnectTimeout.
            val rawResponse: String = device.sendCommands(commands)
            // Raw and Code skip checkErrorResponseCode, so error codes come back as data; every
            // other type is checked before it is parsed.
            when (responseType) {
                NativeProtocolResponse.Raw::class -> {
                    NativeProtocolResponse.Raw(rawResponse) as T
                }
                NativeProtocolResponse.Code::class -> {
                    NativeProtocolResponse.Code(
                        value = NativeProtocolResponseCode.from(rawResponse)
                    ) as T
                }
                else -> {
                    checkErrorResponseCode(rawResponse) // throws exceptions if needed
                    when (responseType) {
                        NativeProtocolResponse.General::class -> NativeProtocolResponse.General as T
                        NativeProtocolResponse.FrInfo::class -> {
                            NativeProtocolResponse.FrInfo.from(rawResponse) as T
                        }
                        NativeProtocolResponse.FrVatInfo::class -> {
                            NativeProtocolResponse.FrVatInfo.from(rawResponse) as T
                        }
                        NativeProtocolResponse.FrDrawer::class -> {
                            NativeProtocolResponse.FrDrawer.from(rawResponse) as T
                        }
                        NativeProtocolResponse.FtCardInfo::class -> {
                            NativeProtocolResponse.FtCardInfo.from(rawResponse) as T
                        }
                        NativeProtocolResponse.FtDocInfo::class -> {
                            NativeProtocolResponse.FtDocInfo.from(rawResponse) as T
                        }
                        NativeProtocolResponse.FtErrUid::class -> {
                            NativeProtocolResponse.FtErrUid.from(rawResponse) as T
                        }
                        NativeProtocolResponse.FtScanRead::class -> {
                            NativeProtocolResponse.FtScanRead.from(rawResponse) as T
                        }
                        NativeProtocolResponse.FtScanOpen::class -> {
                            NativeProtocolResponse.FtScanOpen.from(rawResponse) as T
                        }
                        NativeProtocolResponse.FtScanClose::class -> {
                            NativeProtocolResponse.FtScanClose.from(rawResponse) as T
                        }
                        NativeProtocolResponse.FtScanResult::class -> {
                            NativeProtocolResponse.FtScanResult.from(rawResponse) as T
                        }
                        NativeProtocolResponse.FtEkasaState::class -> {
                            NativeProtocolResponse.FtEkasaState.from(rawResponse) as T
                        }
                        NativeProtocolResponse.FrPrinterTypes::class -> {
                            NativeProtocolResponse.FrPrinterTypes.from(rawResponse) as T
                        }
                        NativeProtocolResponse.FrStat::class -> {
                            NativeProtocolResponse.FrStat.from(rawResponse) as T
                        }
                        else -> {
                            // This is an Error, not an Exception. It is not retried, and catch
                            // reports it as a general native protocol failure.
                            throw NotImplementedError("Failed to process response - this native protocol response type is not implemented yet!")
                        }
                    }
                }
            }

        }
        // Logged through the shared protocol log, not the per-instance log used above.
        Resource.Success(response).also { nativeProtocolLog { Event.Info.Verbose("Success response: ${it.data}") } }.let {
            emit(it)
        }
    }
        .flowOn(ioCoroutineDispatcher)
        .retryWhen { cause, attempt ->
            if (attempt < 3 && cause is IOException) {
                // Attempts 0, 1 and 2 wait 1000, 2000 and 3000 ms before the block runs again; the
                // failure at attempt 3 goes on to catch. Exceptions other than IOException are
                // never retried.
                val delayDuration = 1000L * (1 + attempt)
                nativeProtocolLog { Event.Info.Verbose("Failed to make native protocol call [${cause.message}], attempt: $attempt, retrying in $delayDuration ms...") }
                delay(delayDuration)
                true
            } else {
                false
            }
        }
        .catch { throwable ->
            nativeProtocolLog { Event.Error.Verbose("Error response: ${throwable.message}", throwable) }
            // TimeoutCancellationException must stay above CancellationException because it is a
            // subclass; any other cancellation is rethrown so it still propagates.
            // SocketTimeoutException is an IOException, so it has been retried three times before
            // reaching its branch.
            when (throwable) {
                is TimeoutCancellationException -> {
                    val failure = Resource.Failure(FailureType.NativeProtocol.HostConnectTimeout)
                    emit(failure)
                }
                is CancellationException -> throw throwable // rethrow

                is SocketTimeoutException -> {
                    val failure = Resource.Failure(FailureType.NativeProtocol.HostResponseTimeout)
                    emit(failure)
                }
                is IllegalStateException -> {
                    val failure = Resource.Failure(FailureType.NativeProtocol.CommunicationError(throwable.message))
                    emit(failure)
                }
                is IllegalArgumentException -> {
                    val failure = Resource.Failure(FailureType.NativeProtocol.CommunicationError(throwable.message))
                    emit(failure)
                }
                // domain
                is OutOfPaperException -> {
                    val failure = Resource.Failure(FailureType.NativeProtocol.OutOfPaper(throwable.printingWillContinue))
                    emit(failure)
                }
                is CardPaymentDeniedException -> {
                    val failure = Resource.Failure(FailureType.NativeProtocol.CardPaymentDenied)
                    emit(failure)
                }
                is CardPaymentNotFoundException -> {
                    val failure = Resource.Failure(FailureType.NativeProtocol.CardPaymentNotFound)
                    emit(failure)
                }
                is CardPaymentInProgressException -> {
                    val failure = Resource.Failure(FailureType.NativeProtocol.CardPaymentInProgressException)
                    emit(failure)
                }
                is BlockingSituationException -> {
                    val failure = Resource.Failure(FailureType.NativeProtocol.BlockingSituation)
                    emit(failure)
                }
                is CannotBePerformedException -> {
                    val failure = Resource.Failure(FailureType.NativeProtocol.CannotBePerformed(printingWillContinue = throwable.printingWillContinue))
                    emit(failure)
                }
                is DailyClosureRequiredException -> {
                    val failure = Resource.Failure(FailureType.NativeProtocol.DailyClosureRequired)
                    emit(failure)
                }
                is LicenseIssueException -> {
                    val failure = Resource.Failure(FailureType.NativeProtocol.LicenseIssue)
                    emit(failure)
                }
                is UnsupportedEncodingCharsetException -> {
                    val failure = Resource.Failure(FailureType.NativeProtocol.UnexpectedResult(throwable.message))
                    emit(failure)
                }
                is SerialDeviceNotConnectedException -> {
                    val failure = Resource.Failure(FailureType.NativeProtocol.SerialDeviceNotConnected)
                    emit(failure)
                }
                else -> {
                    // Any Throwable not listed above ends here, including the NotImplementedError
                    // for an unhandled responseType.
                    val failure = Resource.Failure(FailureType.NativeProtocol.General(throwable))
                    emit(failure)
                }
            }
        }

    // Sends the commands one by one and returns the first processed response
    private suspend inline fun UsbSerialDevice.sendCommands(
        commands: Array<out String>
    ): String {
        // forEach is inline, so the return inside it leaves sendCommands with the first non-null
        // processed reply; when every reply gives null, ERROR_COMMUNICATION is returned.
        commands.forEach { command ->
            val data = with(UsbSerialDeviceUtils) { writeAndRead(
                nativeByteArrayCommand = command.toNativeProtocolCommandData(),
                readTimeout = if (
                    command == NativeProtocolCommand.FtClose.command
                    ||
                    command == NativeProtocolCommand.FtCardStart.command
                ) {
                    // FtClose and FtCardStart wait up to 2 minutes for their reply; any other
                    // command gets 15 seconds before readData times out.
                    USB_LONG_COMMAND_TIMEOUT
                } else {
                    USB_SHORT_COMMAND_TIMEOUT
                }
            ) }
            // readData has already stripped the two length bytes and the trailing byte, so only
            // the payload is decoded here.
            val parsedData = processRawResponse(
                rawResponse = data.toString(Charset.forName(CHARSET_NAME)),
                commands = commands,
                currentCommand = command
            )
            if (parsedData != null) {
                return parsedData
            }
        }
        return NativeProtocolResponseCode.ERROR_COMMUNICATION.value
    }
}
