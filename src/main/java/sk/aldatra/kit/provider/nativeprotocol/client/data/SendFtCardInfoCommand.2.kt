/*
 * Sends the given command strings to a native-protocol device and returns a cold flow that emits
 * the device client's result or a single mapped failure. The connection settings come from the
 * passed config or, when it is null, from the first combined value of three remote printer
 * settings. The config's mode picks either the TCP/IP client, which gets host and port, or the
 * USB/RS-232 client, which gets only the commands. Both paths run the write on the client's I/O
 * dispatcher, retry I/O errors with a growing delay, and then turn any remaining exception into a
 * FailureType.NativeProtocol failure.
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
 * Nothing runs until the returned flow is collected, and each collection repeats the whole
 * sequence, including the settings lookup. The commands vararg is passed unchanged to the chosen
 * client through the spread operator.
 */
fun sendFtCardInfoCommand(
    protocolConfig: NativeProtocolConfig?,
    impl: NativeProtocolClientImpl,
    vararg commands: String
): Flow<Resource<NativeProtocolResponse.FtCardInfo, FailureType.NativeProtocol>> = flow {
    // A non-null protocolConfig skips the settings lookup. Otherwise combine waits until each of
    // the three settings flows has emitted once, and firstOrNull takes the first combined value
    // and then stops collecting. A null result, either from a combined flow that completes without
    // a value or from a null first value, goes to the run block.
    val config = protocolConfig ?: combine(
        impl.remoteSettingsRepository.printerTypeFlow,
        impl.remoteSettingsRepository.printerTypeInterpreterIpFlow,
        impl.remoteSettingsRepository.printerTypeInterpreterPortFlow
    ) { printerType, interpreterIp, interpreterPort ->
        printerConfigCombiner(printerType, interpreterIp, interpreterPort)
    }.firstOrNull() ?: run {
        // With no config there is no client to use, so the collector gets this one failure and
        // then completion, and no exception is thrown.
        emit(
            Resource.Failure(
                exception = FailureType.NativeProtocol.CommunicationError(
                    errorMessage = "Failed to get protocol config."
                )
            )
        )
        // Ends the outer flow. Because this return has type Nothing, the elvis expression still
        // gives a non-null config to the code below.
        return@flow
    }

    // TcpIp is matched by type because it carries hostname and port. Usb is matched by equality
    // and carries no address.
    when (val clientConfig = config.mode) {
        is NativeProtocolMode.TcpIp -> {
            // The client and its address are read once here, so every retry of the inner flow
            // reuses the same values.
            val client = impl.tcpIpNativeProtocolClient
            val host = clientConfig.hostname
            val port = clientConfig.port
            // emitAll forwards everything the inner flow emits, whether the client result or a
            // mapped failure, and the outer flow completes after it does.
            emitAll(
                flow {
                    // flowOn moves only this upstream block, and so the blocking write, onto the
                    // client's I/O dispatcher. The operators below it stay in the collector's
                    // context.
                    emit(client.writeCommands(host, port, *commands))
                }
                    .flowOn(client.ioCoroutineDispatcher)
                    // Retries I/O failures up to three times with a growing delay.
                    .retryWhen { cause, attempt ->
                        if (attempt < 3 && cause is IOException) {
                            // Worked delays: attempt 0 waits 1000 ms, attempt 1 waits 2000 ms and
                            // attempt 2 waits 3000 ms. At attempt 3 the retry stops, so
                            // writeCommands runs at most four times with about 6 s of waiting.
                            // SocketTimeoutException is an IOException, so it is retried here
                            // before it reaches catch.
                            val delayMillis = 1000L * (1 + attempt)
                            log { Event.Error.Verbose(cause, "Retrying (attempt $attempt) after $delayMillis ms due to: $cause") }
                            // delay can be cancelled, so cancelling the collector during a backoff
                            // ends the retry loop with a CancellationException.
                            delay(delayMillis)
                            // Returning true collects the upstream again, which calls
                            // writeCommands once more with the same host, port and commands.
                            return@retryWhen true
                        }
                        // Errors that are not I/O errors, and I/O errors after the last attempt,
                        // go on to catch unchanged.
                        return@retryWhen false
                    }
                    .catch { cause ->
                        log { Event.Error.Verbose(cause, "Error response: ${cause.message}") }
                        // Order matters here. TimeoutCancellationException is a subclass of
                        // CancellationException, so it must be checked first. Plain cancellation
                        // is rethrown so that structured cancellation is not turned into a failure
                        // value. catch handles only upstream errors, so exceptions thrown by the
                        // collector are not mapped.
                        when (cause) {
                            is TimeoutCancellationException -> {
                                // A timeout cancellation raised upstream is reported as a connect
                                // timeout instead of cancelling the collector.
                                emit(Resource.Failure(exception = FailureType.NativeProtocol.HostConnectTimeout))
                            }

                            is CancellationException -> throw cause

                            is SocketTimeoutException -> {
                                // Host did not respond.
                                emit(Resource.Failure(exception = FailureType.NativeProtocol.HostResponseTimeout))
                            }

                            is IllegalStateException, is IllegalArgumentException -> {
                                // The exception message is passed as is and may be null.
                                emit(
                                    Resource.Failure(
                                        exception = FailureType.NativeProtocol.CommunicationError(
                                            errorMessage = cause.message
                                        )
                                    )
                                )
                            }

                            is OutOfPaperException -> {
                                // The printingWillContinue flag is copied from the exception, so
                                // the caller can tell whether the device will resume printing.
                                emit(
                                    Resource.Failure(
                                        exception = FailureType.NativeProtocol.OutOfPaper(
                                            printingWillContinue = cause.printingWillContinue
                                        )
                                    )
                                )
                            }

                            is CardPaymentDeniedException -> {
                                // Each of the following device-reported conditions maps one to one
                                // to a FailureType case with no extra data.
                                emit(Resource.Failure(exception = FailureType.NativeProtocol.CardPaymentDenied))
                            }

                            is CardPaymentNotFoundException -> {
                                emit(Resource.Failure(exception = FailureType.NativeProtocol.CardPaymentNotFound))
                            }

                            is CardPaymentInProgressException -> {
                                emit(Resource.Failure(exception = FailureType.NativeProtocol.CardPaymentInProgressException))
                            }

                            is BlockingSituationException -> {
                                emit(Resource.Failure(exception = FailureType.NativeProtocol.BlockingSituation))
                            }

                            is CannotBePerformedException -> {
                                // Like OutOfPaper, this failure carries the exception's
                                // printingWillContinue flag.
                                emit(
                                    Resource.Failure(
                                        exception = FailureType.NativeProtocol.CannotBePerformed(
                                            printingWillContinue = cause.printingWillContinue
                                        )
                                    )
                                )
                            }

                            is DailyClosureRequiredException -> {
                                emit(Resource.Failure(exception = FailureType.NativeProtocol.DailyClosureRequired))
                            }

                            is LicenseIssueException -> {
                                emit(Resource.Failure(exception = FailureType.NativeProtocol.LicenseIssue))
                            }

                            is UnsupportedEncodingCharsetException -> {
                                // An encoding problem is reported as an unexpected result instead
                                // of a communication error, and it keeps the exception message.
                                emit(
                                    Resource.Failure(
                                        exception = FailureType.NativeProtocol.UnexpectedResult(
                                            errorMessage = cause.message
                                        )
                                    )
                                )
                            }

                            is SerialDeviceNotConnectedException -> {
                                // Anything not matched above falls through to
                                // platformExceptionToResource, which produces the failure.
                                emit(Resource.Failure(exception = FailureType.NativeProtocol.SerialDeviceNotConnected))
                            }

                            else -> emit(cause.platformExceptionToResource())
                        }
                    }
            )
        }

        // apply makes the USB/RS-232 client the receiver, so writeCommands and
        // ioCoroutineDispatcher below resolve on it. This client gets only the commands, with no
        // host or port.
        NativeProtocolMode.Usb -> {
            impl.usbRs232NativeProtocolClient.apply {
                emitAll(
                    flow {
                        emit(writeCommands(*commands))
                    }
                        .flowOn(ioCoroutineDispatcher)
                        // Retries I/O failures up to three times with a growing delay.
                        .retryWhen { cause, attempt ->
                            if (attempt < 3 && cause is IOException) {
                                // Same backoff as the TCP/IP branch: 1000, 2000 and 3000 ms, for
                                // at most four writes, and only for IOException.
                                val delayMillis = 1000L * (1 + attempt)
                                log { Event.Error.Verbose(cause, "Retrying (attempt $attempt) after $delayMillis ms due to: $cause") }
                                delay(delayMillis)
                                // Retrying collects the upstream block again, which repeats the
                                // USB write with the same commands.
                                return@retryWhen true
                            }
                            return@retryWhen false
                        }
                        .catch { cause ->
                            log { Event.Error.Verbose(cause, "Error response: ${cause.message}") }
                            // This mapping matches the TCP/IP branch case for case, so a change to
                            // one should be made in both to keep the two transports reporting the
                            // same failures. SocketTimeoutException and
                            // TimeoutCancellationException are mapped here too, even though this
                            // path has no host.
                            when (cause) {
                                is TimeoutCancellationException -> {
                                    emit(Resource.Failure(exception = FailureType.NativeProtocol.HostConnectTimeout))
                                }

                                is CancellationException -> throw cause

                                is SocketTimeoutException -> {
                                    // Host did not respond.
                                    emit(Resource.Failure(exception = FailureType.NativeProtocol.HostResponseTimeout))
                                }

                                is IllegalStateException, is IllegalArgumentException -> {
                                    emit(
                                        Resource.Failure(
                                            exception = FailureType.NativeProtocol.CommunicationError(
                                                errorMessage = cause.message
                                            )
                                        )
                                    )
                                }

                                is OutOfPaperException -> {
                                    // The printingWillContinue flag is copied from the exception,
                                    // as in the TCP/IP branch.
                                    emit(
                                        Resource.Failure(
                                            exception = FailureType.NativeProtocol.OutOfPaper(
                                                printingWillContinue = cause.printingWillContinue
                                            )
                                        )
                                    )
                                }

                                is CardPaymentDeniedException -> {
                                    emit(Resource.Failure(exception = FailureType.NativeProtocol.CardPaymentDenied))
                                }

                                is CardPaymentNotFoundException -> {
                                    emit(Resource.Failure(exception = FailureType.NativeProtocol.CardPaymentNotFound))
                                }

                                is CardPaymentInProgressException -> {
                                    emit(Resource.Failure(exception = FailureType.NativeProtocol.CardPaymentInProgressException))
                                }

                                is BlockingSituationException -> {
                                    emit(Resource.Failure(exception = FailureType.NativeProtocol.BlockingSituation))
                                }

                                is CannotBePerformedException -> {
                                    // The printingWillContinue flag comes from the exception here
                                    // as well.
                                    emit(
                                        Resource.Failure(
                                            exception = FailureType.NativeProtocol.CannotBePerformed(
                                                printingWillContinue = cause.printingWillContinue
                                            )
                                        )
                                    )
                                }

                                is DailyClosureRequiredException -> {
                                    emit(Resource.Failure(exception = FailureType.NativeProtocol.DailyClosureRequired))
                                }

                                is LicenseIssueException -> {
                                    emit(Resource.Failure(exception = FailureType.NativeProtocol.LicenseIssue))
                                }

                                is UnsupportedEncodingCharsetException -> {
                                    // The encoding error message becomes an UnexpectedResult,
                                    // matching the TCP/IP mapping.
                                    emit(
                                        Resource.Failure(
                                            exception = FailureType.NativeProtocol.UnexpectedResult(
                                                errorMessage = cause.message
                                            )
                                        )
                                    )
                                }

                                is SerialDeviceNotConnectedException -> {
                                    // Any exception not listed falls to
                                    // platformExceptionToResource, so the flow still ends with one
                                    // failure value instead of an exception.
                                    emit(Resource.Failure(exception = FailureType.NativeProtocol.SerialDeviceNotConnected))
                                }

                                else -> emit(cause.platformExceptionToResource())
                            }
                        }
                )
            }
        }
    }
}
