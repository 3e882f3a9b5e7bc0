/*
 * Sends an array of command strings to the device over TCP/IP or USB and returns a cold Flow of
 * Resource values, either FtScanRead responses or NativeProtocol failures. The config comes from
 * the caller or, if none is given, from the first value combined from three remote-settings flows
 * by printerTypeCombiner. The config mode picks the transport client. Each transport flow runs on
 * that client's IO dispatcher, is retried by its own retry predicate, and has its errors turned
 * into emitted Failure values instead of thrown exceptions. In the USB path, plain coroutine
 * cancellation is still rethrown so that cancelling the collector works.
 */
package sk.aldatra.kit.provider.nativeprotocol.client.data

import java.net.SocketTimeoutException
import java.util.concurrent.CancellationException

import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.flow.Flow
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
 * Nothing happens until the flow is collected. A missing config ends the flow after a single
 * Failure, and every other outcome comes from the chosen transport's flow through emitAll.
 */
internal fun NativeProtocolClientImpl.sendCommands(
    protocolConfig: NativeProtocolConfig?,
    commands: Array<String>,
): Flow<Resource<NativeProtocolResponse.FtScanRead, FailureType.NativeProtocol>> = flow {
    // combine emits only after each of its three input flows has emitted at least once, so this
    // suspends until all three settings have a value. firstOrNull then takes that first value and
    // cancels the upstream.
    val config = protocolConfig
        ?: combine(
            remoteSettingsRepository.printerTypeFlow,
            remoteSettingsRepository.printerTypeInterpreterIpFlow,
            remoteSettingsRepository.printerTypeInterpreterPortFlow,
            printerTypeCombiner(),
        ).firstOrNull()

    // Without a config there is no address or mode, so no command is sent and the collector gets
    // one CommunicationError.
    if (config == null) {
        emit(
            Resource.Failure(
                FailureType.NativeProtocol.CommunicationError(
                    message = "Failed to get protocol config."
                )
            )
        )
        // Returning here keeps the null config away from the mode dispatch below.
        return@flow
    }

    // Only TcpIp carries hostname and port. USB takes the commands alone.
    when (val mode = config.mode) {
        is NativeProtocolMode.TcpIp -> {
            // Operator order matters. flowOn moves only the send call onto the IO dispatcher.
            // retryWhen sits after it, so each retry collects send again. catch comes last, so it
            // sees only errors that the retry predicate gave up on.
            emitAll(
                tcpIpNativeProtocolClient.send(
                    hostname = mode.hostname,
                    port = mode.port,
                    commands = *commands,
                ).flowOn(tcpIpNativeProtocolClient.ioCoroutineDispatcher)
                    .retryWhen(tcpIpRetryWhen())
                    .catch(tcpIpCatch())
            )
        }

        // Same pipeline shape as TcpIp, but errors are mapped inline here instead of by a shared
        // handler.
        NativeProtocolMode.Usb -> {
            emitAll(
                usbRs232NativeProtocolClient.send(
                    commands = *commands,
                ).flowOn(usbRs232NativeProtocolClient.ioCoroutineDispatcher)
                    .retryWhen(usbRetryWhen())
                    .catch { error ->
                        log {
                            // Logging runs before the type check, so even cancellations that are
                            // rethrown below get logged once.
                            Event.Error.Verbose(
                                throwable = error,
                                message = "Error response: ${error.message}"
                            )
                        }

                        // Branch order matters. On the JVM, TimeoutCancellationException is a
                        // subclass of CancellationException, so it must be matched first.
                        // Otherwise a timeout would be rethrown as a cancellation instead of being
                        // reported. Once catch emits a Failure, the flow completes.
                        when (error) {
                            is TimeoutCancellationException -> {
                                // A TimeoutCancellationException, which withTimeout throws, is
                                // reported as a connect timeout.
                                emit(
                                    Resource.Failure(
                                        FailureType.NativeProtocol.HostConnectTimeout
                                    )
                                )
                            }

                            is CancellationException -> throw error

                            is SocketTimeoutException -> {
                                // A socket read that timed out becomes a response timeout, kept
                                // separate from the connect timeout above.
                                emit(
                                    Resource.Failure(
                                        FailureType.NativeProtocol.HostResponseTimeout
                                    )
                                )
                            }

                            is IllegalStateException,
                            is IllegalArgumentException -> {
                                // Errors of the kind thrown by check or require pass on their
                                // message, which may be null.
                                emit(
                                    Resource.Failure(
                                        FailureType.NativeProtocol.CommunicationError(
                                            message = error.message
                                        )
                                    )
                                )
                            }

                            is OutOfPaperException -> {
                                // The printingWillContinue flag is copied from the exception, so
                                // callers can tell whether the device will resume on its own.
                                emit(
                                    Resource.Failure(
                                        FailureType.NativeProtocol.OutOfPaper(
                                            printingWillContinue = error.printingWillContinue
                                        )
                                    )
                                )
                            }

                            is CardPaymentDeniedException -> {
                                // Each card-payment exception below maps one-to-one to a failure
                                // type with no payload.
                                emit(
                                    Resource.Failure(
                                        FailureType.NativeProtocol.CardPaymentDenied
                                    )
                                )
                            }

                            is CardPaymentNotFoundException -> {
                                emit(
                                    Resource.Failure(
                                        FailureType.NativeProtocol.CardPaymentNotFound
                                    )
                                )
                            }

                            is CardPaymentInProgressException -> {
                                // The target failure type keeps the Exception suffix in its name,
                                // so it does not follow the naming of its neighbours.
                                emit(
                                    Resource.Failure(
                                        FailureType.NativeProtocol.CardPaymentInProgressException
                                    )
                                )
                            }

                            is BlockingSituationException -> {
                                emit(
                                    Resource.Failure(
                                        FailureType.NativeProtocol.BlockingSituation
                                    )
                                )
                            }

                            is CannotBePerformedException -> {
                                // As with OutOfPaper, printingWillContinue is carried over
                                // unchanged.
                                emit(
                                    Resource.Failure(
                                        FailureType.NativeProtocol.CannotBePerformed(
                                            printingWillContinue = error.printingWillContinue
                                        )
                                    )
                                )
                            }

                            is DailyClosureRequiredException -> {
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
                                // An unsupported charset is reported as an unexpected result
                                // rather than a communication error, and it keeps the exception
                                // message.
                                emit(
                                    Resource.Failure(
                                        FailureType.NativeProtocol.UnexpectedResult(
                                            message = error.message
                                        )
                                    )
                                )
                            }

                            is SerialDeviceNotConnectedException -> {
                                // Any throwable not matched above, including other exception
                                // types, is turned into a Resource by platformExceptionToResource
                                // in the else branch.
                                emit(
                                    Resource.Failure(
                                        FailureType.NativeProtocol.SerialDeviceNotConnected
                                    )
                                )
                            }

                            else -> emit(platformExceptionToResource(error))
                        }
                    }
            )
        }
    }
}
