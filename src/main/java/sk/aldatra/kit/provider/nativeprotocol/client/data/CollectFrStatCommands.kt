/*
 * Runs a batch of native-protocol commands for an FrStat response and emits the results into the
 * caller's flow collector. A config passed in is used as given; otherwise one is built from the
 * first values of three remote printer-type settings through mapPrinterTypeToConfig. The config's
 * mode picks either the TCP/IP or the USB command flow. Each flow is moved onto its client's IO
 * dispatcher, retried by that client's policy, and then has its exceptions turned into failure
 * resources. The finished pipeline is forwarded with emitAll, so collection happens inside this
 * suspend call.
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
 * Defined on the collector so every result, whether success or mapped failure, is emitted straight
 * to the caller. The commands are passed unchanged to whichever transport flow is chosen.
 */
internal suspend fun FlowCollector<Resource<NativeProtocolResponse.FrStat, FailureType.NativeProtocol>>.collectFrStatCommands(
    protocolConfig: NativeProtocolConfig?,
    impl: NativeProtocolClientImpl,
    commands: Array<out String>,
) {
    // combine waits until all three settings flows have emitted once. firstOrNull then takes that
    // first combined value and stops collecting, or yields null if the combined flow completes
    // without a value, for example when one source finishes empty.
    val config = protocolConfig ?: combine(
        impl.remoteSettingsRepository.printerTypeFlow,
        impl.remoteSettingsRepository.printerTypeInterpreterIpFlow,
        impl.remoteSettingsRepository.printerTypeInterpreterPortFlow,
        transform = { option, hostname, port -> mapPrinterTypeToConfig(option, hostname, port) },
    ).firstOrNull()

    if (config != null) {
        when (val mode = config.mode) {
            is NativeProtocolMode.TcpIp -> {
                // Operator order matters here. flowOn moves only the upstream command flow onto
                // the IO dispatcher, retryWhen re-collects it on errors the policy accepts, and
                // catch sees only errors that are still raised after retrying.
                tcpIpCommandsFlow(impl.tcpIpNativeProtocolClient, mode.hostname, mode.port, commands)
                    .flowOn(impl.tcpIpNativeProtocolClient.ioCoroutineDispatcher)
                    .retryWhen(impl.tcpIpNativeProtocolClient.tcpIpRetryPolicy())
                    .catch(impl.tcpIpNativeProtocolClient.tcpIpErrorHandler())
                    .also { emitAll(it) }
            }

            NativeProtocolMode.Usb -> {
                // The pipeline has the same shape as the TCP/IP one, but its errors are mapped
                // inline here rather than by the client's handler.
                usbCommandsFlow(impl.usbRs232NativeProtocolClient, commands)
                    .flowOn(impl.usbRs232NativeProtocolClient.ioCoroutineDispatcher)
                    .retryWhen(impl.usbRs232NativeProtocolClient.usbRetryPolicy())
                    .catch { exception ->
                        log { Event.Error.Verbose(exception, "Error response: ${exception.message}") }
                        // Branch order is significant. TimeoutCancellationException is a
                        // CancellationException, so it must be tested first to become a
                        // connect-timeout failure instead of being rethrown.
                        // java.util.concurrent.CancellationException in turn extends
                        // IllegalStateException, so the rethrow branch must come before the
                        // IllegalStateException branch, or cancellation would be swallowed as a
                        // CommunicationError.
                        when (exception) {
                            is TimeoutCancellationException,
                            -> emit(Resource.Failure(FailureType.NativeProtocol.HostConnectTimeout))

                            // Any other cancellation is propagated
                            is CancellationException,
                            -> throw exception

                            is SocketTimeoutException,
                            -> emit(Resource.Failure(FailureType.NativeProtocol.HostResponseTimeout))

                            is IllegalStateException,
                            is IllegalArgumentException,
                            -> emit(Resource.Failure(FailureType.NativeProtocol.CommunicationError(exception.message)))

                            is OutOfPaperException,
                            -> emit(Resource.Failure(FailureType.NativeProtocol.OutOfPaper(exception.printingWillContinue)))

                            is CardPaymentDeniedException,
                            -> emit(Resource.Failure(FailureType.NativeProtocol.CardPaymentDenied))

                            is CardPaymentNotFoundException,
                            -> emit(Resource.Failure(FailureType.NativeProtocol.CardPaymentNotFound))

                            is CardPaymentInProgressException,
                            -> emit(Resource.Failure(FailureType.NativeProtocol.CardPaymentInProgressException))

                            is BlockingSituationException,
                            -> emit(Resource.Failure(FailureType.NativeProtocol.BlockingSituation))

                            is CannotBePerformedException,
                            -> emit(Resource.Failure(FailureType.NativeProtocol.CannotBePerformed(exception.printingWillContinue)))

                            is DailyClosureRequiredException,
                            -> emit(Resource.Failure(FailureType.NativeProtocol.DailyClosureRequired))

                            is LicenseIssueException,
                            -> emit(Resource.Failure(FailureType.NativeProtocol.LicenseIssue))

                            is UnsupportedEncodingCharsetException,
                            -> emit(Resource.Failure(FailureType.NativeProtocol.UnexpectedResult(exception.message)))

                            is SerialDeviceNotConnectedException,
                            -> emit(Resource.Failure(FailureType.NativeProtocol.SerialDeviceNotConnected))

                            else -> {
                                // Anything not matched above is converted by the shared platform
                                // helper, so the flow still ends with an emitted resource rather
                                // than a thrown exception.
                                emit(exception.platformExceptionToResource())
                            }
                        }
                    }
                    .also { emitAll(it) }
            }
        }
    } else {
        // Reached when no config was passed and the settings produced none. The caller gets one
        // failure resource instead of an exception.
        emit(Resource.Failure(FailureType.NativeProtocol.CommunicationError("Failed to get protocol config.")))
    }
}
