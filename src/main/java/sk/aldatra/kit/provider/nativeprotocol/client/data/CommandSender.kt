/*
 * Sends a fixed list of command strings to a native-protocol device and reports the result as a
 * stream of Resource values. The protocol config comes from the constructor or, when that is null,
 * from the first combined value of three remote-settings flows. The config's mode picks the TCP/IP
 * or USB client. The command flow runs on that client's IO dispatcher, is retried by a
 * mode-specific handler, and any error left after retrying becomes a Failure. Everything is
 * emitted into the caller's collector, so the call suspends until the command flow completes.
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
 * Sends the commands over the configured protocol mode and emits the result.
 * Falls back to the remote settings when no config is given.
 */
internal class CommandSender(
    private val protocolConfig: NativeProtocolConfig?,
    private val impl: NativeProtocolClientImpl,
    private vararg val commands: String,
) {

    /**
     * Operator form lets an instance be called like a function with a collector. It returns only
     * after the chosen command flow finishes or a single config failure has been emitted.
     */
    suspend operator fun invoke(
        collector: FlowCollector<Resource<NativeProtocolResponse.General, FailureType.NativeProtocol>>
    ) {
        // The local shadows the nullable property, so after the null check below the compiler
        // treats it as non-null. combine waits until each of the three settings flows has emitted
        // once; firstOrNull then takes that first combined value and cancels the rest. It yields
        // null if the combined flow completes without emitting.
        val protocolConfig = protocolConfig
            ?: combine(
                impl.remoteSettingsRepository.printerTypeFlow,
                impl.remoteSettingsRepository.printerTypeInterpreterIpFlow,
                impl.remoteSettingsRepository.printerTypeInterpreterPortFlow,
                NativeProtocolConfig.combiner()
            ).firstOrNull()
        // Covers both a missing constructor config and settings that never produced a value.
        if (protocolConfig == null) {
            // The collector receives exactly one failure and no command is sent.
            collector.emit(Resource.Failure(
                FailureType.NativeProtocol.CommunicationError("Failed to get protocol config.")
            ))
            // Returning here keeps the mode switch below from running on a null config.
            return
        }
        // The mode carries the transport details. TCP/IP passes the hostname and port to the body,
        // while USB needs only the commands.
        when (val mode = protocolConfig.mode) {
            is NativeProtocolMode.TcpIp -> {
                // The client is read once and used for both the body and its dispatcher, so they
                // belong to the same client instance.
                val client = impl.tcpIpNativeProtocolClient
                // The operator order matters. flowOn moves only the upstream body onto the IO
                // dispatcher. retryWhen comes before catch, so catch only sees errors the retry
                // handler gives up on. catch only handles upstream errors, so exceptions thrown by
                // the outer collector while emitting pass through unhandled.
                collector.emitAll(
                    flow(
                        tcpIpCommandsBody(
                            client = client,
                            hostname = mode.hostname,
                            port = mode.port,
                            commands = commands
                        )
                    )
                        .flowOn(client.ioCoroutineDispatcher)
                        .retryWhen(
                            tcpIpRetryHandler()
                        )
                        .catch(
                            tcpIpCatchHandler()
                        )
                )
            }
            // The USB path is built the same way as TCP/IP, but its error mapping is written out
            // inline below instead of being passed in as a handler.
            NativeProtocolMode.Usb -> {
                // This client supplies the dispatcher used by flowOn below.
                val client = impl.usbRs232NativeProtocolClient
                // Whatever the USB body emits, or one failure produced by the catch block, is
                // forwarded to the outer collector.
                collector.emitAll(
                    flow(
                        usbCommandsBody(
                            client = client,
                            commands = commands
                        )
                    )
                        .flowOn(client.ioCoroutineDispatcher)
                        .retryWhen(
                            usbRetryHandler()
                        )
                        .catch { e ->
                            log { Event.Error.Verbose(e, "Error response: ${e.message}") }
                            // Branches are tested top to bottom, so an exception matching several
                            // types takes the first matching branch. CancellationException must
                            // come first because TimeoutCancellationException is one of its
                            // subtypes.
                            when (e) {
                                is CancellationException -> {
                                    // Only timeouts become a failure; other cancellations propagate.
                                    if (e !is TimeoutCancellationException) throw e
                                    // A coroutine timeout is reported as a connection timeout
                                    // rather than ending the flow.
                                    emit(Resource.Failure(
                                        FailureType.NativeProtocol.HostConnectTimeout
                                    ))
                                }
                                is SocketTimeoutException -> {
                                    // A socket read timeout is told apart from the connect timeout
                                    // above and reported as a response timeout.
                                    emit(Resource.Failure(
                                        FailureType.NativeProtocol.HostResponseTimeout
                                    ))
                                }
                                is IllegalArgumentException,
                                is IllegalStateException -> {
                                    // The exception message is kept as the communication error
                                    // detail and may be null.
                                    emit(Resource.Failure(
                                        FailureType.NativeProtocol.CommunicationError(
                                            message = e.message
                                        )
                                    ))
                                }
                                is OutOfPaperException -> {
                                    // The exception's printingWillContinue flag is copied into the
                                    // failure, so callers can tell whether printing will resume.
                                    emit(Resource.Failure(
                                        FailureType.NativeProtocol.OutOfPaper(
                                            e.printingWillContinue
                                        )
                                    ))
                                }
                                is CardPaymentDeniedException -> emit(
                                    Resource.Failure(
                                        FailureType.NativeProtocol.CardPaymentDenied
                                    )
                                )
                                is CardPaymentNotFoundException -> emit(
                                    Resource.Failure(
                                        FailureType.NativeProtocol.CardPaymentNotFound
                                    )
                                )
                                is CardPaymentInProgressException -> emit(
                                    Resource.Failure(
                                        FailureType.NativeProtocol.CardPaymentInProgressException
                                    )
                                )
                                is BlockingSituationException -> emit(
                                    Resource.Failure(
                                        FailureType.NativeProtocol.BlockingSituation
                                    )
                                )
                                is CannotBePerformedException -> emit(
                                    Resource.Failure(
                                        FailureType.NativeProtocol.CannotBePerformed(
                                            e.printingWillContinue
                                        )
                                    )
                                )
                                is DailyClosureRequiredException -> emit(
                                    Resource.Failure(
                                        FailureType.NativeProtocol.DailyClosureRequired
                                    )
                                )
                                is LicenseIssueException -> emit(
                                    Resource.Failure(
                                        FailureType.NativeProtocol.LicenseIssue
                                    )
                                )
                                is UnsupportedEncodingCharsetException -> {
                                    // A charset problem is reported as an unexpected result that
                                    // carries the exception message.
                                    emit(Resource.Failure(
                                        FailureType.NativeProtocol.UnexpectedResult(e.message)
                                    ))
                                }
                                is SerialDeviceNotConnectedException -> {
                                    // This is the usb-only case where no serial device is
                                    // attached.
                                    emit(Resource.Failure(
                                        FailureType.NativeProtocol.SerialDeviceNotConnected
                                    ))
                                }
                                else -> {
                                    // Any exception type not listed above is converted by the
                                    // shared platformExceptionToResource mapping, so this catch
                                    // never rethrows except for non-timeout cancellations.
                                    emit(e.platformExceptionToResource())
                                }
                            }
                        }
                )
            }
        }
    }

}
