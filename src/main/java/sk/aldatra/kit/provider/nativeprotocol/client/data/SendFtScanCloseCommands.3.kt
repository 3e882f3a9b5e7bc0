/*
 * Sends FtScanClose commands over one of two transports and feeds the responses, or a mapped
 * failure, into the caller's collector. The transport config comes from the caller or from the
 * first combined value of three remote settings flows. Each transport path wraps its client's
 * response flow, moves it onto that client's IO dispatcher, and applies a transport-specific retry
 * policy. It then applies the shared catch handler, which turns exceptions into Resource.Failure
 * values. Because retryWhen sits before catch, the handler only sees errors the retry policy
 * declined.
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
 * Dispatches to the TCP-IP or USB/RS232 native protocol clients based on the current
 * (or provided) remote printer config and collects the resulting responses into [collector].
 */
internal suspend fun NativeProtocolClientImpl.sendFtScanCloseCommands(
    collector: FlowCollector<Resource<NativeProtocolResponse.FtScanClose, FailureType.NativeProtocol>>,
    protocolConfig: NativeProtocolConfig?,
    vararg commands: String,
) {
    // combine emits only after all three settings flows have produced a value, and firstOrNull
    // takes that first combination and stops collecting; if a flow completes before emitting, the
    // result is null.
    val config = protocolConfig ?: combine(
        remoteSettingsRepository.printerTypeFlow,
        remoteSettingsRepository.printerTypeInterpreterIpFlow,
        remoteSettingsRepository.printerTypeInterpreterPortFlow,
        ::protocolConfigFor,
    ).firstOrNull()

    // Without a config no transport can be chosen, so a single CommunicationError is emitted
    // instead of throwing.
    if (config == null) {
        collector.emit(
            Resource.Failure(
                FailureType.NativeProtocol.CommunicationError(
                    "Failed to get protocol config.",
                )
            )
        )
        return
    }

    // Modes other than TcpIp and Usb fall to the else branch and emit nothing, so the collector
    // receives no value at all.
    when (val mode = config.mode) {
        is NativeProtocolMode.TcpIp -> collector.emitAll(
            flow<Resource<NativeProtocolResponse.FtScanClose, FailureType.NativeProtocol>> {
                // The log sits inside the flow builder, so each retry re-collects the block and
                // logs the host and port again.
                log(SendCommandsInfoLog(mode.hostname, mode.port))
                emitAll(
                    tcpIpNativeProtocolClient.sendFtScanCloseCommands(
                        mode.hostname,
                        mode.port,
                        *commands,
                    )
                )
            }
                .flowOn(tcpIpNativeProtocolClient.ioCoroutineDispatcher)
                .retryWhen(tcpIpRetryPolicy())
                .catch(sendCommandsCatch())
        )

        // The USB path takes no host or port; only the commands are passed, and it uses its own
        // client's dispatcher and the USB retry policy.
        NativeProtocolMode.Usb -> collector.emitAll(
            flow<Resource<NativeProtocolResponse.FtScanClose, FailureType.NativeProtocol>> {
                emitAll(
                    usbRs232NativeProtocolClient.sendFtScanCloseCommands(*commands)
                )
            }
                .flowOn(usbRs232NativeProtocolClient.ioCoroutineDispatcher)
                .retryWhen(usbRetryPolicy())
                .catch(sendCommandsCatch())
        )

        else -> Unit
    }
}

/**
 * attempt starts at zero, so a socket or coroutine timeout is retried once. The first failure
 * arrives with attempt 0 and retries; the second arrives with attempt 1 and goes to catch, two
 * tries in total.
 */
internal fun NativeProtocolClientImpl.tcpIpRetryPolicy(): suspend FlowCollector<Resource<NativeProtocolResponse.FtScanClose, FailureType.NativeProtocol>>.(Throwable, Long) -> Boolean =
    { cause, attempt ->
        (cause is SocketTimeoutException || cause is TimeoutCancellationException)
                && attempt < 1
    }

/** Logs the failure and maps it to the matching [FailureType.NativeProtocol] resource. */
internal fun NativeProtocolClientImpl.sendCommandsCatch(): suspend FlowCollector<Resource<NativeProtocolResponse.FtScanClose, FailureType.NativeProtocol>>.(Throwable) -> Unit =
    { e ->
        log { Event.Error.Verbose(e, "Error response: ${e.message}") }
        if (e is CancellationException) {
            // TimeoutCancellationException is itself a CancellationException, so it must be
            // checked inside this branch. It becomes HostConnectTimeout, while any other
            // cancellation is rethrown so coroutine cancellation still propagates instead of
            // becoming a failure value.
            if (e is TimeoutCancellationException) {
                emit(
                    Resource.Failure(
                        FailureType.NativeProtocol.HostConnectTimeout
                    )
                )
            } else {
                // Rethrow other CancellationExceptions
                throw e
            }
        } else if (e is SocketTimeoutException) {
            // A socket read timeout is reported as HostResponseTimeout, distinct from the
            // HostConnectTimeout used for coroutine timeouts.
            emit(
                Resource.Failure(
                    FailureType.NativeProtocol.HostResponseTimeout
                )
            )
        } else if (e is IllegalStateException || e is IllegalArgumentException) {
            // Both state and argument errors map to CommunicationError carrying the exception
            // message, which may be null.
            emit(
                Resource.Failure(
                    FailureType.NativeProtocol.CommunicationError(
                        message = e.message
                    )
                )
            )
        } else if (e is OutOfPaperException) {
            // The exception's printingWillContinue flag is carried into the failure;
            // CannotBePerformed below does the same.
            emit(
                Resource.Failure(
                    FailureType.NativeProtocol.OutOfPaper(
                        printingWillContinue = e.printingWillContinue
                    )
                )
            )
        } else if (e is CardPaymentDeniedException) {
            emit(
                Resource.Failure(
                    FailureType.NativeProtocol.CardPaymentDenied
                )
            )
        } else if (e is CardPaymentNotFoundException) {
            emit(
                Resource.Failure(
                    FailureType.NativeProtocol.CardPaymentNotFound
                )
            )
        } else if (e is CardPaymentInProgressException) {
            emit(
                Resource.Failure(
                    FailureType.NativeProtocol.CardPaymentInProgressException
                )
            )
        } else if (e is BlockingSituationException) {
            emit(
                Resource.Failure(
                    FailureType.NativeProtocol.BlockingSituation
                )
            )
        } else if (e is CannotBePerformedException) {
            emit(
                Resource.Failure(
                    FailureType.NativeProtocol.CannotBePerformed(
                        printingWillContinue = e.printingWillContinue,
                    )
                )
            )
        } else if (e is DailyClosureRequiredException) {
            emit(
                Resource.Failure(
                    FailureType.NativeProtocol.DailyClosureRequired
                )
            )
        } else if (e is LicenseIssueException) {
            emit(
                Resource.Failure(
                    FailureType.NativeProtocol.LicenseIssue
                )
            )
        } else if (e is UnsupportedEncodingCharsetException) {
            // An unsupported charset is reported as UnexpectedResult with the exception message
            // rather than as a communication error.
            emit(
                Resource.Failure(
                    FailureType.NativeProtocol.UnexpectedResult(e.message)
                )
            )
        } else if (e is SerialDeviceNotConnectedException) {
            emit(
                Resource.Failure(
                    FailureType.NativeProtocol.SerialDeviceNotConnected
                )
            )
        } else {
            // Anything not matched above is handed to platformExceptionToResource, and its result
            // is emitted as is.
            emit(
                e.platformExceptionToResource()
            )
        }
    }

/**
 * TimeoutCancellationException is a CancellationException, so unlike on TCP-IP a coroutine timeout
 * is never retried here. SocketTimeoutException is retried while attempt is 0, 1 or 2, giving up
 * to four tries in total.
 */
internal fun NativeProtocolClientImpl.usbRetryPolicy(): suspend FlowCollector<Resource<NativeProtocolResponse.FtScanClose, FailureType.NativeProtocol>>.(Throwable, Long) -> Boolean =
    retryWhen@{ cause, attempt ->
        // We must explicitly handle cancellation to avoid retrying it.
        if (cause is CancellationException) return@retryWhen false

        // Only retry on SocketTimeoutException.
        if (cause is SocketTimeoutException && attempt < 3) {
            true // This will retry the operation
        } else {
            false // This will fall through to the .catch operator
        }
    }
