package sk.aldatra.kit.provider.nativeprotocol.client

import java.io.IOException
import java.net.SocketTimeoutException
import java.util.concurrent.CancellationException
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.retryWhen
import sk.aldatra.kit.provider.nativeprotocol.client.data.model.NativeProtocolResponse
import sk.aldatra.kit.provider.nativeprotocol.common.BlockingSituationException
import sk.aldatra.kit.provider.nativeprotocol.common.CannotBePerformedException
import sk.aldatra.kit.provider.nativeprotocol.common.CardPaymentDeniedException
import sk.aldatra.kit.provider.nativeprotocol.common.CardPaymentInProgressException
import sk.aldatra.kit.provider.nativeprotocol.common.CardPaymentNotFoundException
import sk.aldatra.kit.provider.nativeprotocol.common.DailyClosureRequiredException
import sk.aldatra.kit.provider.nativeprotocol.common.LicenseIssueException
import sk.aldatra.kit.provider.nativeprotocol.common.NativeProtocolException
import sk.aldatra.kit.provider.nativeprotocol.common.OutOfPaperException
import sk.aldatra.kit.provider.nativeprotocol.common.SerialDeviceNotConnectedException
import sk.aldatra.kit.provider.nativeprotocol.common.UnsupportedEncodingCharsetException
import sk.aldatra.kit.provider.nativeprotocol.common.calculateLRC
import sk.aldatra.kit.provider.nativeprotocol.common.data.model.NativeProtocolCommand
import sk.aldatra.kit.provider.nativeprotocol.common.data.model.NativeProtocolResponseCode
import sk.aldatra.kit.provider.nativeprotocol.common.data.model.nativeProtocolSuccessResponseCodes
import sk.aldatra.kit.provider.nativeprotocol.common.decodeToByteArray
import sk.aldatra.kit.tool.common.model.FailureType
import sk.aldatra.kit.tool.common.model.Resource
import sk.aldatra.kit.tool.logging.Event
import sk.aldatra.kit.tool.logging.Logging

/**
 * This value is written twice as the two leading bytes of every command frame.
 */
private const val START_CHARACTER = 1

internal val CONNECTION_TIMEOUT = 10.toDuration(DurationUnit.SECONDS)

@JvmField
internal val log = Logging("NativeProtocolClientUtils")

/**
 * @throws NativeProtocolException if the response carries an error response code.
 */
@Throws(NativeProtocolException::class)
@Suppress("DuplicatedCode")
internal inline fun <reified T : NativeProtocolResponse> String.processResponse(): T =
    when (T::class) {
        // Raw and Code skip the error check. A Code result therefore carries error codes as values
        // instead of throwing.
        NativeProtocolResponse.Raw::class -> NativeProtocolResponse.Raw(value = this)
        NativeProtocolResponse.Code::class -> NativeProtocolResponse.Code(
            value = NativeProtocolResponseCode.from(this)
        )

        else -> {
            // Check if there is error on response
            checkErrorResponseCode()
            // Build Response Classes
            when (T::class) {
                // General carries no data. It is returned only after the error check passes.
                NativeProtocolResponse.General::class -> NativeProtocolResponse.General

                NativeProtocolResponse.FrInfo::class -> NativeProtocolResponse.FrInfo.from(this)
                NativeProtocolResponse.FrVatInfo::class -> NativeProtocolResponse.FrVatInfo.from(this)
                NativeProtocolResponse.FrDrawer::class -> NativeProtocolResponse.FrDrawer.from(this)

                NativeProtocolResponse.FtCardInfo::class -> NativeProtocolResponse.FtCardInfo.from(
                    this
                )

                NativeProtocolResponse.FtDocInfo::class -> NativeProtocolResponse.FtDocInfo.from(
                    this
                )

                NativeProtocolResponse.FtErrUid::class -> NativeProtocolResponse.FtErrUid.from(this)
                NativeProtocolResponse.FtScanRead::class -> NativeProtocolResponse.FtScanRead.from(
                    this
                )

                NativeProtocolResponse.FtScanOpen::class -> NativeProtocolResponse.FtScanOpen.from(
                    this
                )

                NativeProtocolResponse.FtScanClose::class -> NativeProtocolResponse.FtScanClose.from(
                    this
                )

                NativeProtocolResponse.FtScanResult::class -> NativeProtocolResponse.FtScanResult.from(
                    this
                )

                NativeProtocolResponse.FtEkasaState::class -> NativeProtocolResponse.FtEkasaState.from(
                    this
                )

                NativeProtocolResponse.FrPrinterTypes::class ->
                    NativeProtocolResponse.FrPrinterTypes.from(this)

                NativeProtocolResponse.FrStat::class -> NativeProtocolResponse.FrStat.from(this)

                else -> throw NotImplementedError(
                    "Failed to process response - this native protocol response type is not implemented yet!"
                )
            }
        }
    } as T

internal inline fun <reified T : NativeProtocolResponse> makeNativeProtocolCall(
    ioCoroutineDispatcher: CoroutineDispatcher,
    crossinline block: suspend () -> T
): Flow<Resource<T, FailureType.NativeProtocol>> = flow<Resource<T, FailureType.NativeProtocol>> {
    // Immediately indicate that request is being processed.
    emit(Resource.Loading)

    // Block until success or failure comes
    @Suppress("TooGenericExceptionCaught")
    val response = Resource.Success(
        data = block()
    )

    log { Event.Info.Verbose("Success response: ${response.data}") }

    // Emit the final data
    emit(response)
}.flowOn(
    ioCoroutineDispatcher
).retryWhen { cause, attempt ->
    if (attempt < 3 && cause is IOException) {
        // increase retry delay per each attempt
        val retryDelay = (1000 * (1 + attempt))
        // Retries only IOExceptions, at most three times (attempts 0, 1 and 2), waiting 1000, 2000
        // and 3000 ms. Each retry re-collects the whole flow, so Loading is emitted again and the
        // block runs again from the start. SocketTimeoutException is an IOException, so it is
        // retried before it reaches the catch below.
        log {
            Event.Info.Verbose(
                "Failed to make native protocol call [${cause.message}], " +
                        "attempt: $attempt, retrying in $retryDelay ms..."
            )
        }
        delay(retryDelay)
        true
    } else {
        false
    }
}.catch { e ->
    // Create the error with the cause and message
    log { Event.Error.Verbose(e, "Error response: ${e.message}") }

    when {
        // if timeout exception is thrown because of execution block timeout
        e is CancellationException -> {
            // rethrow CancellationException (not TimeoutCancellationException) so that it is handled properly
            if (e is TimeoutCancellationException) {
                // connection timeout
                emit(Resource.Failure(FailureType.NativeProtocol.HostConnectTimeout))
            } else {
                // Ordinary cancellation is rethrown so the collector's cancellation still
                // propagates. Only TimeoutCancellationException, a CancellationException subtype,
                // becomes a failure value.
                throw e
            }
        }

        // if read times out (SO_TIMEOUT) prior to completion of operation.
        e is SocketTimeoutException ->
            emit(Resource.Failure(FailureType.NativeProtocol.HostResponseTimeout))

        // This also covers the IllegalArgumentException from parsing an unrecognised response
        // code.
        e is IllegalStateException || e is IllegalArgumentException ->
            emit(Resource.Failure(FailureType.NativeProtocol.CommunicationError(e.message)))

        e is OutOfPaperException ->
            emit(Resource.Failure(FailureType.NativeProtocol.OutOfPaper(e.printingWillContinue)))

        e is CardPaymentDeniedException ->
            emit(Resource.Failure(FailureType.NativeProtocol.CardPaymentDenied))

        e is CardPaymentNotFoundException ->
            emit(Resource.Failure(FailureType.NativeProtocol.CardPaymentNotFound))

        e is CardPaymentInProgressException ->
            emit(Resource.Failure(FailureType.NativeProtocol.CardPaymentInProgressException))

        e is BlockingSituationException ->
            emit(Resource.Failure(FailureType.NativeProtocol.BlockingSituation))

        e is CannotBePerformedException ->
            emit(Resource.Failure(FailureType.NativeProtocol.CannotBePerformed(e.printingWillContinue)))

        e is DailyClosureRequiredException ->
            emit(Resource.Failure(FailureType.NativeProtocol.DailyClosureRequired))

        e is LicenseIssueException ->
            emit(Resource.Failure(FailureType.NativeProtocol.LicenseIssue))

        e is UnsupportedEncodingCharsetException ->
            emit(Resource.Failure(FailureType.NativeProtocol.UnexpectedResult(e.message)))

        e is SerialDeviceNotConnectedException ->
            emit(Resource.Failure(FailureType.NativeProtocol.SerialDeviceNotConnected))

        // fallback
        else -> {
            // This also receives IOExceptions left after the retries run out, and the
            // NotImplementedError thrown by processResponse for an unhandled type.
            emit(Resource.Failure(FailureType.NativeProtocol.General(e)))
        }
    }
}

/**
 * An empty array is not a single command.
 */
internal fun Array<out String>.isSingleCommand(): Boolean =
    size == 1

/**
 * Throws IllegalArgumentException when the string maps to no known response code.
 */
@Throws(IllegalArgumentException::class)
internal fun String.toNativeProtocolResponseCode(): NativeProtocolResponseCode =
    NativeProtocolResponseCode.from(value = this)

/**
 * @throws UnsupportedEncodingCharsetException
 */
@Throws(UnsupportedEncodingCharsetException::class)
internal fun String.toNativeProtocolCommandData(): ByteArray =
    createNativeProtocolCommandData(
        data = decodeToByteArray()
    )

/**
 * Frame layout: two START_CHARACTER bytes, a big-endian two-byte data length, the data, then one
 * LRC byte over the data only. For example, 300 data bytes give length bytes 1 and 44 (300 / 256 =
 * 1, 300 % 256 = 44). The two length bytes hold at most 65535.
 */
private fun createNativeProtocolCommandData(data: ByteArray): ByteArray =
    byteArrayOf(
        START_CHARACTER.toByte(),
        START_CHARACTER.toByte(),
        (data.size / 256).toByte(),
        (data.size % 256).toByte()
    ) + data + calculateLRC(data)

/**
 * Known success codes pass, mapped error codes throw their exception, and any other known code
 * throws NativeProtocolException. runCatching also catches these throws, so onFailure must rethrow
 * everything except the IllegalArgumentException from parsing an unknown code.
 */
/** The same, in the call form of the transport clients. */
@Throws(NativeProtocolException::class)
internal fun checkErrorResponseCode(response: String) = response.checkErrorResponseCode()

@Throws(NativeProtocolException::class)
internal fun String.checkErrorResponseCode(isFtOpenResponse: Boolean = false) {
    // The response code is parsed from the response; a mapped error code is thrown as an exception.
    // eg. [i][j][HIGH][LOW]
    runCatching {
        when (val code = NativeProtocolResponseCode.from(this)) {
            NativeProtocolResponseCode.SUCCESS_OK,
            NativeProtocolResponseCode.SUCCESS_CARD_OPERATION_ACCEPTED -> {
                // everything is in order
            }

            // printingWillContinue is false only for an FtOpen response. Other callers use the
            // default, so it is true for them.
            NativeProtocolResponseCode.ERROR_PAPER_OUT,
            NativeProtocolResponseCode.ERROR_PAPER_ERROR -> {
                // Printing is reported to continue unless this is an FtOpen response.
                throw OutOfPaperException(printingWillContinue = !isFtOpenResponse)
            }

            NativeProtocolResponseCode.ERROR_FM ->
                throw CannotBePerformedException(printingWillContinue = !isFtOpenResponse)

            NativeProtocolResponseCode.ERROR_REQUIRED_Z_REPORT ->
                throw DailyClosureRequiredException

            NativeProtocolResponseCode.ERROR_E_KASA_BLOCKED_BY_INCORRECT_DOCUMENT ->
                throw BlockingSituationException

            NativeProtocolResponseCode.ERROR_LICENSE_ISSUE ->
                throw LicenseIssueException

            NativeProtocolResponseCode.ERROR_CARD_OPERATION_DENIED ->
                throw CardPaymentDeniedException

            NativeProtocolResponseCode.ERROR_CARD_OPERATION_IN_PROGRESS ->
                throw CardPaymentInProgressException

            // TODO add rest of the error codes from the documentation (if needed at some point)

            else -> throw NativeProtocolException("Response error code $code not mapped yet.")
        }
    }.onFailure { throwable ->
        if (throwable is IllegalArgumentException) {
            // Not a known response code, so there is no error to report.
        } else {
            // Rethrows the mapped protocol exceptions caught by runCatching above.
            throw throwable
        }
    }
}

/**
 * Eg.:
 * [i][j][HIGH][LOW][0][0][0][0]<`encoded response data`>[LRC]
 *
 * @param rawResponse The raw string response to inspect if it is the last response on single or consecutive commands.
 * @param commands List of all commands.
 * @param currentCommand One single command which is currently the one being processed.
 *
 * @return the appropriate native protocol response string or null if response is being chunked.
 */
@Throws(NativeProtocolException::class)
internal fun processRawResponse(
    rawResponse: String,
    commands: Array<out String>,
    currentCommand: String
): String? =
    if (
        !commands.isSingleCommand() &&
        nativeProtocolSuccessResponseCodes.contains(rawResponse.toNativeProtocolResponseCode()) &&
        currentCommand != commands.last()
    ) {
        // skip this part if command was processed with success
        // and there are more commands after this one...

        // keep listening...
        null
    } else {
        // In a command chain, a success code on any command but the last returns null to keep
        // listening. An unparseable code there throws IllegalArgumentException from the condition.
        // Only FtOpen responses are error-checked here, with isFtOpenResponse set.
        if (currentCommand.startsWith(NativeProtocolCommand.FtOpen.command)) {
            // FtOpen responses are checked for errors here
            rawResponse.checkErrorResponseCode(true)
        }

        // Other responses are returned unchecked. processResponse checks them for all types except
        // Raw and Code.
        rawResponse
    }
