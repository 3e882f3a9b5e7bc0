/*
 * Resolves a protocol configuration, either the one passed in or one built from the first values
 * of three remote-settings flows, then sends the printer-types commands over TCP/IP or USB
 * according to its mode. Every result is re-emitted into the calling collector. Each transport
 * path builds a cold flow that runs on that client's IO dispatcher, retries some failures and
 * turns errors into failure resources instead of throwing. Because it extends FlowCollector, it
 * must be called from inside a flow builder, and all emissions happen in the caller's context.
 */
package sk.aldatra.kit.provider.nativeprotocol.client.data

import java.io.IOException
import java.net.SocketTimeoutException
import java.util.concurrent.CancellationException

import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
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
 * The commands are spread unchanged, in the same order, into the chosen transport flow. The
 * configuration is only looked up when protocolConfig is null.
 */
internal suspend fun FlowCollector<Resource<NativeProtocolResponse.FrPrinterTypes, FailureType.NativeProtocol>>.sendFrPrinterTypesCommandFlow(
    protocolConfig: NativeProtocolConfig?,
    clientImpl: NativeProtocolClientImpl,
    commands: Array<String>
) {
    // combine waits until each of the three flows has emitted at least once, and firstOrNull keeps
    // only that first combined value. If the combined flow ends without emitting, or its first
    // value is null, config is null.
    val config = protocolConfig ?: combine(
        clientImpl.remoteSettingsRepository.printerTypeFlow,
        clientImpl.remoteSettingsRepository.printerTypeInterpreterIpFlow,
        clientImpl.remoteSettingsRepository.printerTypeInterpreterPortFlow,
        printerTypesConfigTransform()
    ).firstOrNull()
    // Without a configuration no transport can be chosen, so the caller gets exactly one
    // CommunicationError and nothing else.
    if (config == null) {
        emit(
            Resource.Failure(
                FailureType.NativeProtocol.CommunicationError("Failed to get protocol config.")
            )
        )
        return
    }
    // Only TcpIp carries connection data, read from the mode itself. Usb is matched as a single
    // value with no fields.
    when (val mode = config.mode) {
        is NativeProtocolMode.TcpIp -> {
            // Client, hostname and port are read once here, so a retry reuses the same target even
            // if the settings change later.
            val tcpIpClient = clientImpl.tcpIpNativeProtocolClient
            val hostname = mode.hostname
            val port = mode.port
            // Building the flow sends nothing. The commands go out only when emitAll collects it,
            // and again on every retry.
            val responseFlow: Flow<Resource<NativeProtocolResponse.FrPrinterTypes, FailureType.NativeProtocol>> =
                flow<Resource<NativeProtocolResponse.FrPrinterTypes, FailureType.NativeProtocol>> {
                    printerTypesTcpIpFlow(
                        tcpIpClient,
                        hostname,
                        port,
                        *commands
                    )
                }
                    .flowOn(tcpIpClient.ioCoroutineDispatcher)
                    .retryWhen(printerTypesTcpIpRetry())
                    .catch(printerTypesTcpIpCatch())
            // The transport results, or the single failure mapped by the catch step, are forwarded
            // to the outer collector. The call returns once that flow completes.
            emitAll(responseFlow)
        }

        NativeProtocolMode.Usb -> {
            val usbRs232Client = clientImpl.usbRs232NativeProtocolClient
            val responseFlow: Flow<Resource<NativeProtocolResponse.FrPrinterTypes, FailureType.NativeProtocol>> =
                flow<Resource<NativeProtocolResponse.FrPrinterTypes, FailureType.NativeProtocol>> {
                    // Each retry re-runs this whole block, so the commands are sent to the device
                    // again from the start.
                    printerTypesUsbFlow(usbRs232Client, *commands)
                }
                    .flowOn(usbRs232Client.ioCoroutineDispatcher)
                    // Up to three retries on I/O errors, waiting one second longer before each
                    .retryWhen { cause, attempt ->
                        val shouldTry = attempt < 3 && cause is IOException
                        if (shouldTry) {
                            val delayDuration = (attempt + 1) * 1000L
                            log {
                                printerTypesRetryLogEvent(
                                    cause,
                                    attempt,
                                    delayDuration
                                )
                            }
                            // delay suspends without blocking and is cancellable, so cancelling
                            // the collector also ends a pending wait.
                            delay(delayDuration)
                        }
                        // Returning false hands the cause to the catch step below, which maps it
                        // to a failure.
                        shouldTry
                    }
                    .catch {
                        // Every error is logged before it is mapped, including a normal
                        // cancellation that is rethrown afterwards.
                        log { Event.Error.Verbose(it, "Error response: ${it.message}") }
                        // The branches are tested in order, so an exception that matches several
                        // types takes the first matching branch.
                        when (it) {
                            is CancellationException -> {
                                // TimeoutCancellationException is a subtype of
                                // CancellationException. It therefore has to be split out here, or
                                // a timeout would be rethrown like an ordinary cancellation.
                                when (it) {
                                    is TimeoutCancellationException -> {
                                        // A coroutine timeout raised upstream becomes
                                        // HostConnectTimeout instead of cancelling the caller.
                                        emit(Resource.Failure(FailureType.NativeProtocol.HostConnectTimeout))
                                    }

                                    else -> {
                                        // Normal cancellation
                                        throw it
                                    }
                                }
                            }

                            is SocketTimeoutException -> {
                                // SocketTimeoutException is an IOException, so it reaches this
                                // branch only after the retry step has given up.
                                emit(Resource.Failure(FailureType.NativeProtocol.HostResponseTimeout))
                            }

                            is IllegalStateException,
                            is IllegalArgumentException -> {
                                // The exception message may be null, in which case the failure
                                // carries no detail.
                                emit(Resource.Failure(FailureType.NativeProtocol.CommunicationError(it.message)))
                            }

                            is OutOfPaperException -> {
                                // The exception's printingWillContinue flag is passed on as
                                // isTransactionInProgress.
                                emit(
                                    Resource.Failure(
                                        FailureType.NativeProtocol.OutOfPaper(
                                            isTransactionInProgress = it.printingWillContinue
                                        )
                                    )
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
                                emit(Resource.Failure(FailureType.NativeProtocol.BlockingSituation))
                            }

                            is CannotBePerformedException -> {
                                // As with out of paper, printingWillContinue is passed on as
                                // isTransactionInProgress.
                                emit(
                                    Resource.Failure(
                                        FailureType.NativeProtocol.CannotBePerformed(
                                            isTransactionInProgress = it.printingWillContinue
                                        )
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
                                // An encoding problem is reported as an unexpected result, with
                                // the exception message as its detail.
                                emit(
                                    Resource.Failure(
                                        FailureType.NativeProtocol.UnexpectedResult(
                                            failureDetail = it.message
                                        )
                                    )
                                )
                            }

                            is SerialDeviceNotConnectedException -> {
                                emit(
                                    Resource.Failure(FailureType.NativeProtocol.SerialDeviceNotConnected)
                                )
                            }

                            else -> {
                                // Any remaining throwable falls through to this generic mapping.
                                // This includes other IOExceptions that are still failing after
                                // the three retries.
                                emit(it.platformExceptionToResource())
                            }
                        }
                    }
            // After catch emits a failure, the flow completes normally, so the caller sees the
            // failure as the last item rather than an exception.
            emitAll(responseFlow)
        }
    }
}
