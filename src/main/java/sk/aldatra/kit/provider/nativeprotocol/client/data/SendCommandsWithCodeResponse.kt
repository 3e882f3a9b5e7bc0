/*
 * Resolves a connection config, either the one passed in or one built from the first combined
 * values of three remote printer-type settings, then streams the printer's code responses into the
 * receiving collector. The config's mode picks the transport. TCP/IP uses the mode's hostname and
 * port with its own retry policy and a shared catch handler. USB runs its commands flow with a USB
 * retry policy and maps errors inline. In both branches the command flow runs on the I/O
 * dispatcher and is retried first. Only errors the retry step lets through reach the catch
 * mapping, which emits one failure in their place.
 */
package sk.aldatra.kit.provider.nativeprotocol.client.data

import java.net.SocketTimeoutException
import java.util.concurrent.CancellationException

import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.flow.Flow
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
 * Sends [commands] over the configured connection and emits the code response or a failure.
 *
 * If [protocolConfig] is null, the config is retrieved from remote settings.
 * Retries and error mapping are handled per connection type.
 */
internal suspend fun FlowCollector<Resource<NativeProtocolResponse.Code, FailureType.NativeProtocol>>.sendCommandsWithCodeResponse(
    protocolConfig: NativeProtocolConfig?,
    impl: NativeProtocolClientImpl,
    commands: Array<String>,
) {
    // A caller-supplied config always wins, and the remote lookup runs only when protocolConfig is
    // null.
    val defaultConfig = protocolConfig
        ?: with(impl) {
            // combine needs one value from each of the three settings before it calls
            // printerTypeConfig, whose parameters are in the same order as these flows.
            // firstOrNull keeps that first result and stops collecting, and it yields null only
            // when the combined flow finishes without producing any value.
            combine(
                remoteSettingsRepository.getPrinterTypeFlow(),
                remoteSettingsRepository.getPrinterTypeInterpreterIpFlow(),
                remoteSettingsRepository.getPrinterTypeInterpreterPortFlow(),
                ::printerTypeConfig,
            ).firstOrNull()
        }

    if (defaultConfig == null) {
        this.emit(
            Resource.Failure(
                FailureType.NativeProtocol.CommunicationError("Failed to get protocol config."),
            ),
        )
        // Returning here keeps the collector to this one failure, so no transport is attempted
        // without a config.
        return
    }

    // For example, option USB_ANDROID yields NativeProtocolMode.Usb and takes the second branch,
    // ignoring the hostname and port settings. Any other option yields TcpIp carrying those two
    // values.
    when (val mode = defaultConfig.mode) {
        is NativeProtocolMode.TcpIp -> {
            // Inside this scope the receiver is the TCP/IP client, which is why emitting into the
            // outer flow needs the labelled this@sendCommandsWithCodeResponse.
            with(impl.tcpIpNativeProtocolClient) {
                val innerFlow: Flow<Resource<NativeProtocolResponse.Code, FailureType.NativeProtocol>> =
                    tcpIpCommandsFlow(
                        tcpIpNativeProtocolClient = this,
                        hostname = mode.hostname,
                        port = mode.port,
                        commands = commands,
                    )

                // flowOn moves only the upstream command flow onto ioCoroutineDispatcher.
                // retryWhen then re-collects that flow as its policy allows, and catch sees only
                // the error left once retrying stops, so an error the policy retries is not
                // mapped.
                this@sendCommandsWithCodeResponse.emitAll(
                    innerFlow
                        .flowOn(context = ioCoroutineDispatcher)
                        .retryWhen(
                            tcpIpRetryPolicy(),
                        ).catch(tcpIpCatchFailure()),
                )
            }
        }

        // Unlike the TCP/IP branch, this path takes no host or port and uses the USB/RS-232 client
        // as it is.
        NativeProtocolMode.Usb -> {
            with(impl.usbRs232NativeProtocolClient) {
                val innerFlow: Flow<Resource<NativeProtocolResponse.Code, FailureType.NativeProtocol>> =
                    usbCommandsFlow(
                        usbRs232NativeProtocolClient = this,
                        commands = commands,
                    )
                // The operator order is the same as in the TCP/IP branch, but failures are logged
                // and mapped inline instead of through a shared handler.
                this@sendCommandsWithCodeResponse.emitAll(
                    innerFlow
                        .flowOn(context = ioCoroutineDispatcher)
                        .retryWhen(
                            usbRetryPolicy(),
                        ).catch { error ->
                            log { Event.Error.Verbose(error, "Error response: ${error.message}") }
                            // Plain cancellations are rethrown; only timeouts are mapped to a failure
                            if (error is CancellationException && error !is TimeoutCancellationException) {
                                // Letting the cancellation escape stops collection in the
                                // cancelled coroutine instead of reporting it as a printer
                                // failure.
                                throw error
                            }

                            // The when is tested top to bottom and the first matching type wins.
                            // An exception that also extends IllegalStateException or
                            // IllegalArgumentException therefore takes that generic branch before
                            // any of the specific ones below it.
                            emit(
                                when {
                                    // A coroutine timeout raised upstream is reported as a connect
                                    // timeout, even on this USB path.
                                    error is TimeoutCancellationException -> {
                                        Resource.Failure(
                                            error = FailureType.NativeProtocol.HostConnectTimeout,
                                        )
                                    }

                                    // A socket read timeout, by contrast, is reported as the host
                                    // failing to respond.
                                    error is SocketTimeoutException -> {
                                        Resource.Failure(
                                            error = FailureType.NativeProtocol.HostResponseTimeout,
                                        )
                                    }

                                    // Covers errors raised by check or require style validation,
                                    // and the message, possibly null, is passed on as the
                                    // description.
                                    error is IllegalStateException || error is IllegalArgumentException -> {
                                        Resource.Failure(
                                            error = FailureType.NativeProtocol.CommunicationError(error.message),
                                        )
                                    }

                                    // The exception's printingWillContinue flag is copied into the
                                    // failure, so callers learn whether printing will continue.
                                    error is OutOfPaperException -> {
                                        Resource.Failure(
                                            error = FailureType.NativeProtocol.OutOfPaper(error.printingWillContinue),
                                        )
                                    }

                                    error is CardPaymentDeniedException -> {
                                        Resource.Failure(
                                            error = FailureType.NativeProtocol.CardPaymentDenied,
                                        )
                                    }

                                    error is CardPaymentNotFoundException -> {
                                        Resource.Failure(
                                            error = FailureType.NativeProtocol.CardPaymentNotFound,
                                        )
                                    }

                                    error is CardPaymentInProgressException -> {
                                        Resource.Failure(
                                            error = FailureType.NativeProtocol.CardPaymentInProgressException,
                                        )
                                    }

                                    error is BlockingSituationException -> {
                                        Resource.Failure(
                                            error = FailureType.NativeProtocol.BlockingSituation,
                                        )
                                    }

                                    // Like the out-of-paper branch, this keeps the
                                    // printingWillContinue flag from the exception.
                                    error is CannotBePerformedException -> {
                                        Resource.Failure(
                                            error = FailureType.NativeProtocol.CannotBePerformed(error.printingWillContinue),
                                        )
                                    }

                                    error is DailyClosureRequiredException -> {
                                        Resource.Failure(
                                            error = FailureType.NativeProtocol.DailyClosureRequired,
                                        )
                                    }

                                    error is LicenseIssueException -> {
                                        Resource.Failure(
                                            error = FailureType.NativeProtocol.LicenseIssue,
                                        )
                                    }

                                    // An unsupported charset is reported as an unexpected result
                                    // carrying the exception message.
                                    error is UnsupportedEncodingCharsetException -> {
                                        Resource.Failure(
                                            error = FailureType.NativeProtocol.UnexpectedResult(error.message),
                                        )
                                    }

                                    error is SerialDeviceNotConnectedException -> {
                                        Resource.Failure(
                                            error = FailureType.NativeProtocol.SerialDeviceNotConnected,
                                        )
                                    }

                                    else -> {
                                        // Any type not matched above is converted by
                                        // platformExceptionToResource, and that resource is
                                        // emitted unchanged.
                                        error.platformExceptionToResource()
                                    }
                                },
                            )
                        },
                )
            }
        }
    }
}
