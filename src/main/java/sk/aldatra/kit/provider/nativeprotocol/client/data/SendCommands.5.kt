/*
 * Runs a batch of raw command strings against whichever transport the resolved configuration
 * selects, and turns every outcome into a stream of Resource values. The configuration comes from
 * the argument or from the first combined value of three remote-settings flows shaped by
 * printerConfigTransform. The TCP/IP branch takes its retry and error handling from
 * tcpIpRetryPolicy and tcpIpErrorHandler, while the USB branch writes them out inline. In both
 * branches the order is flowOn, then retryWhen, then catch, so command I/O runs on the client's IO
 * dispatcher, retries re-collect the command flow, and only errors left after retrying are mapped
 * into failures.
 */
package sk.aldatra.kit.provider.nativeprotocol.client.data

import java.io.IOException
import java.net.SocketTimeoutException
import java.util.concurrent.CancellationException

import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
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
 * Sends the commands over the configured protocol mode (TCP/IP or USB) and maps failures to [Resource.Failure].
 * When no [protocolConfig] is given, it is resolved from the remote settings.
 */
private fun NativeProtocolClientImpl.sendCommands(
    protocolConfig: NativeProtocolConfig? = null,
    vararg commands: String
): Flow<Resource<NativeProtocolResponse.FtScanResult, FailureType.NativeProtocol>> = flow {
    // combine emits only after each of the three settings flows has produced a value, and
    // firstOrNull takes that first combined value and cancels the rest; it yields null if the
    // combined flow completes without emitting.
    val config = protocolConfig ?: combine(
        remoteSettingsRepository.printerTypeFlow,
        remoteSettingsRepository.printerTypeInterpreterIpFlow,
        remoteSettingsRepository.printerTypeInterpreterPortFlow,
        printerConfigTransform()
    ).firstOrNull()

    // Without a configuration no transport is contacted; the collector receives exactly one
    // CommunicationError and nothing else.
    if (config == null) {
        emit(
            Resource.Failure(
                FailureType.NativeProtocol.CommunicationError(
                    "Failed to get protocol config."
                )
            )
        )
        // Leaves the flow builder so the mode dispatch below never runs on a missing
        // configuration.
        return@flow
    }

    // Binding mode to a val lets the TcpIp branch smart-cast it and read hostname and port.
    when (val mode = config.mode) {
        is NativeProtocolMode.TcpIp -> {
            // flowOn affects only the upstream command flow; retryWhen, catch and emitAll run in
            // the collector's context, and each retry collects commands again, sending the whole
            // batch anew.
            tcpIpNativeProtocolClient
                .commands(
                    hostname = mode.hostname,
                    port = mode.port,
                    commands = *commands
                )
                .flowOn(
                    tcpIpNativeProtocolClient.ioCoroutineDispatcher
                )
                .retryWhen(
                    tcpIpRetryPolicy()
                )
                .catch(
                    tcpIpErrorHandler()
                )
                .also {
                    // Forwards every result and mapped failure of the TCP/IP pipeline to the outer
                    // flow's collector.
                    emitAll(it)
                }
        }

        NativeProtocolMode.Usb -> {
            // Mirrors the TCP/IP pipeline, but the serial client needs no host or port.
            usbRs232NativeProtocolClient
                .commands(
                    commands = *commands
                )
                .flowOn(
                    usbRs232NativeProtocolClient.ioCoroutineDispatcher
                )
                .retryWhen { cause, attempt ->
                    // retry up to 3 times, with increasing back-off, all the IOExceptions
                    if (attempt < 3 && cause is IOException) {
                        // Back-off grows linearly: attempt 0 waits 1000 ms, 1 waits 2000 ms, 2
                        // waits 3000 ms, and attempt 3 is refused, so at most four collections and
                        // 6000 ms of waiting in total.
                        val nextAttempt = 1 + attempt    // here attempt is zero-based
                        val millisToDelay = nextAttempt * 1_000L
                        // The log records the zero-based attempt and the delay before the
                        // coroutine sleeps.
                        log { retryEventLambda(cause, attempt, millisToDelay) }
                        delay(millisToDelay)
                        true
                    } else {
                        // Non-IO errors, and IO errors after the third retry, are passed on to
                        // catch below.
                        false
                    }
                }
                .catch { e ->
                    log {
                        // Logged before mapping, so even cancellations that are rethrown leave a
                        // log entry.
                        Event.Error.Verbose(e, "Error response: ${e.message}")
                    }
                    // Branches are tested in order and the first type match wins; a
                    // SocketTimeoutException, being an IOException, only arrives here after the
                    // USB retries are used up.
                    when (e) {
                        is CancellationException -> {
                            // A timeout cancellation is reported as a failed connection, whereas
                            // any other cancellation is rethrown so the surrounding coroutine
                            // still stops.
                            if (e is TimeoutCancellationException) {
                                emit(Resource.Failure(FailureType.NativeProtocol.HostConnectTimeout))
                            } else {
                                // rethrow to not prevent the cancellation of the coroutine
                                throw e
                            }
                        }

                        is SocketTimeoutException -> {
                            // A socket read timeout means the device was reached but did not
                            // answer in time.
                            emit(Resource.Failure(FailureType.NativeProtocol.HostResponseTimeout))
                        }

                        is IllegalStateException,
                        is IllegalArgumentException -> {
                            // The exception message is forwarded as is and may be null.
                            emit(Resource.Failure(FailureType.NativeProtocol.CommunicationError(e.message)))
                        }

                        is OutOfPaperException -> {
                            // Carries over the exception's printingWillContinue flag so callers
                            // know whether output resumes.
                            emit(
                                Resource.Failure(
                                    FailureType.NativeProtocol.OutOfPaper(
                                        printingWillContinue = e.printingWillContinue
                                    )
                                )
                            )
                        }

                        is CardPaymentDeniedException -> {
                            // The card-payment exceptions each map one-to-one onto a failure type
                            // with no extra data.
                            emit(Resource.Failure(FailureType.NativeProtocol.CardPaymentDenied))
                        }

                        is CardPaymentNotFoundException -> {
                            emit(Resource.Failure(FailureType.NativeProtocol.CardPaymentNotFound))
                        }

                        is CardPaymentInProgressException -> {
                            emit(
                                Resource.Failure(
                                    FailureType.NativeProtocol.CardPaymentInProgressException
                                )
                            )
                        }

                        is BlockingSituationException -> {
                            // Also a plain one-to-one mapping with no payload.
                            emit(
                                Resource.Failure(FailureType.NativeProtocol.BlockingSituation)
                            )
                        }

                        is CannotBePerformedException -> {
                            // Like OutOfPaper, it keeps the printingWillContinue flag from the
                            // exception.
                            emit(
                                Resource.Failure(
                                    FailureType.NativeProtocol.CannotBePerformed(
                                        printingWillContinue = e.printingWillContinue
                                    )
                                )
                            )
                        }

                        is DailyClosureRequiredException -> {
                            // These device-state conditions map to data-less failure types.
                            emit(
                                Resource.Failure(
                                    FailureType.NativeProtocol.DailyClosureRequired
                                )
                            )
                        }

                        is LicenseIssueException -> {
                            emit(
                                Resource.Failure(
                                    FailureType.NativeProtocol.LicenseIssue
                                )
                            )
                        }

                        is UnsupportedEncodingCharsetException -> {
                            // A charset encoding problem is reported as an unexpected result
                            // carrying the exception's message.
                            emit(
                                Resource.Failure(
                                    FailureType.NativeProtocol.UnexpectedResult(
                                        message = e.message
                                    )
                                )
                            )
                        }

                        is SerialDeviceNotConnectedException -> {
                            // A missing serial device gets its own failure rather than a generic
                            // communication error.
                            emit(Resource.Failure(FailureType.NativeProtocol.SerialDeviceNotConnected))
                        }

                        else -> {
                            // Any exception not matched above is converted by
                            // platformExceptionToResource and emitted in place of a result.
                            emit(e.platformExceptionToResource())
                        }
                    }
                }
                .also {
                    // Forwards the USB pipeline's output, including any mapped failure, to the
                    // outer collector.
                    emitAll(it)
                }
        }
    }
}
