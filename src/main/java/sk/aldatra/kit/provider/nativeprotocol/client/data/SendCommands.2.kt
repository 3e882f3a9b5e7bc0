/*
 * Sends command strings through either a TCP/IP or a USB/RS-232 client and emits the outcome as
 * Resource values into the calling collector. sendCommands uses the caller's config or, when it is
 * null, builds one from the first values of three remote settings flows. It then picks the client
 * by mode and forwards everything that client's flow emits. Each client flow runs its send on the
 * client's IO dispatcher and never retries. emitFailure turns any thrown exception into one
 * Failure, so the caller gets a Resource instead of an exception, except for cancellations other
 * than timeouts.
 */
package sk.aldatra.kit.provider.nativeprotocol.client.data

import java.net.SocketTimeoutException
import java.util.concurrent.CancellationException

import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.flow.Flow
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
import sk.aldatra.kit.provider.nativeprotocol.client.data.wrapper.TcpIpNativeProtocolClient
import sk.aldatra.kit.provider.nativeprotocol.client.data.wrapper.UsbRs232NativeProtocolClient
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
 * The caller gets either one Failure when no config can be obtained, or all items of the chosen
 * client's flow.
 */
@Suppress("CyclomaticComplexMethod")
internal suspend fun FlowCollector<Resource<NativeProtocolResponse.General, FailureType.NativeProtocol>>.sendCommands(
    protocolConfig: NativeProtocolConfig?,
    impl: NativeProtocolClientImpl,
    commands: Array<String>,
) {
    // A non-null config skips the settings entirely. Otherwise combine emits only once all three
    // settings flows have emitted, firstOrNull takes that first combination and stops collecting,
    // and null comes back only if the combined flow completes without emitting.
    val protocolConfig: NativeProtocolConfig = protocolConfig ?: combine(
        impl.remoteSettingsRepository.printerTypeFlow,
        impl.remoteSettingsRepository.printerTypeInterpreterIpFlow,
        impl.remoteSettingsRepository.printerTypeInterpreterPortFlow,
    ) { option, ip, port ->
        frDrawerProtocolConfig(
            option = option,
            hostname = ip,
            port = port,
        )
    }.firstOrNull() ?: run {
        emit(Resource.Failure(FailureType.NativeProtocol.CommunicationError("Failed to get protocol config.")))
        // The return ends sendCommands after exactly one Failure, so no client is contacted.
        return
    }
    // Binding protocolMode lets the TcpIp branch smart-cast to read hostname and port.
    when (val protocolMode = protocolConfig.mode) {
        is NativeProtocolMode.TcpIp ->
            emitAll(
                impl.tcpIpNativeProtocolClient.fetch(
                    hostname = protocolMode.hostname,
                    port = protocolMode.port,
                    commands = *commands
                )
            )

        // Usb is matched as a value and carries no connection data, and the command array is
        // spread into the vararg unchanged.
        NativeProtocolMode.Usb -> emitAll(impl.usbRs232NativeProtocolClient.fetch(commands = *commands))
    }
}

/**
 * Wraps one send in a cold flow that emits a single result. flowOn moves the log and send onto
 * ioCoroutineDispatcher, while catch runs in the collector's context. The retryWhen predicate
 * always returns false, so a failure is never retried and goes straight to catch.
 */
private fun TcpIpNativeProtocolClient.fetch(
    hostname: String,
    port: Int,
    vararg commands: String,
): Flow<Resource<NativeProtocolResponse.General, FailureType.NativeProtocol>> =
    flow<Resource<NativeProtocolResponse.General, FailureType.NativeProtocol>> {
        log { Event.Info.Verbose("SendCommands: hostname = [$hostname], port = [$port]") }
        // send receives the vararg as the same ordered array given to sendCommands.
        emit(send(hostname, port, commands))
    }.flowOn(ioCoroutineDispatcher)
        .retryWhen { _, _ -> false }
        .catch { e -> emitFailure(e) }

/**
 * This is the same pipeline as the TCP/IP fetch, but without an address or logging: one emitted
 * result, the IO dispatcher, no retry, and errors mapped by emitFailure.
 */
private fun UsbRs232NativeProtocolClient.fetch(
    vararg commands: String,
): Flow<Resource<NativeProtocolResponse.General, FailureType.NativeProtocol>> =
    flow<Resource<NativeProtocolResponse.General, FailureType.NativeProtocol>> {
        emit(send(commands))
    }.flowOn(ioCoroutineDispatcher)
        .retryWhen { _, _ -> false }
        .catch { e -> emitFailure(e) }

// Maps an error of the command flow to the matching failure; cancellations other than timeouts are rethrown.
private suspend fun FlowCollector<Resource<NativeProtocolResponse.General, FailureType.NativeProtocol>>.emitFailure(
    e: Throwable,
) {
    // Every error is logged first, including cancellations that are rethrown below.
    log { Event.Error.Verbose(e, "Error response: ${e.message}") }
    // Branches are tested top to bottom, so an exception that is an instance of several listed
    // types takes the first matching branch.
    when (e) {
        is CancellationException -> {
            // TimeoutCancellationException counts as a failed result. Any other cancellation is
            // rethrown, so cancelling the collecting coroutine still stops it instead of producing
            // a Failure.
            if (e !is TimeoutCancellationException) {
                throw e
            }
            // Any timeout cancellation is reported as HostConnectTimeout, whichever client threw
            // it.
            emit(Resource.Failure(FailureType.NativeProtocol.HostConnectTimeout))
        }

        is SocketTimeoutException -> emit(Resource.Failure(FailureType.NativeProtocol.HostResponseTimeout))

        is IllegalStateException,
        is IllegalArgumentException -> emit(Resource.Failure(FailureType.NativeProtocol.CommunicationError(e.message)))

        is OutOfPaperException -> emit(Resource.Failure(FailureType.NativeProtocol.OutOfPaper(e.printingWillContinue)))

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
