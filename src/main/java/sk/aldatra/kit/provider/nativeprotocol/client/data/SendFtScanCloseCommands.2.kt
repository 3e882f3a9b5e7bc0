/*
 * Builds a cold flow that sends the given command strings to the printer interpreter and emits one
 * Resource per call, either a response or a failure. The transport comes from the passed config
 * or, when that is null, from the first combined value of three remote-setting flows mapped by
 * toNativeProtocolConfig. The TCP/IP and USB branches share one pipeline: send on the client's IO
 * dispatcher, retry as the client's shouldRetry decides, then turn remaining errors into failures
 * through emitSendFailure. Nothing is read or sent until the flow is collected.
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

@Suppress("LongMethod")
internal fun NativeProtocolClientImpl.sendFtScanCloseCommands(
    protocolConfig: NativeProtocolConfig?,
    vararg commands: String,
): Flow<Resource<NativeProtocolResponse.General, FailureType.NativeProtocol>> = flow {
    // The firstOrNull call waits until each of the three settings flows has emitted at least once,
    // because combine emits only then. It yields null if any of them completes without emitting.
    val config = protocolConfig ?: combine(
        remoteSettingsRepository.printerTypeFlow,
        remoteSettingsRepository.printerTypeInterpreterIpFlow,
        remoteSettingsRepository.printerTypeInterpreterPortFlow,
        ::toNativeProtocolConfig
    ).firstOrNull()
    // A missing config ends the flow with a single CommunicationError, and no command is sent.
    if (config == null) {
        emit(
            Resource.Failure(
                FailureType.NativeProtocol.CommunicationError(
                    "Failed to get protocol config."
                )
            )
        )
    } else {
        when (val mode = config.mode) {
            is NativeProtocolMode.TcpIp -> {
                // The client is read once here, so the inner flow, its dispatcher and its retry
                // policy all refer to the same instance.
                val client = tcpIpNativeProtocolClient
                val hostname = mode.hostname
                val port = mode.port
                // Operator order matters here. flowOn moves only the sending block onto the IO
                // dispatcher. retryWhen re-collects that block, so a retried attempt sends all
                // commands again. catch comes last, so it sees only errors the retry policy has
                // given up on.
                emitAll(
                    flow {
                        log { Event.Info.Verbose("SendCommands: hostname = [$hostname], port = [$port]") }
                        // The result of sendCommands is emitted as one value, so each successful
                        // attempt yields exactly one item.
                        emit(client.sendCommands(hostname, port, *commands))
                    }
                        .flowOn(client.ioCoroutineDispatcher)
                        .retryWhen { cause, attempt -> client.shouldRetry(cause, attempt) }
                        .catch { e -> emitSendFailure(e) }
                )
            }

            is NativeProtocolMode.Usb -> {
                val client = usbRs232NativeProtocolClient
                emitAll(
                    flow {
                        // Unlike the TCP/IP branch, the USB client is called with the commands
                        // alone and no host or port.
                        emit(client.sendCommands(*commands))
                    }
                        .flowOn(client.ioCoroutineDispatcher)
                        .retryWhen { cause, attempt -> client.shouldRetry(cause, attempt) }
                        .catch { e -> emitSendFailure(e) }
                )
            }
        }
    }
}

// Maps an error of the command flow to the matching failure; non-timeout cancellation is rethrown.
private suspend fun FlowCollector<Resource<NativeProtocolResponse.General, FailureType.NativeProtocol>>.emitSendFailure(
    e: Throwable,
) {
    // Logging happens before the type check, so even a rethrown cancellation is logged.
    log { Event.Error.Verbose(e, "Error response: ${e.message}") }
    // Branches are tested in order and the first match wins. Anything unmatched falls through to
    // platformExceptionToResource.
    when (e) {
        is CancellationException -> {
            // Ordinary cancellation must propagate so that the collecting coroutine really stops.
            // Only a withTimeout expiry, which is also a CancellationException, becomes a failure
            // value.
            if (e !is TimeoutCancellationException) {
                throw e
            }
            // A coroutine timeout is reported as HostConnectTimeout, while a socket read timeout
            // in the next branch maps to HostResponseTimeout.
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
