/*
 * Sends commands over either TCP/IP or USB and forwards the resulting FtErrUid responses or
 * failures into the calling flow collector. The connection config comes from the argument or,
 * failing that, from the first combined remote settings values, which sendFtErrUidConfig turns
 * into a config. The chosen client's command flow runs on that client's IO dispatcher and is
 * retried by a mode-specific policy. Any error left after retries becomes a Resource.Failure.
 * Everything funnels into one flow that emitAll collects at the end, so nothing is sent before
 * that call.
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
import kotlinx.coroutines.flow.flowOf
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
 * Must run inside a flow builder, since it emits into the receiver. commands reaches whichever
 * client the mode selects unchanged, and nativeProtocolClientImpl supplies the settings repository
 * and both clients.
 */
internal suspend fun FlowCollector<Resource<NativeProtocolResponse.FtErrUid, FailureType.NativeProtocol>>.sendFtErrUidCommands(
    commands: Array<String>,
    protocolConfig: NativeProtocolConfig?,
    nativeProtocolClientImpl: NativeProtocolClientImpl,
) {
    // Without an explicit config, the first value of the remote printer settings is used.
    val config = protocolConfig ?: nativeProtocolClientImpl.remoteSettingsRepository.run {
        // combine emits only after each of the three settings flows has emitted at least once, and
        // firstOrNull stops collecting after that first value. If combine completes without
        // emitting, config is null.
        combine(
            printerTypeFlow,
            printerTypeInterpreterIpFlow,
            printerTypeInterpreterPortFlow,
        ) { option, hostname, port ->
            sendFtErrUidConfig(
                option = option,
                hostname = hostname,
                port = port,
            )
        }
    }.firstOrNull()
    // mergedFlow is cold, so building it here sends nothing; only the emitAll at the end starts
    // the exchange.
    val mergedFlow = when (config) {
        // A missing config yields a single CommunicationError failure without touching either
        // client.
        null -> flowOf(
            Resource.Failure(
                FailureType.NativeProtocol.CommunicationError("Failed to get protocol config.")
            )
        )

        else -> when (val mode = config.mode) {
            is NativeProtocolMode.TcpIp -> {
                val client =
                    nativeProtocolClientImpl.tcpIpNativeProtocolClient
                // Operators apply in order: flowOn moves only the command flow onto the IO
                // dispatcher, retryWhen may resubscribe on error, and catch sees only errors that
                // retryWhen lets through.
                client.tcpIpCommandFlow(
                    hostname = mode.hostname,
                    port = mode.port,
                    commands = commands,
                ).flowOn(client.ioCoroutineDispatcher)
                    .retryWhen { cause, attempt -> tcpIpRetryPolicy(cause, attempt) }
                    .catch { cause -> tcpIpErrorHandler(cause) }
            }

            NativeProtocolMode.Usb -> {
                val client =
                    nativeProtocolClientImpl.usbRs232NativeProtocolClient
                // Uses the same flowOn, retryWhen and catch chain as TCP/IP, but the errors are
                // mapped inline below rather than by a separate handler.
                client.usbCommandFlow(
                    commands = commands,
                ).flowOn(client.ioCoroutineDispatcher)
                    .retryWhen { cause, attempt -> usbRetryPolicy(cause, attempt) }
                    .catch { cause ->
                        log { Event.Error.Verbose(cause, "Error response: ${cause.message}") }
                        // Branch order matters: java.util.concurrent.CancellationException extends
                        // IllegalStateException, so checking it first keeps cancellations out of
                        // the CommunicationError branch.
                        when (cause) {
                            is CancellationException -> {
                                // TimeoutCancellationException, as thrown by withTimeout, is a
                                // CancellationException subtype and is reported as a connect
                                // timeout instead of being propagated.
                                if (cause is TimeoutCancellationException) {
                                    emit(
                                        Resource.Failure(FailureType.NativeProtocol.HostConnectTimeout)
                                    )
                                } else {
                                    // Any other cancellation is rethrown so that the caller's
                                    // coroutine cancellation still propagates instead of becoming
                                    // a failure value.
                                    throw cause
                                }
                            }

                            is SocketTimeoutException -> {
                                // A socket read timeout maps to HostResponseTimeout, which is kept
                                // distinct from the connect timeout above.
                                emit(
                                    Resource.Failure(FailureType.NativeProtocol.HostResponseTimeout)
                                )
                            }

                            is IllegalStateException, is IllegalArgumentException -> {
                                // The exception message, which may be null, becomes the error
                                // text.
                                emit(
                                    Resource.Failure(FailureType.NativeProtocol.CommunicationError(cause.message))
                                )
                            }

                            is OutOfPaperException -> {
                                // printingWillContinue is carried over from the exception into the
                                // failure.
                                emit(
                                    Resource.Failure(FailureType.NativeProtocol.OutOfPaper(cause.printingWillContinue))
                                )
                            }

                            is CardPaymentDeniedException -> {
                                emit(
                                    Resource.Failure(FailureType.NativeProtocol.CardPaymentDenied)
                                )
                            }

                            is CardPaymentNotFoundException -> {
                                emit(
                                    Resource.Failure(FailureType.NativeProtocol.CardPaymentNotFound)
                                )
                            }

                            is CardPaymentInProgressException -> {
                                emit(
                                    Resource.Failure(FailureType.NativeProtocol.CardPaymentInProgressException)
                                )
                            }

                            is BlockingSituationException -> {
                                emit(
                                    Resource.Failure(FailureType.NativeProtocol.BlockingSituation)
                                )
                            }

                            is CannotBePerformedException -> {
                                // As with out-of-paper, the printingWillContinue flag passes
                                // through.
                                emit(
                                    Resource.Failure(FailureType.NativeProtocol.CannotBePerformed(cause.printingWillContinue))
                                )
                            }

                            is DailyClosureRequiredException -> {
                                emit(
                                    Resource.Failure(FailureType.NativeProtocol.DailyClosureRequired)
                                )
                            }

                            is LicenseIssueException -> {
                                emit(
                                    Resource.Failure(FailureType.NativeProtocol.LicenseIssue)
                                )
                            }

                            is UnsupportedEncodingCharsetException -> {
                                // An encoding problem is reported as an unexpected result carrying
                                // the exception message.
                                emit(
                                    Resource.Failure(FailureType.NativeProtocol.UnexpectedResult(cause.message))
                                )
                            }

                            is SerialDeviceNotConnectedException -> {
                                emit(
                                    Resource.Failure(FailureType.NativeProtocol.SerialDeviceNotConnected)
                                )
                            }

                            else -> {
                                // Any throwable not matched above is converted by
                                // platformExceptionToResource.
                                emit(cause.platformExceptionToResource())
                            }
                        }
                    }
            }
        }
    }

    // Collecting here runs the chosen branch. Because catch handles only upstream errors, an
    // exception thrown downstream of this collector is not mapped and propagates.
    emitAll(mergedFlow)
}
