/*
 * Sends raw commands to the printer and emits the outcome into the calling collector as a
 * Resource. The connection config comes from the caller or, when it is null, from the first
 * combined value of three remote settings turned into a config by RawPrinterConfig. The mode then
 * picks the TCP/IP client or the USB/RS-232 client. Each send runs in a one-shot flow moved onto
 * that client's IO dispatcher, with retryWhen deciding on retries and catch turning exceptions
 * into FailureType.NativeProtocol failures. Both branches map the same exception types, except for
 * cancellation handling and the USB-only serial-device case.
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
 * Being an extension on the collector, emit and emitAll write straight into the caller's flow. On
 * every path below at most one value is emitted: the client's response, a mapped failure, or
 * nothing when cancellation is rethrown or the mode matches no branch.
 */
@Suppress("LongMethod", "CyclomaticComplexMethod")
internal suspend fun FlowCollector<Resource<NativeProtocolResponse.General, FailureType.NativeProtocol>>.sendCommandsWithGeneralResponse(
    impl: NativeProtocolClientImpl,
    protocolConfig: NativeProtocolConfig?,
    vararg commands: String,
) {
    // combine waits until all three settings flows have emitted, and firstOrNull takes just that
    // first triple, so later setting changes do not affect this call. If one of the flows
    // completes without emitting, combine produces nothing and config becomes null.
    val config = protocolConfig ?: combine(
        impl.remoteSettingsRepository.getPrinterTypeFlow(),
        impl.remoteSettingsRepository.getPrinterTypeInterpreterIpFlow(),
        impl.remoteSettingsRepository.getPrinterTypeInterpreterPortFlow(),
    ) { option, hostname, port ->
        RawPrinterConfig(option, hostname, port)
    }.firstOrNull()
    // Null means no config could be resolved, so a CommunicationError failure is emitted and no
    // command is sent.
    if (config == null) {
        emit(Resource.Failure(FailureType.NativeProtocol.CommunicationError("Failed to get protocol config.")))
        return
    }
    // A local val allows the smart cast to TcpIp that is used below when reading hostname and
    // port.
    val mode = config.mode
    // There is no else branch: a mode that is neither a TcpIp nor equal to Usb emits nothing, and
    // the function returns normally.
    when {
        mode is NativeProtocolMode.TcpIp -> {
            // emitAll suspends until the inner flow completes and forwards its value to this
            // collector. flowOn moves only the sendCommands call onto the client's IO dispatcher,
            // while retryWhen, catch and the forwarding run in the collector's context.
            emitAll(
                flow {
                    // An exception thrown by sendCommands ends the flow before anything is emitted
                    // and is handed first to retryWhen.
                    emit(
                        impl.tcpIpNativeProtocolClient.sendCommands(
                            hostname = mode.hostname,
                            port = mode.port,
                            commands = *commands
                        )
                    )
                }.flowOn(impl.tcpIpNativeProtocolClient.ioCoroutineDispatcher)
                    .retryWhen { cause, _ ->
                        log { Event.Error.Manual("retry cause = [${cause.message}]") }
                        // The verbose entry carries the throwable itself, while the entry above
                        // records only its message.
                        log { Event.Error.Verbose(cause, "retry") }
                        when {
                            // Returning true restarts the whole upstream flow, so sendCommands is
                            // called again with the same commands. The attempt counter is ignored,
                            // so nothing here limits the number of repeats.
                            // TimeoutCancellationException is a subclass of CancellationException
                            // and also matches.
                            cause is CancellationException -> {
                                true
                            }

                            else -> {
                                // Any non-cancellation exception is passed on to catch below
                                // without another attempt.
                                log { Event.Error.Manual("non cancellation exception") }
                                false
                            }
                        }
                    }
                    .catch { cause ->
                        log { Event.Error.Verbose(cause, "Error response: ${cause.message}") }
                        when {
                            // A cancellation reaching catch is rethrown rather than turned into a
                            // failure value, so it keeps propagating to the collector.
                            cause is CancellationException -> {
                                throw cause
                            }

                            // Branches are tested from top to bottom, so an exception matching
                            // several checks gets the first mapping. A socket read timeout becomes
                            // HostResponseTimeout.
                            cause is SocketTimeoutException -> {
                                emit(Resource.Failure(FailureType.NativeProtocol.HostResponseTimeout))
                            }

                            cause is IllegalStateException ||
                                    cause is IllegalArgumentException -> {
                                // cause.message may be null, and it is passed to
                                // CommunicationError unchanged.
                                emit(Resource.Failure(FailureType.NativeProtocol.CommunicationError(cause.message)))
                            }

                            cause is OutOfPaperException -> {
                                // The exception's printingWillContinue flag is carried into the
                                // failure, as it is for CannotBePerformed below.
                                emit(Resource.Failure(FailureType.NativeProtocol.OutOfPaper(cause.printingWillContinue)))
                            }

                            cause is CardPaymentDeniedException -> {
                                emit(Resource.Failure(FailureType.NativeProtocol.CardPaymentDenied))
                            }

                            cause is CardPaymentNotFoundException -> {
                                emit(Resource.Failure(FailureType.NativeProtocol.CardPaymentNotFound))
                            }

                            cause is CardPaymentInProgressException -> {
                                emit(Resource.Failure(FailureType.NativeProtocol.CardPaymentInProgressException))
                            }

                            cause is BlockingSituationException -> {
                                emit(Resource.Failure(FailureType.NativeProtocol.BlockingSituation))
                            }

                            cause is CannotBePerformedException -> {
                                emit(Resource.Failure(FailureType.NativeProtocol.CannotBePerformed(cause.printingWillContinue)))
                            }

                            cause is DailyClosureRequiredException -> {
                                emit(Resource.Failure(FailureType.NativeProtocol.DailyClosureRequired))
                            }

                            cause is LicenseIssueException -> {
                                emit(Resource.Failure(FailureType.NativeProtocol.LicenseIssue))
                            }

                            cause is UnsupportedEncodingCharsetException -> {
                                // An encoding problem is reported as UnexpectedResult, carrying
                                // the exception's message.
                                emit(Resource.Failure(FailureType.NativeProtocol.UnexpectedResult(cause.message)))
                            }

                            else -> {
                                // Any type not matched above, including
                                // SerialDeviceNotConnectedException on this branch, is left to
                                // platformExceptionToResource to map.
                                emit(cause.platformExceptionToResource())
                            }
                        }
                    }
            )
        }

        // Usb is compared with equality, while TcpIp uses a type check because it carries hostname
        // and port.
        mode == NativeProtocolMode.Usb -> {
            emitAll(
                flow {
                    // The USB/RS-232 client receives only the commands. No target address is
                    // passed on this path.
                    emit(
                        impl.usbRs232NativeProtocolClient.sendCommands(commands = *commands)
                    )
                }.flowOn(impl.usbRs232NativeProtocolClient.ioCoroutineDispatcher)
                    .retryWhen { cause, _ ->
                        log { Event.Error.Manual("retry cause = [${cause.message}]") }
                        log { Event.Error.Verbose(cause, "retry") }

                        // Failed USB attempts are logged but never repeated, so every exception
                        // goes straight to catch.
                        false
                    }
                    .catch { cause ->
                        log { Event.Error.Verbose(cause, "Error response: ${cause.message}") }
                        when {
                            // Unlike the TCP/IP branch, where every cancellation is retried or
                            // rethrown, here a TimeoutCancellationException is turned into a
                            // value.
                            cause is CancellationException -> {
                                // Only a timeout is reported; any other cancellation is propagated
                                if (cause !is TimeoutCancellationException) {
                                    throw cause
                                }
                                // A timeout here is reported as a connect timeout, while a
                                // SocketTimeoutException below is reported as a response timeout.
                                emit(Resource.Failure(FailureType.NativeProtocol.HostConnectTimeout))
                            }

                            cause is SocketTimeoutException -> {
                                emit(Resource.Failure(FailureType.NativeProtocol.HostResponseTimeout))
                            }

                            cause is IllegalStateException ||
                                    cause is IllegalArgumentException -> {
                                emit(Resource.Failure(FailureType.NativeProtocol.CommunicationError(cause.message)))
                            }

                            cause is OutOfPaperException -> {
                                emit(Resource.Failure(FailureType.NativeProtocol.OutOfPaper(cause.printingWillContinue)))
                            }

                            cause is CardPaymentDeniedException -> {
                                emit(Resource.Failure(FailureType.NativeProtocol.CardPaymentDenied))
                            }

                            cause is CardPaymentNotFoundException -> {
                                emit(Resource.Failure(FailureType.NativeProtocol.CardPaymentNotFound))
                            }

                            cause is CardPaymentInProgressException -> {
                                emit(Resource.Failure(FailureType.NativeProtocol.CardPaymentInProgressException))
                            }

                            cause is BlockingSituationException -> {
                                emit(Resource.Failure(FailureType.NativeProtocol.BlockingSituation))
                            }

                            cause is CannotBePerformedException -> {
                                emit(Resource.Failure(FailureType.NativeProtocol.CannotBePerformed(cause.printingWillContinue)))
                            }

                            cause is DailyClosureRequiredException -> {
                                emit(Resource.Failure(FailureType.NativeProtocol.DailyClosureRequired))
                            }

                            cause is LicenseIssueException -> {
                                emit(Resource.Failure(FailureType.NativeProtocol.LicenseIssue))
                            }

                            cause is UnsupportedEncodingCharsetException -> {
                                emit(Resource.Failure(FailureType.NativeProtocol.UnexpectedResult(cause.message)))
                            }

                            // Only this branch maps SerialDeviceNotConnectedException to a
                            // dedicated failure.
                            cause is SerialDeviceNotConnectedException -> {
                                emit(Resource.Failure(FailureType.NativeProtocol.SerialDeviceNotConnected))
                            }

                            else -> {
                                // This is the same fallback mapping as in the TCP/IP branch.
                                emit(cause.platformExceptionToResource())
                            }
                        }
                    }
            )
        }
    }
}
