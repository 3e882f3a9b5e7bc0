/*
 * Sends native protocol commands to a device over TCP with Ktor sockets and turns the reply into a
 * typed NativeProtocolResponse wrapped in a Resource. Each call takes the instance mutex, opens a
 * new connection, writes command frames one at a time and reads each length-prefixed, checksummed
 * reply until processRawResponse accepts one; the socket is closed when that block ends. The
 * resulting flow emits Loading and then Success, retries I/O failures up to three times with
 * growing delays, and maps the remaining exceptions to FailureType.NativeProtocol failures.
 */
package sk.aldatra.kit.provider.nativeprotocol.client.data.wrapper

import io.ktor.network.sockets.Socket
import io.ktor.network.sockets.openReadChannel
import io.ktor.network.sockets.openWriteChannel
import io.ktor.utils.io.ByteReadChannel
import io.ktor.utils.io.readFully
import io.ktor.utils.io.writeFully
import kotlin.time.Duration.Companion.minutes
import kotlin.time.Duration.Companion.seconds
import sk.aldatra.kit.provider.nativeprotocol.client.processRawResponse
import sk.aldatra.kit.provider.nativeprotocol.client.toNativeProtocolCommandData
import sk.aldatra.kit.provider.nativeprotocol.common.checkLRC
import sk.aldatra.kit.provider.nativeprotocol.common.data.model.NativeProtocolData
import sk.aldatra.kit.provider.nativeprotocol.common.data.model.NativeProtocolResponseCode
import io.ktor.network.selector.SelectorManager
import io.ktor.network.sockets.aSocket
import java.io.IOException
import java.net.SocketTimeoutException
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
import sk.aldatra.kit.provider.nativeprotocol.client.log as nativeProtocolLog
import sk.aldatra.kit.provider.nativeprotocol.client.data.model.NativeProtocolResponse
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
import sk.aldatra.kit.tool.common.model.FailureType
import sk.aldatra.kit.tool.common.model.Resource
import sk.aldatra.kit.tool.logging.Event
import sk.aldatra.kit.tool.logging.Logging

/**
 * Two minutes thirty seconds, set on each connection as a socket timeout of 150000 ms.
 */
internal val SOCKET_TIMEOUT = 2.minutes + 30.seconds

private suspend inline fun Socket.sendCommands(
    commands: Array<out String>,
): String {
    val input = openReadChannel()
    val output = openWriteChannel(true)
    for (command in commands) {
        val bytesToWrite = command.toNativeProtocolCommandData()
        output.writeFully(bytesToWrite)
        val response = input.readFully()
        val result = processRawResponse(
            response,
            commands,
            command,
        )
        if (result != null) {
            return result
        }
    }

    return NativeProtocolResponseCode.ERROR_COMMUNICATION.value
}

/**
 * Reads one reply frame, runs checkLRC on it and returns it encoded as a String; sendCommands
 * hands that String to processRawResponse.
 */
internal suspend fun ByteReadChannel.readFully(): String {
    return readNativeProtocolDataResponse().also {
        it.checkLRC()
    }.encode()
}

/**
 * Frame layout is [L1, L0], then L1 * 256 + L0 data bytes, then one checksum byte: length bytes
 * 0x00, 0x05 read five data bytes and then the checksum. The length is unsigned, so at most 65535
 * data bytes. The closed-channel checks throw IllegalStateException, which the flow's catch
 * reports as CommunicationError.
 */
private suspend fun ByteReadChannel.readNativeProtocolDataResponse(): NativeProtocolData {
    checkIsNotClosedForRead()
    // Valid response -> length as first two bytes: [L1, L0]
    val lengthBytes = ByteArray(2)
    readFully(lengthBytes)
    val length = 256 * (lengthBytes[0].toInt() and 0xFF) + (lengthBytes[1].toInt() and 0xFF)
    checkIsNotClosedForRead()
    val data = ByteArray(length)
    readFully(data)
    checkIsNotClosedForRead()
    val checksum = ByteArray(1)
    readFully(checksum)

    return NativeProtocolData(data, checksum[0])
}

private fun ByteReadChannel.checkIsNotClosedForRead() {
    check(!isClosedForRead) {
        "Shouldn't be closed."
    }
}

/**
 * One SelectorManager and one Mutex live as long as the instance, so calls on the same instance
 * run one connection at a time.
 */
class TcpIpNativeProtocolClient(
    @JvmField val ioCoroutineDispatcher: CoroutineDispatcher
) : NativeProtocolTransportClient {

    /**
     * Sends [commands] to the address of the TCP/IP [protocolConfig] and gives the final result.
     */
    override suspend fun <T : NativeProtocolResponse> sendCommands(
        commands: Array<String>,
        protocolConfig: NativeProtocolConfig,
        responseType: KClass<T>,
    ): Resource<T, FailureType.NativeProtocol> {
        // protocolConfig must be NativeProtocolConfig.TcpIp; any other subtype fails this cast
        // with ClassCastException before the flow starts.
        val tcpIpConfig = protocolConfig as NativeProtocolConfig.TcpIp
        // last() collects the whole flow; Loading always comes first, so the value returned is the
        // final Success or Failure, and only a cancellation other than a timeout escapes as an
        // exception.
        return sendCommands(tcpIpConfig.hostname, tcpIpConfig.port, *commands, responseType = responseType).last()
    }

    @JvmField
    val log = Logging("TcpIpNativeProtocolClient")

    /**
     * Drives the non-blocking socket I/O on ioCoroutineDispatcher and is shared by every
     * connection this instance opens.
     */
    @JvmField
    val selectorManager = SelectorManager(ioCoroutineDispatcher)

    @JvmField
    val mutex = Mutex()

    /**
     * Sends [commands] to the device at [hostname]:[port].
     *
     * @return Flow in which is emitted [Resource] with [NativeProtocolResponse].
     */
    @Suppress("UNCHECKED_CAST")
    internal fun <T : NativeProtocolResponse> sendCommands(
        hostname: String,
        port: Int,
        vararg commands: String,
        responseType: KClass<T>,
    ): Flow<Resource<T, FailureType.NativeProtocol>> = flow<Resource<T, FailureType.NativeProtocol>> {

        // retryWhen restarts this whole block, so collectors see Loading once per attempt.
        emit(Resource.Loading)

        log { Event.Info.Verbose("SendCommands: hostname = [$hostname], port = [$port]") }
        log { Event.Info.Verbose("SendCommands: commands = [${commands.joinToString()}]") }

        // The lock covers connecting, every write and read, and decoding, so a second caller waits
        // until this exchange is over and its socket closed.
        val responseData = mutex.withLock {
            // Only connecting is bounded by CONNECTION_TIMEOUT; its TimeoutCancellationException
            // becomes HostConnectTimeout in catch. Reads after that are bounded by socketTimeout
            // instead.
            withTimeout(CONNECTION_TIMEOUT) {
                aSocket(selectorManager)
                    .tcp()
                    .connect(
                        hostname = hostname,
                        port = port
                    ) {
                        socketTimeout = SOCKET_TIMEOUT.inWholeMilliseconds
                    }
            }.use { selectedSocket ->

                val socketInput = selectedSocket.openReadChannel()
                val socketOutput = selectedSocket.openWriteChannel(autoFlush = true)
                // Kept when no reply is accepted, so an exchange in which every processRawResponse
                // call returns null yields the ERROR_COMMUNICATION code.
                var responseErrorCode = NativeProtocolResponseCode.ERROR_COMMUNICATION.value

                // Commands are sent one by one until the first processed response
                for (command in commands) {

                    val commandData = command.toNativeProtocolCommandData()

                    socketOutput.writeFully(commandData)

                    val rawResponse = socketInput.readFully()

                    // A null result moves on to the next command over the same connection; the
                    // first non-null result is kept and stops the loop.
                    responseErrorCode = processRawResponse(rawResponse, commands, command)
                        ?: continue
                    break
                }

                // Raw and Code return the code as it is, without checkErrorResponseCode, so error
                // codes reach the caller as data; every other type runs that check first and any
                // exception it throws ends in catch below.
                when (responseType) {
                    NativeProtocolResponse.Raw::class -> NativeProtocolResponse.Raw(responseErrorCode) as T
                    NativeProtocolResponse.Code::class -> NativeProtocolResponse.Code(NativeProtocolResponseCode.from(responseErrorCode)) as T
                    else -> {
                        checkErrorResponseCode(responseErrorCode)
                        when (responseType) {
                            NativeProtocolResponse.General::class -> NativeProtocolResponse.General as T
                            NativeProtocolResponse.FrInfo::class -> NativeProtocolResponse.FrInfo.from(responseErrorCode) as T
                            NativeProtocolResponse.FrVatInfo::class -> NativeProtocolResponse.FrVatInfo.from(responseErrorCode) as T
                            NativeProtocolResponse.FrDrawer::class -> NativeProtocolResponse.FrDrawer.from(responseErrorCode) as T
                            NativeProtocolResponse.FtCardInfo::class -> NativeProtocolResponse.FtCardInfo.from(responseErrorCode) as T
                            NativeProtocolResponse.FtDocInfo::class -> NativeProtocolResponse.FtDocInfo.from(responseErrorCode) as T
                            NativeProtocolResponse.FtErrUid::class -> NativeProtocolResponse.FtErrUid.from(responseErrorCode) as T
                            NativeProtocolResponse.FtScanRead::class -> NativeProtocolResponse.FtScanRead.from(responseErrorCode) as T
                            NativeProtocolResponse.FtScanOpen::class -> NativeProtocolResponse.FtScanOpen.from(responseErrorCode) as T
                            NativeProtocolResponse.FtScanClose::class -> NativeProtocolResponse.FtScanClose.from(responseErrorCode) as T
                            NativeProtocolResponse.FtScanResult::class -> NativeProtocolResponse.FtScanResult.from(responseErrorCode) as T
                            NativeProtocolResponse.FtEkasaState::class -> NativeProtocolResponse.FtEkasaState.from(responseErrorCode) as T
                            NativeProtocolResponse.FrPrinterTypes::class -> NativeProtocolResponse.FrPrinterTypes.from(responseErrorCode) as T
                            NativeProtocolResponse.FrStat::class -> NativeProtocolResponse.FrStat.from(responseErrorCode) as T
                            else -> throw NotImplementedError("Failed to process response - this native protocol response type is not implemented yet!")
                        }
                    }
                }
            }
        }

        val success = Resource.Success(responseData)
        nativeProtocolLog { Event.Info.Verbose("Success response: ${success.data}") }

        emit(success)

    }.flowOn(ioCoroutineDispatcher)
        .retryWhen { cause, attempt ->

            if (attempt < 3 && cause is IOException) {

                // Make it a little dynamic
                val delay = 1000L * (1 + attempt)

                // Attempts 0, 1 and 2 wait 1000, 2000 and 3000 ms and rerun the flow with a new
                // connection; the failure at attempt 3 passes on to catch. SocketTimeoutException
                // is an IOException, so response timeouts are retried before being reported as
                // HostResponseTimeout. Other exception types are not retried.
                nativeProtocolLog { Event.Info.Verbose("Failed to make native protocol call [${cause.message}], attempt: $attempt, retrying in $delay ms...") }

                delay(delay)

                true
            } else {
                false
            }
        }
        .catch { exception ->

            nativeProtocolLog { Event.Error.Verbose(exception, "Error response: ${exception.message}") }

            // TimeoutCancellationException is a CancellationException, so it is told apart inside
            // that branch; any other cancellation is rethrown so the collector's cancellation
            // still propagates. NotImplementedError from an unhandled responseType falls through
            // to General.
            when (exception) {
                is CancellationException -> {

                    // Be cooperative: only a timeout is turned into a failure
                    if (exception is TimeoutCancellationException) {
                        emit(Resource.Failure(FailureType.NativeProtocol.HostConnectTimeout))
                    } else {
                        throw exception
                    }
                }

                is SocketTimeoutException -> emit(Resource.Failure(FailureType.NativeProtocol.HostResponseTimeout))

                is IllegalStateException,
                is IllegalArgumentException -> emit(
                    Resource.Failure(
                        FailureType.NativeProtocol.CommunicationError(
                            exception.message
                        )
                    )
                )

                is OutOfPaperException -> emit(Resource.Failure(FailureType.NativeProtocol.OutOfPaper(exception.printingWillContinue)))
                is CardPaymentDeniedException -> emit(Resource.Failure(FailureType.NativeProtocol.CardPaymentDenied))
                is CardPaymentNotFoundException -> emit(Resource.Failure(FailureType.NativeProtocol.CardPaymentNotFound))
                is CardPaymentInProgressException -> emit(Resource.Failure(FailureType.NativeProtocol.CardPaymentInProgressException))
                is BlockingSituationException -> emit(Resource.Failure(FailureType.NativeProtocol.BlockingSituation))
                is CannotBePerformedException -> emit(Resource.Failure(FailureType.NativeProtocol.CannotBePerformed(exception.printingWillContinue)))
                is DailyClosureRequiredException -> emit(Resource.Failure(FailureType.NativeProtocol.DailyClosureRequired))
                is LicenseIssueException -> emit(Resource.Failure(FailureType.NativeProtocol.LicenseIssue))

                is UnsupportedEncodingCharsetException -> emit(
                    Resource.Failure(
                        FailureType.NativeProtocol.UnexpectedResult(
                            exception.message
                        )
                    )
                )

                is SerialDeviceNotConnectedException -> emit(Resource.Failure(FailureType.NativeProtocol.SerialDeviceNotConnected))
                else -> emit(Resource.Failure(FailureType.NativeProtocol.General(exception)))
            }
        }

}
