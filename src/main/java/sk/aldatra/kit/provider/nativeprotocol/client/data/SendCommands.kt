/*
 * Resolves a native-protocol configuration and sends a batch of text commands over either TCP/IP
 * or USB, emitting every response or failure into the caller's collector. An explicitly passed
 * configuration is used as is; otherwise one is built from the first combined values of three
 * remote printer settings. The configured mode picks the client, and each transport's command flow
 * runs on that client's IO dispatcher and is retried by its retry policy. Any error left after
 * retrying becomes a `Resource.Failure` rather than an exception, except for non-timeout
 * cancellation.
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
 * Because this is an extension on `FlowCollector`, results go straight to the caller's flow and
 * nothing is returned. `commands` is handed unchanged to the chosen transport.
 */
internal suspend fun FlowCollector<Resource<out NativeProtocolResponse.General, out FailureType.NativeProtocol>>.sendCommands(
    protocolConfig: NativeProtocolConfig?,
    impl: NativeProtocolClientImpl,
    commands: Array<out String>
) {
    // Without an explicit config, `combine` waits until each of the three settings flows has
    // emitted once, then `firstOrNull` takes only that first combined value and cancels the rest.
    // If any settings flow completes before emitting, the combined flow ends empty and the result
    // is null.
    val protocolConfigOrNull: NativeProtocolConfig? = protocolConfig
        ?: combine(
            impl.remoteSettingsRepository.printerTypeFlow,
            impl.remoteSettingsRepository.printerTypeInterpreterIpFlow,
            impl.remoteSettingsRepository.printerTypeInterpreterPortFlow,
            printerTypeToConfig()
        ).firstOrNull()

    // A missing config yields exactly one `CommunicationError` failure, and no command is sent.
    if (protocolConfigOrNull == null) {
        emit(Resource.Failure(FailureType.NativeProtocol.CommunicationError("Failed to get protocol config.")))
        return
    }

    // `TcpIp` is matched with `is` because its `hostname` and `port` are read. `Usb` is matched by
    // equality, so it is a single value.
    when (val mode = protocolConfigOrNull.mode) {
        is NativeProtocolMode.TcpIp -> {
            // `with` resolves `commandFlow`, `ioCoroutineDispatcher`, `tcpIpRetryPolicy` and
            // `tcpIpCatchHandler` against the TCP/IP client.
            with(impl.tcpIpNativeProtocolClient) {
                // Operator order matters here. `flowOn` moves only the upstream command flow onto
                // the IO dispatcher. `retryWhen` re-collects it, resending the commands, while its
                // policy allows. `catch` sits after the retry, so it sees only the error that
                // survives retrying; placed earlier, it would swallow errors before any retry
                // could happen.
                emitAll(
                    commandFlow(
                        hostname = mode.hostname,
                        port = mode.port,
                        commands = commands
                    )
                        .flowOn(ioCoroutineDispatcher)
                        .retryWhen(tcpIpRetryPolicy)
                        .catch(tcpIpCatchHandler)
                )
            }
        }
        NativeProtocolMode.Usb -> {
            // This uses the same chain shape as TCP/IP, but with the USB client's flow and retry
            // policy and an inline error mapping.
            with(impl.usbRs232NativeProtocolClient) {
                emitAll(
                    usbCommandFlow(commands)
                        .flowOn(ioCoroutineDispatcher)
                        .retryWhen(usbRetryPolicy)
                        .catch { cause: Throwable ->
                            log { Event.Error.Verbose(cause, "Error response: ${cause.message}") }

                            // Each error is logged first, then branches are tested top to bottom,
                            // so an exception that is a subtype of an earlier listed type takes
                            // that earlier branch.
                            when (cause) {
                                is CancellationException -> {
                                    // only a timeout is reported, any other cancellation is propagated
                                    if (cause !is TimeoutCancellationException) {
                                        // Rethrowing keeps ordinary coroutine cancellation intact;
                                        // emitting a failure here would keep the collector running
                                        // after the caller cancelled it.
                                        throw cause
                                    }
                                    // A `withTimeout` expiry is reported as a connect timeout, in
                                    // contrast to the socket read timeout below.
                                    emit(Resource.Failure(FailureType.NativeProtocol.HostConnectTimeout))
                                }
                                is SocketTimeoutException -> {
                                    emit(Resource.Failure(FailureType.NativeProtocol.HostResponseTimeout))
                                }
                                is IllegalArgumentException,
                                is IllegalStateException -> {
                                    // `cause.message` may be null, and it is passed through as is.
                                    emit(Resource.Failure(FailureType.NativeProtocol.CommunicationError(cause.message)))
                                }
                                is OutOfPaperException -> {
                                    // The exception's `printingWillContinue` flag is carried into
                                    // the failure so the caller can tell whether printing resumes.
                                    emit(Resource.Failure(FailureType.NativeProtocol.OutOfPaper(cause.printingWillContinue)))
                                }
                                is CardPaymentDeniedException -> {
                                    emit(Resource.Failure(FailureType.NativeProtocol.CardPaymentDenied))
                                }
                                is CardPaymentNotFoundException -> {
                                    emit(Resource.Failure(FailureType.NativeProtocol.CardPaymentNotFound))
                                }
                                is CardPaymentInProgressException -> {
                                    emit(Resource.Failure(FailureType.NativeProtocol.CardPaymentInProgressException))
                                }
                                is BlockingSituationException -> {
                                    emit(Resource.Failure(FailureType.NativeProtocol.BlockingSituation))
                                }
                                is CannotBePerformedException -> {
                                    emit(
                                        Resource.Failure(
                                            FailureType.NativeProtocol.CannotBePerformed(cause.printingWillContinue)
                                        )
                                    )
                                }
                                is DailyClosureRequiredException -> {
                                    emit(Resource.Failure(FailureType.NativeProtocol.DailyClosureRequired))
                                }
                                is LicenseIssueException -> {
                                    emit(Resource.Failure(FailureType.NativeProtocol.LicenseIssue))
                                }
                                is UnsupportedEncodingCharsetException -> {
                                    emit(Resource.Failure(FailureType.NativeProtocol.UnexpectedResult(cause.message)))
                                }
                                is SerialDeviceNotConnectedException -> {
                                    emit(Resource.Failure(FailureType.NativeProtocol.SerialDeviceNotConnected))
                                }
                                else -> {
                                    // Every exception not listed above falls back to the shared
                                    // platform mapping, so all errors still end up emitted as a
                                    // `Resource`.
                                    emit(cause.platformExceptionToResource())
                                }
                            }
                        }
                )
            }
        }
    }
}
