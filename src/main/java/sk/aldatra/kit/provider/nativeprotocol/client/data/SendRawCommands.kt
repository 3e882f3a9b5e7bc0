/*
 * Sends an array of raw command strings to the device over TCP/IP or USB and reports the outcome
 * as a Resource into the caller's flow collector. The config is either passed in or derived by
 * selectNativeProtocolConfig from three remote setting flows, and a missing config yields a
 * CommunicationError failure. The config's mode picks which client of NativeProtocolClientImpl
 * performs the send, inside a one-shot flow running on that client's IO dispatcher. Exceptions
 * from the send are logged and translated into typed NativeProtocol failures, except plain
 * cancellation, which is rethrown. That flow is then emitted into the receiver with emitAll, so
 * the function returns only after the response or failure has been emitted.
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
 * Emits exactly one Resource per call unless an exception escapes, such as a rethrown
 * cancellation.
 */
internal suspend fun FlowCollector<Resource<NativeProtocolResponse.Raw, FailureType.NativeProtocol>>.sendRawCommands(
    protocolConfig: NativeProtocolConfig?,
    nativeProtocolClient: NativeProtocolClientImpl,
    commands: Array<String>,
) {
    // Without an explicit config, it is built from the first combined printer settings
    val config = protocolConfig
        ?: combine(
            flow = nativeProtocolClient.remoteSettingsRepository.getPrinterTypeFlow(),
            flow2 = nativeProtocolClient.remoteSettingsRepository.getPrinterTypeInterpreterIpFlow(),
            flow3 = nativeProtocolClient.remoteSettingsRepository.getPrinterTypeInterpreterPortFlow(),
            transform = { option, hostname, port ->
                selectNativeProtocolConfig(option, hostname, port)
            }
        ).firstOrNull()

    // firstOrNull gives null only when the combined flow completes without emitting, because
    // combine waits for one value from each flow; any of the three setting flows finishing empty
    // leads here.
    if (config == null) {
        val message = "Failed to get protocol config."
        // Reported as a failure value rather than thrown, and the early return skips any send.
        emit(Resource.Failure(FailureType.NativeProtocol.CommunicationError(message)))
        return
    }

    // Both branches build the same pipeline; they differ only in which client sends and in the
    // host/port log on TCP/IP.
    when (val mode = config.mode) {
        is NativeProtocolMode.TcpIp -> {
            val tcpIpClient = nativeProtocolClient.tcpIpNativeProtocolClient
            val hostname = mode.hostname
            val port = mode.port
            // A cold flow that emits once: nothing is sent until the emitAll at the end collects
            // it. The flowOn below moves only this block onto the client's IO dispatcher, while
            // catch and emitAll stay in the caller's context, so emissions into the receiver
            // happen on the collector's own context.
            flow {
                log {
                    Event.Info.Verbose("SendCommands: hostname = [$hostname], port = [$port]")
                }
                // Every command is passed through the vararg spread in array order, and the
                // client's return value is emitted unchanged.
                emit(tcpIpClient.sendTcpCommands(hostname, port, *commands))
            }
                .flowOn(tcpIpClient.ioCoroutineDispatcher)
                .retryWhen { _, _ -> false }
                .catch { cause: Throwable ->
                    log {
                        // The full throwable is logged before mapping, including a cancellation
                        // that is about to be rethrown.
                        Event.Error.Verbose(cause, "Error response: ${cause.message}")
                    }
                    // Branches are tested top to bottom and the first matching type wins.
                    // retryWhen above always returns false, so a failed send is never repeated,
                    // and catch only sees errors raised upstream of it.
                    when (cause) {
                        is CancellationException -> {
                            when (cause) {
                                is TimeoutCancellationException -> {
                                    // TimeoutCancellationException is itself a
                                    // CancellationException, so it has to be singled out inside
                                    // this branch; otherwise a timeout would be rethrown like any
                                    // other cancellation.
                                    emit(Resource.Failure(FailureType.NativeProtocol.HostConnectTimeout))
                                }

                                else -> {
                                    // Rethrown so that cancellation propagates
                                    throw cause
                                }
                            }
                        }

                        is SocketTimeoutException -> {
                            // A SocketTimeoutException becomes HostResponseTimeout, whereas a
                            // coroutine timeout above becomes HostConnectTimeout.
                            emit(Resource.Failure(FailureType.NativeProtocol.HostResponseTimeout))
                        }

                        is IllegalStateException, is IllegalArgumentException -> {
                            // Both types pass their message, which may be null, as the
                            // CommunicationError text.
                            emit(Resource.Failure(FailureType.NativeProtocol.CommunicationError(cause.message)))
                        }

                        is OutOfPaperException -> {
                            // The failure carries the same printingWillContinue flag that the
                            // exception reported.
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
                            // As with out-of-paper, printingWillContinue is copied from the
                            // exception into the failure.
                            emit(Resource.Failure(FailureType.NativeProtocol.CannotBePerformed(printingWillContinue = cause.printingWillContinue)))
                        }

                        is DailyClosureRequiredException -> {
                            emit(Resource.Failure(FailureType.NativeProtocol.DailyClosureRequired))
                        }

                        is LicenseIssueException -> {
                            emit(Resource.Failure(FailureType.NativeProtocol.LicenseIssue))
                        }

                        is UnsupportedEncodingCharsetException -> {
                            // An encoding problem is reported as UnexpectedResult carrying the
                            // exception message, not as a communication error.
                            emit(Resource.Failure(FailureType.NativeProtocol.UnexpectedResult(cause.message)))
                        }

                        is SerialDeviceNotConnectedException -> {
                            emit(Resource.Failure(FailureType.NativeProtocol.SerialDeviceNotConnected))
                        }

                        else -> {
                            // Any type not listed falls back to the shared platform mapping, which
                            // chooses the failure for generic errors.
                            emit(cause.platformExceptionToResource())
                        }
                    }
                }
                .also { flow ->
                    emitAll(flow)
                }
        }

        // Same pipeline as TCP/IP but with the USB/RS-232 client, no host or port and no request
        // log; the mapping below repeats the TCP/IP one branch for branch.
        NativeProtocolMode.Usb -> {
            val usbRs232Client = nativeProtocolClient.usbRs232NativeProtocolClient
            flow {
                // Commands are spread as varargs, and flowOn below runs this send on the USB
                // client's IO dispatcher.
                emit(usbRs232Client.sendUsbCommands(*commands))
            }
                .flowOn(usbRs232Client.ioCoroutineDispatcher)
                .retryWhen { _, _ -> false }
                .catch { cause: Throwable ->
                    log {
                        Event.Error.Verbose(cause, "Error response: ${cause.message}")
                    }
                    when (cause) {
                        is CancellationException -> {
                            when (cause) {
                                is TimeoutCancellationException -> {
                                    // A coroutine timeout over USB is also reported as
                                    // HostConnectTimeout, the same failure as on TCP/IP.
                                    emit(Resource.Failure(FailureType.NativeProtocol.HostConnectTimeout))
                                }

                                else -> {
                                    // Rethrown so that cancellation propagates
                                    throw cause
                                }
                            }
                        }

                        is SocketTimeoutException -> {
                            emit(Resource.Failure(FailureType.NativeProtocol.HostResponseTimeout))
                        }

                        is IllegalStateException, is IllegalArgumentException -> {
                            emit(Resource.Failure(FailureType.NativeProtocol.CommunicationError(cause.message)))
                        }

                        is OutOfPaperException -> {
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
                            emit(Resource.Failure(FailureType.NativeProtocol.CannotBePerformed(printingWillContinue = cause.printingWillContinue)))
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
                            // Unlisted types again go through platformExceptionToResource.
                            emit(cause.platformExceptionToResource())
                        }
                    }
                }
                .also { flow ->
                    emitAll(flow)
                }
        }
    }
}
