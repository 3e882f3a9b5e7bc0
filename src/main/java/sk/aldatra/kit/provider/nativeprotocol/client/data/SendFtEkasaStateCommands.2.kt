/*
 * Sends a batch of FtEkasa state commands to the printer and emits the outcome into the caller's
 * flow as a Resource. The connection config comes from the argument or, when that is null, from
 * the first combined value of three remote settings flows. A missing config emits a single failure
 * and ends the call. Otherwise the mode picks the TCP/IP or USB client. That client's call runs on
 * its I/O dispatcher, is retried by retryOnIoException, and any error left over is turned into a
 * typed failure by emitNativeProtocolFailure.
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

/**
 * The two mode branches differ only in which client is called and whether a hostname and port are
 * passed. Each call emits exactly one Resource, unless a non-timeout cancellation is rethrown.
 */
internal suspend fun FlowCollector<Resource<NativeProtocolResponse.FtEkasaState, FailureType.NativeProtocol>>.sendFtEkasaStateCommands(
    protocolConfig: NativeProtocolConfig?,
    impl: NativeProtocolClientImpl,
    vararg commands: String
) {
    // firstOrNull suspends until combine has produced a value, which happens only after each of
    // the three settings flows has emitted once. The result is null if PrinterConfigCombiner
    // returns null or if the combined flow completes without emitting.
    val protocolConfigReal =
        protocolConfig ?: combine(
            flow = impl.remoteSettingsRepository.printerTypeFlow,
            flow2 = impl.remoteSettingsRepository.printerTypeInterpreterIpFlow,
            flow3 = impl.remoteSettingsRepository.printerTypeInterpreterPortFlow,
            transform = PrinterConfigCombiner()
        ).firstOrNull()
    if (protocolConfigReal == null) {
        emit(
            Resource.Failure(
                error = FailureType.NativeProtocol.CommunicationError(
                    message = "Failed to get protocol config."
                )
            )
        )
        // Returning here ends the call after the failure, so the mode lookup below only ever sees
        // a non-null config.
        return
    }
    // TcpIp is checked by type because it carries a hostname and a port, while Usb is matched as a
    // single value.
    when (val mode = protocolConfigReal.mode) {
        is NativeProtocolMode.TcpIp -> {
            val client = impl.tcpIpNativeProtocolClient
            val hostname = mode.hostname
            val port = mode.port
            // retryWhen re-runs the whole upstream block on each retry, so every attempt resends
            // this same copied command array.
            val commandsCopy = commands.copyOf()
            // flowOn moves only the upstream block onto the I/O dispatcher. retryWhen and catch
            // run downstream in the collector's context, which keeps emitAll's emissions in the
            // caller's context as the flow rules require.
            emitAll(
                flow<Resource<NativeProtocolResponse.FtEkasaState, FailureType.NativeProtocol>> {
                    // Every retry calls tcpIpCommands again with the same hostname, port and
                    // commands.
                    emit(
                        client.tcpIpCommands(
                            hostname = hostname,
                            port = port,
                            commands = commandsCopy
                        )
                    )
                }
                    .flowOn(client.ioCoroutineDispatcher)
                    .retryWhen { cause, attempt -> retryOnIoException(cause, attempt) }
                    .catch { e -> emitNativeProtocolFailure(e) }
            )
        }

        NativeProtocolMode.Usb -> {
            val client = impl.usbRs232NativeProtocolClient
            val commandsCopy = commands.copyOf()
            emitAll(
                flow<Resource<NativeProtocolResponse.FtEkasaState, FailureType.NativeProtocol>> {
                    // The USB path takes no address and gets the same retry and failure mapping as
                    // TCP/IP.
                    emit(client.sendCommands(commands = commandsCopy))
                }
                    .flowOn(client.ioCoroutineDispatcher)
                    .retryWhen { cause, attempt -> retryOnIoException(cause, attempt) }
                    .catch { e -> emitNativeProtocolFailure(e) }
            )
        }
    }
}

// Retries I/O failures up to three times, waiting one second longer on each attempt.
private suspend fun retryOnIoException(cause: Throwable, attempt: Long): Boolean {
    // SocketTimeoutException is a subclass of IOException, so a response timeout is retried first
    // and is mapped to HostResponseTimeout only after retries run out. Non-I/O causes return false
    // at once and go straight to catch.
    if (attempt < 3L && cause is IOException) {
        // Attempt 0 waits 1000 ms, attempt 1 waits 2000 ms and attempt 2 waits 3000 ms. Attempt 3
        // stops, so there are at most four calls with 6 s of waiting in total.
        val delayMillis = 1000L * (1L + attempt)
        log { Event.Error.Verbose(cause, "Retrying (attempt ${attempt + 1}) in $delayMillis ms: ${cause.message}") }
        delay(delayMillis)
        return true
    }
    return false
}

// Maps a communication error to the matching failure; non-timeout cancellations are rethrown.
private suspend fun FlowCollector<Resource<NativeProtocolResponse.FtEkasaState, FailureType.NativeProtocol>>.emitNativeProtocolFailure(
    e: Throwable
) {
    // Logging happens before the type check, so cancellations that are rethrown are logged too.
    log { Event.Error.Verbose(e, "Error response: " + e.message) }
    when (e) {
        is CancellationException -> {
            // TimeoutCancellationException is the cancellation that withTimeout throws. It is
            // reported as a connect timeout, while any other cancellation is rethrown so that
            // coroutine cancellation still propagates.
            if (e !is TimeoutCancellationException) {
                throw e
            }
            emit(Resource.Failure(FailureType.NativeProtocol.HostConnectTimeout))
        }

        is SocketTimeoutException ->
            emit(Resource.Failure(FailureType.NativeProtocol.HostResponseTimeout))

        is IllegalStateException, is IllegalArgumentException ->
            emit(Resource.Failure(FailureType.NativeProtocol.CommunicationError(e.message)))

        is OutOfPaperException ->
            emit(Resource.Failure(FailureType.NativeProtocol.OutOfPaper(e.printingWillContinue)))

        is CardPaymentDeniedException ->
            emit(Resource.Failure(FailureType.NativeProtocol.CardPaymentDenied))

        is CardPaymentNotFoundException ->
            emit(Resource.Failure(FailureType.NativeProtocol.CardPaymentNotFound))

        is CardPaymentInProgressException ->
            emit(Resource.Failure(FailureType.NativeProtocol.CardPaymentInProgressException))

        is BlockingSituationException ->
            emit(Resource.Failure(FailureType.NativeProtocol.BlockingSituation))

        is CannotBePerformedException ->
            emit(Resource.Failure(FailureType.NativeProtocol.CannotBePerformed(e.printingWillContinue)))

        is DailyClosureRequiredException ->
            emit(Resource.Failure(FailureType.NativeProtocol.DailyClosureRequired))

        is LicenseIssueException ->
            emit(Resource.Failure(FailureType.NativeProtocol.LicenseIssue))

        is UnsupportedEncodingCharsetException ->
            emit(Resource.Failure(FailureType.NativeProtocol.UnexpectedResult(e.message)))

        is SerialDeviceNotConnectedException ->
            emit(Resource.Failure(FailureType.NativeProtocol.SerialDeviceNotConnected))

        else -> emit(platformExceptionToResource(e))
    }
}
