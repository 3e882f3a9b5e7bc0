/*
 * Sends protocol command strings to a printer over TCP/IP or USB/RS-232 and emits the outcome into
 * the caller's collector as a Resource. sendCommands takes the config it is given, or else the
 * first config built from three remote-settings flows. It then picks the client that matches the
 * mode and runs its send call in a flow on that client's I/O dispatcher. shouldRetry retries I/O
 * failures with growing delays, and emitFailure turns any error left over into a typed Failure.
 * Retrying happens before mapping, so an error is mapped only after its retries are used up.
 */
package sk.aldatra.kit.provider.nativeprotocol.client.data

import java.io.IOException
import java.net.SocketTimeoutException
import java.util.concurrent.CancellationException
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.retryWhen
import sk.aldatra.kit.provider.nativeprotocol.client.log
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
import sk.aldatra.kit.provider.nativeprotocol.common.data.model.NativeProtocolConfig
import sk.aldatra.kit.provider.nativeprotocol.common.data.model.NativeProtocolMode
import sk.aldatra.kit.tool.common.model.FailureType
import sk.aldatra.kit.tool.common.model.Resource
import sk.aldatra.kit.tool.common.utils.platformExceptionToResource
import sk.aldatra.kit.tool.logging.Event

internal suspend fun FlowCollector<Resource<NativeProtocolResponse.FtScanOpen, FailureType.NativeProtocol>>.sendCommands(
    protocolConfig: NativeProtocolConfig?,
    impl: NativeProtocolClientImpl,
    vararg commands: String
) {
    // combine emits only after each of the three settings flows has produced a value, so
    // firstOrNull suspends until then. It yields null if the combined flow completes without any
    // value.
    val config = protocolConfig ?: combine(
        impl.remoteSettingsRepository.printerTypeFlow,
        impl.remoteSettingsRepository.printerTypeInterpreterIpFlow,
        impl.remoteSettingsRepository.printerTypeInterpreterPortFlow,
        ::createProtocolConfig
    ).firstOrNull()

    // A missing config ends the call with a single CommunicationError failure, and no client is
    // used.
    if (config == null) {
        emit(Resource.Failure(FailureType.NativeProtocol.CommunicationError("Failed to get protocol config.")))
        return
    } else {
        when (val mode = config.mode) {
            is NativeProtocolMode.TcpIp -> {
                val client = impl.tcpIpNativeProtocolClient
                val hostname = mode.hostname
                val port = mode.port
                // The value returned by send is emitted unchanged. Because retryWhen sits upstream
                // of catch, an IOException first triggers retries, and catch sees it only once
                // shouldRetry returns false.
                emitAll(
                    flow {
                        // The spread operator passes the received vararg commands through to send
                        // as separate arguments.
                        emit(client.send(ip = hostname, port = port, commands = *commands))
                    }
                        .flowOn(client.ioCoroutineDispatcher)
                        .retryWhen { cause, attempt -> shouldRetry(cause, attempt) }
                        .catch { e -> emitFailure(e) }
                )
            }

            // This branch does the same as the TCP/IP one, but the USB client needs no host or
            // port.
            NativeProtocolMode.Usb -> {
                val client = impl.usbRs232NativeProtocolClient
                emitAll(
                    flow {
                        emit(client.send(commands = *commands))
                    }
                        .flowOn(client.ioCoroutineDispatcher)
                        .retryWhen { cause, attempt -> shouldRetry(cause, attempt) }
                        .catch { e -> emitFailure(e) }
                )
            }
        }
    }
}

// Retries I/O failures up to three times, waiting one second longer before each further attempt.
private suspend fun shouldRetry(cause: Throwable, attempt: Long): Boolean {
    // attempt counts from zero, so failures at attempts 0, 1 and 2 are retried after 1000, 2000
    // and 3000 ms. A failure at attempt 3 stops the retries, which allows at most four send calls.
    // Errors that are not IOException are never retried.
    if (attempt < 3L && cause is IOException) {
        val delayMillis = 1000L * (1L + attempt)
        log { Event.Error.Verbose(cause, "Retrying after error (attempt $attempt, delay $delayMillis ms): ${cause.message}") }
        delay(delayMillis)
        return true
    }
    return false
}

// Maps an error of the command flow to the matching failure; non-timeout cancellations are rethrown.
private suspend fun FlowCollector<Resource<NativeProtocolResponse.FtScanOpen, FailureType.NativeProtocol>>.emitFailure(e: Throwable) {
    // Every error is logged here, including cancellations that are rethrown just below.
    log { Event.Error.Verbose(e, "Error response: " + e.message) }
    // SocketTimeoutException is an IOException, so a response timeout reaches this mapping only
    // after shouldRetry has given up on it.
    when (e) {
        is CancellationException -> {
            // A plain cancellation is rethrown so that it cancels the caller's coroutine instead
            // of becoming a failure value. Only a coroutine timeout is turned into a result.
            if (e !is TimeoutCancellationException) {
                throw e
            }
            // A coroutine timeout is reported as a connect timeout, while the socket read timeout
            // below is reported as a response timeout.
            emit(Resource.Failure(FailureType.NativeProtocol.HostConnectTimeout))
        }

        is SocketTimeoutException -> emit(Resource.Failure(FailureType.NativeProtocol.HostResponseTimeout))

        is IllegalStateException, is IllegalArgumentException ->
            emit(Resource.Failure(FailureType.NativeProtocol.CommunicationError(e.message)))

        is OutOfPaperException ->
            emit(Resource.Failure(FailureType.NativeProtocol.OutOfPaper(e.printingWillContinue)))

        is CardPaymentDeniedException -> emit(Resource.Failure(FailureType.NativeProtocol.CardPaymentDenied))

        is CardPaymentNotFoundException -> emit(Resource.Failure(FailureType.NativeProtocol.CardPaymentNotFound))

        is CardPaymentInProgressException ->
            emit(Resource.Failure(FailureType.NativeProtocol.CardPaymentInProgressException))

        is BlockingSituationException -> emit(Resource.Failure(FailureType.NativeProtocol.BlockingSituation))

        is CannotBePerformedException ->
            emit(Resource.Failure(FailureType.NativeProtocol.CannotBePerformed(e.printingWillContinue)))

        is DailyClosureRequiredException -> emit(Resource.Failure(FailureType.NativeProtocol.DailyClosureRequired))

        is LicenseIssueException -> emit(Resource.Failure(FailureType.NativeProtocol.LicenseIssue))

        is UnsupportedEncodingCharsetException ->
            emit(Resource.Failure(FailureType.NativeProtocol.UnexpectedResult(e.message)))

        is SerialDeviceNotConnectedException ->
            emit(Resource.Failure(FailureType.NativeProtocol.SerialDeviceNotConnected))

        else -> emit(platformExceptionToResource(e))
    }
}
