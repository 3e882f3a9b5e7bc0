/*
 * Sends an array of printer commands through the TCP/IP or the USB native-protocol client and
 * emits the outcome as a Resource into the caller's collector. The configuration comes from the
 * argument or, failing that, from the first combined value of three remote-settings flows. When no
 * configuration results, one CommunicationError failure is emitted and nothing is sent. Otherwise
 * a one-shot flow runs the client's send on the client's IO dispatcher. Its catch operator turns
 * each known exception type into a matching FailureType.NativeProtocol failure, so the caller gets
 * a Resource rather than an exception; only non-timeout cancellation is rethrown.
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
 * Sends [commands] over the interface given by [protocolConfig] and emits the result.
 * When [protocolConfig] is null, the configuration is taken from the remote printer settings.
 */
internal suspend fun FlowCollector<Resource<NativeProtocolResponse.General, FailureType.NativeProtocol>>.sendOrderPrintCommandsInlined(
    protocolConfig: NativeProtocolConfig?,
    impl: NativeProtocolClientImpl,
    commands: Array<String>,
) {
    // The combine lambda first runs once all three settings flows have emitted, so this suspends
    // until then. If any of them completes without emitting, firstOrNull gives null.
    // anyToNativeProtocolConfig can also give null for settings it cannot turn into a config. A
    // non-null protocolConfig skips the settings entirely.
    val config = protocolConfig ?: combine(
        impl.remoteSettingsRepository.printerTypeFlow,
        impl.remoteSettingsRepository.printerTypeInterpreterIpFlow,
        impl.remoteSettingsRepository.printerTypeInterpreterPortFlow,
    ) { value1, value2, value3 ->
        anyToNativeProtocolConfig(value1, value2, value3)
    }.firstOrNull()

    // Both sources of a missing config end here. A null argument with unusable settings, or
    // settings flows that end empty, give the same failure.
    if (config == null) {
        // This failure goes to the same collector as send results, so callers handle a missing
        // config like any other communication failure.
        emit(
            Resource.Failure(
                FailureType.NativeProtocol.CommunicationError(
                    "Failed to get protocol config."
                )
            )
        )
        // Returning here means no client is touched and no other value follows the failure.
        return
    }

    // The mode picks both the client and what send needs: an address for TCP/IP, nothing extra for
    // USB.
    when (val mode = config.mode) {
        is NativeProtocolMode.TcpIp -> {
            // These locals are read before the flow is built, so the flow block uses these values
            // and does not reach back into impl or mode when it runs.
            val client = impl.tcpIpNativeProtocolClient
            val hostname = mode.hostname
            val port = mode.port
            // copyOf gives the flow its own array, so a caller that later changes its commands
            // array cannot alter what this send transmits.
            val commandsCopy = commands.copyOf()
            // emitAll collects the cold inner flow into this collector, so the send happens here,
            // once, while this function is suspended. flowOn moves only the upstream send onto the
            // client's IO dispatcher; the catch handler and the emits run in the collector's
            // context.
            emitAll(
                flow<Resource<NativeProtocolResponse.General, FailureType.NativeProtocol>> {
                    // A success or a failure value that send returns is passed on unchanged. Only
                    // a thrown exception reaches the catch below. That catch sees only exceptions
                    // from this block and the operators above it; an exception thrown by the
                    // downstream collector is not mapped.
                    emit(client.send(hostname, port, commandsCopy))
                }
                    .flowOn(client.ioCoroutineDispatcher)
                    .retryWhen { _, _ -> false }
                    .catch { e ->
                        log {
                            // Every caught exception is logged before it is mapped, including a
                            // cancellation that is then rethrown.
                            Event.Error.Verbose(
                                stackTrace = e,
                                message = "Error response: ${e.message}",
                            )
                        }
                        when {
                            // TimeoutCancellationException is a subclass of CancellationException,
                            // so it has to be singled out inside this branch. Otherwise it would
                            // be rethrown like an ordinary cancellation.
                            e is CancellationException -> {
                                // A coroutine timeout surfaces as HostConnectTimeout. It is kept
                                // apart from the socket read timeout handled next.
                                if (e is TimeoutCancellationException) {
                                    emit(
                                        Resource.Failure(
                                            FailureType.NativeProtocol.HostConnectTimeout
                                        )
                                    )
                                } else {
                                    // Rethrowing keeps a real cancellation of the caller's
                                    // coroutine from being turned into a failure value that the
                                    // caller would have to handle.
                                    throw e
                                }
                            }

                            // A socket read timeout means the host was reached but did not answer
                            // in time, hence HostResponseTimeout.
                            e is SocketTimeoutException
                            -> {
                                emit(
                                    Resource.Failure(
                                        FailureType.NativeProtocol.HostResponseTimeout
                                    )
                                )
                            }

                            // The when takes the first matching branch, so any custom exception
                            // that extends one of these two types would be mapped here, not in a
                            // later branch. The message, which may be null, becomes the errorCode.
                            e is IllegalStateException
                                    || e is IllegalArgumentException
                            -> {
                                emit(
                                    Resource.Failure(
                                        FailureType.NativeProtocol.CommunicationError(
                                            errorCode = e.message
                                        )
                                    )
                                )
                            }

                            // printingWillContinue is copied from the exception so the caller can
                            // tell a stopped print from one that goes on after paper is added.
                            e is OutOfPaperException -> {
                                emit(
                                    Resource.Failure(
                                        FailureType.NativeProtocol.OutOfPaper(
                                            printingWillContinue = e.printingWillContinue
                                        )
                                    )
                                )
                            }

                            // Each card-payment exception maps one-to-one to a failure without
                            // extra data.
                            e is CardPaymentDeniedException -> {
                                emit(
                                    Resource.Failure(
                                        FailureType.NativeProtocol.CardPaymentDenied
                                    )
                                )
                            }

                            e is CardPaymentNotFoundException -> {
                                emit(
                                    Resource.Failure(
                                        FailureType.NativeProtocol.CardPaymentNotFound
                                    )
                                )
                            }

                            e is CardPaymentInProgressException -> {
                                emit(
                                    Resource.Failure(
                                        FailureType.NativeProtocol.CardPaymentInProgressException
                                    )
                                )
                            }

                            // Blocking situations carry no details into the failure.
                            e is BlockingSituationException -> {
                                emit(
                                    Resource.Failure(
                                        FailureType.NativeProtocol.BlockingSituation
                                    )
                                )
                            }

                            // As with paper, printingWillContinue is passed through unchanged.
                            e is CannotBePerformedException -> {
                                emit(
                                    Resource.Failure(
                                        FailureType.NativeProtocol.CannotBePerformed(
                                            printingWillContinue = e.printingWillContinue
                                        )
                                    )
                                )
                            }

                            // Daily closure and license problems map to failures that carry no
                            // data.
                            e is DailyClosureRequiredException -> {
                                emit(
                                    Resource.Failure(
                                        FailureType.NativeProtocol.DailyClosureRequired
                                    )
                                )
                            }

                            e is LicenseIssueException -> {
                                emit(
                                    Resource.Failure(
                                        FailureType.NativeProtocol.LicenseIssue
                                    )
                                )
                            }

                            // An encoding problem is reported as UnexpectedResult. The exception
                            // message is its only text, and that message may be null.
                            e is UnsupportedEncodingCharsetException -> {
                                emit(
                                    Resource.Failure(
                                        FailureType.NativeProtocol.UnexpectedResult(
                                            failureText = e.message,
                                        )
                                    )
                                )
                            }

                            // Raised by the device layer when no serial device is attached; mapped
                            // without data.
                            e is SerialDeviceNotConnectedException -> {
                                emit(
                                    Resource.Failure(
                                        FailureType.NativeProtocol.SerialDeviceNotConnected
                                    )
                                )
                            }

                            else -> {
                                // Any exception not matched above goes to the shared
                                // platformExceptionToResource mapping, which decides the Resource
                                // for it.
                                emit(
                                    e.platformExceptionToResource()
                                )
                            }
                        }
                    }
            )
        }

        // USB mode carries no address. The USB/RS-232 client gets only the copied commands, under
        // the same dispatcher, copy and emitAll rules as TCP/IP.
        NativeProtocolMode.Usb -> {
            val client = impl.usbRs232NativeProtocolClient
            val commandsCopy = commands.copyOf()
            emitAll(
                flow<Resource<NativeProtocolResponse.General, FailureType.NativeProtocol>> {
                    emit(client.send(commandsCopy))
                }
                    .flowOn(client.ioCoroutineDispatcher)
                    .retryWhen { _, _ -> false }
                    .catch { e ->
                        log {
                            // The failure mapping from here down matches the TCP/IP branch case
                            // for case. A change to one branch must be made to both, or the two
                            // modes will report the same error differently.
                            Event.Error.Verbose(
                                stackTrace = e,
                                message = "Error response: ${e.message}",
                            )
                        }
                        when {
                            // As in TCP/IP mode, the timeout subtype must be tested before the
                            // cancellation is rethrown.
                            e is CancellationException -> {
                                if (e is TimeoutCancellationException) {
                                    emit(
                                        Resource.Failure(
                                            FailureType.NativeProtocol.HostConnectTimeout
                                        )
                                    )
                                } else {
                                    // Rethrown so the caller's cancellation propagates instead of
                                    // ending as a failure value.
                                    throw e
                                }
                            }

                            // A socket read timeout here also becomes HostResponseTimeout.
                            e is SocketTimeoutException
                            -> {
                                emit(
                                    Resource.Failure(
                                        FailureType.NativeProtocol.HostResponseTimeout
                                    )
                                )
                            }

                            e is IllegalStateException
                                    || e is IllegalArgumentException
                            -> {
                                // The errorCode is the exception message, which may be null.
                                emit(
                                    Resource.Failure(
                                        FailureType.NativeProtocol.CommunicationError(
                                            errorCode = e.message
                                        )
                                    )
                                )
                            }

                            // printingWillContinue is passed on as in TCP/IP mode.
                            e is OutOfPaperException -> {
                                emit(
                                    Resource.Failure(
                                        FailureType.NativeProtocol.OutOfPaper(
                                            printingWillContinue = e.printingWillContinue
                                        )
                                    )
                                )
                            }

                            e is CardPaymentDeniedException -> {
                                emit(
                                    Resource.Failure(
                                        FailureType.NativeProtocol.CardPaymentDenied
                                    )
                                )
                            }

                            e is CardPaymentNotFoundException -> {
                                emit(
                                    Resource.Failure(
                                        FailureType.NativeProtocol.CardPaymentNotFound
                                    )
                                )
                            }

                            e is CardPaymentInProgressException -> {
                                emit(
                                    Resource.Failure(
                                        FailureType.NativeProtocol.CardPaymentInProgressException
                                    )
                                )
                            }

                            e is BlockingSituationException -> {
                                emit(
                                    Resource.Failure(
                                        FailureType.NativeProtocol.BlockingSituation
                                    )
                                )
                            }

                            e is CannotBePerformedException -> {
                                emit(
                                    Resource.Failure(
                                        FailureType.NativeProtocol.CannotBePerformed(
                                            printingWillContinue = e.printingWillContinue
                                        )
                                    )
                                )
                            }

                            e is DailyClosureRequiredException -> {
                                emit(
                                    Resource.Failure(
                                        FailureType.NativeProtocol.DailyClosureRequired
                                    )
                                )
                            }

                            e is LicenseIssueException -> {
                                emit(
                                    Resource.Failure(
                                        FailureType.NativeProtocol.LicenseIssue
                                    )
                                )
                            }

                            // Mapped to UnexpectedResult with the message as text, as in TCP/IP
                            // mode.
                            e is UnsupportedEncodingCharsetException -> {
                                emit(
                                    Resource.Failure(
                                        FailureType.NativeProtocol.UnexpectedResult(
                                            failureText = e.message,
                                        )
                                    )
                                )
                            }

                            e is SerialDeviceNotConnectedException -> {
                                emit(
                                    Resource.Failure(
                                        FailureType.NativeProtocol.SerialDeviceNotConnected
                                    )
                                )
                            }

                            else -> {
                                // Unmatched exceptions fall back to the shared platform mapping,
                                // the same as in TCP/IP mode.
                                emit(
                                    e.platformExceptionToResource()
                                )
                            }
                        }
                    }
            )
        }
    }
}
