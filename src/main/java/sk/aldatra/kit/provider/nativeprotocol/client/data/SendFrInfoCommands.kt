/*
 * Sends an array of commands over TCP/IP or USB and emits the reply, cast to
 * NativeProtocolResponse.FrInfo, as a Resource into the calling flow collector. The connection
 * config comes from the caller or from the first combined values of three remote setting flows,
 * mapped through sendFrInfoConfig. The mode then picks one of the two clients held by
 * NativeProtocolClientImpl. Each send runs in its own flow on that client's IO dispatcher.
 * emitFrInfoFailure maps any exception thrown there to a single Failure, except cancellations that
 * are not timeouts, which it rethrows.
 */
package sk.aldatra.kit.provider.nativeprotocol.client.data

import java.net.SocketTimeoutException
import java.util.concurrent.CancellationException

import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.retryWhen

import sk.aldatra.kit.provider.nativeprotocol.client.data.model.NativeProtocolResponse
import sk.aldatra.kit.provider.nativeprotocol.client.log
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
 * commands are spread as varargs to whichever client is chosen. If the client returns a response
 * that is not FrInfo, the cast throws ClassCastException, which reaches the else branch of
 * emitFrInfoFailure.
 */
internal suspend fun FlowCollector<Resource<NativeProtocolResponse.FrInfo, FailureType.NativeProtocol>>.sendFrInfoCommands(
    protocolConfig: NativeProtocolConfig?,
    impl: NativeProtocolClientImpl,
    commands: Array<String>,
) {
    // Without an explicit config, the current printer type settings decide the connection mode
    val config = protocolConfig ?: combine(
        impl.remoteSettingsRepository.getPrinterTypeFlow(),
        impl.remoteSettingsRepository.getPrinterTypeInterpreterIpFlow(),
        impl.remoteSettingsRepository.getPrinterTypeInterpreterPortFlow()
    ) { option, ip, port ->
        sendFrInfoConfig(
            option = option,
            hostname = ip,
            port = port
        )
    }.firstOrNull()
    // combine emits nothing if any of the three setting flows completes before emitting, so
    // firstOrNull yields null and the call ends with one CommunicationError.
    if (config == null) {
        emit(Resource.Failure(FailureType.NativeProtocol.CommunicationError("Failed to get protocol config.")))
        return
    }
    // Each branch emits all of its own one-shot flow into this collector, so a call produces one
    // Success or one Failure unless a cancellation is rethrown.
    when (val mode = config.mode) {
        is NativeProtocolMode.TcpIp -> {
            val client = impl.tcpIpNativeProtocolClient
            val hostname = mode.hostname
            val port = mode.port
            // retryWhen always answers false, so a failed send is attempted only once. catch sits
            // after flowOn, so exceptions thrown on the IO dispatcher are mapped in the
            // collector's context.
            val flow = flow<Resource<NativeProtocolResponse.FrInfo, FailureType.NativeProtocol>> {
                // The host and port are logged only on this path. SendCommandsLog builds the event
                // from them when invoked.
                log(SendCommandsLog(hostname, port))
                emit(Resource.Success(client.sendCommands(hostname, port, *commands) as NativeProtocolResponse.FrInfo))
            }
                .flowOn(client.ioCoroutineDispatcher)
                .retryWhen { _, _ -> false }
                .catch { e -> emitFrInfoFailure(e) }
            emitAll(flow)
        }

        // USB mode carries no address, so the USB/RS-232 client is called with the commands alone
        // and nothing is logged before sending.
        NativeProtocolMode.Usb -> {
            val client = impl.usbRs232NativeProtocolClient
            val flow = flow<Resource<NativeProtocolResponse.FrInfo, FailureType.NativeProtocol>> {
                emit(Resource.Success(client.sendCommands(*commands) as NativeProtocolResponse.FrInfo))
            }
                .flowOn(client.ioCoroutineDispatcher)
                .retryWhen { _, _ -> false }
                .catch { e -> emitFrInfoFailure(e) }
            emitAll(flow)
        }
    }
}

// Maps a communication error to the matching failure; plain cancellations are rethrown
private suspend fun FlowCollector<Resource<NativeProtocolResponse.FrInfo, FailureType.NativeProtocol>>.emitFrInfoFailure(e: Throwable) {
    // Every error is logged before mapping, including cancellations that are rethrown below.
    log { Event.Error.Verbose(e, "Error response: ${e.message}") }
    // Branches are tested top to bottom, so the first type that e matches decides the failure.
    // Anything not listed is passed to platformExceptionToResource, whose result is emitted
    // unchanged.
    when (e) {
        is CancellationException -> {
            // TimeoutCancellationException is a subclass of CancellationException, so a timeout
            // lands in this branch and becomes HostConnectTimeout. Any other cancellation is
            // rethrown so that it is not reported as a failure.
            if (e !is TimeoutCancellationException) {
                throw e
            }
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
