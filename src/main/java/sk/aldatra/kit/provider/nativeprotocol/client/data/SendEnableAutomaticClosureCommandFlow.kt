/*
 * Sends command strings to a native protocol printer and forwards each result, or a mapped
 * failure, into the receiving collector. The connection config comes from the argument, or else
 * from the first combined values of three remote printer settings. A TCP/IP config sends the
 * commands through the TCP/IP client and a USB config through the USB client. Each command flow
 * runs on ioCoroutineDispatcher and is retried by that client's retry rule, and remaining errors
 * become Resource.Failure values.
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
import sk.aldatra.kit.provider.settings.remote.domain.model.RemoteSettingKey
import sk.aldatra.kit.tool.common.model.FailureType
import sk.aldatra.kit.tool.common.model.Resource
import sk.aldatra.kit.tool.common.utils.platformExceptionToResource
import sk.aldatra.kit.tool.logging.Event

/**
 * As an extension on the caller's FlowCollector, every emit here goes straight to whoever collects
 * the enclosing flow. A non-null config argument takes precedence over the remote settings, and
 * the commands are passed unchanged to whichever client is chosen.
 */
internal suspend inline fun FlowCollector<Resource<NativeProtocolResponse.General, FailureType.NativeProtocol>>.sendEnableAutomaticClosureCommandFlow(
    protocolConfig: NativeProtocolConfig?,
    impl: NativeProtocolClientImpl,
    vararg commands: String,
) {
    // Without an explicit config, build one from the first remote printer settings
    val config = protocolConfig ?: combine(
        impl.remoteSettingsRepository.printerTypeFlow,
        impl.remoteSettingsRepository.printerTypeInterpreterIpFlow,
        impl.remoteSettingsRepository.printerTypeInterpreterPortFlow,
    ) { option, hostname, port ->
        when (option) {
            // USB_ANDROID selects USB mode and drops the hostname and port. Every other option
            // becomes TCP/IP with the hostname and port exactly as read from settings.
            RemoteSettingKey.PrinterType.Option.USB_ANDROID -> NativeProtocolConfig(
                mode = NativeProtocolMode.Usb
            )

            else -> NativeProtocolConfig(
                mode = NativeProtocolMode.TcpIp(
                    hostname = hostname,
                    port = port
                )
            )
        }
    }.firstOrNull()

    // combine emits only after all three settings flows have each emitted once. A null here
    // therefore means at least one flow completed without a value, and the caller gets a single
    // CommunicationError with no commands sent.
    if (config == null) {
        emit(Resource.Failure(FailureType.NativeProtocol.CommunicationError("Failed to get protocol config.")))
        return
    }

    when (val mode = config.mode) {
        is NativeProtocolMode.TcpIp -> impl.tcpIpNativeProtocolClient
            .run {
                // The spread operator passes the vararg array on as separate arguments. flowOn
                // sits before retryWhen and catch, so only the command flow itself runs on
                // ioCoroutineDispatcher. The catch step sees only errors the retry rule declined
                // to retry.
                tcpIpCommandFlow(
                    hostname = mode.hostname,
                    port = mode.port,
                    commands = *commands
                )
                    .flowOn(ioCoroutineDispatcher)
                    .retryWhen(retryOnTcpIpFailure())
                    .catch(handleTcpIpFailure())
            }
            .let { return emitAll(it) }

        // As in the TCP/IP branch, the return inside let ends this function once emitAll finishes.
        // The final else branch is reached only for a mode that is neither TcpIp nor Usb.
        NativeProtocolMode.Usb -> impl.usbRs232NativeProtocolClient
            .run {
                usbCommandFlow(commands = *commands)
                    .flowOn(ioCoroutineDispatcher)
                    .retryWhen(retryOnUsbFailure())
                    .catch { throwable ->
                        log { Event.Error.Verbose(throwable, "Error response: ${throwable.message}") }
                        // Branches are tried top to bottom. A TimeoutCancellationException becomes
                        // HostConnectTimeout, and any other cancellation is rethrown so coroutine
                        // cancellation still propagates. A SocketTimeoutException becomes
                        // HostResponseTimeout, while the out-of-paper and cannot-be-performed
                        // failures keep their printingWillContinue flag. Anything unmatched is
                        // converted by platformExceptionToResource.
                        when (throwable) {
                            is CancellationException -> when (throwable) {
                                is TimeoutCancellationException -> emit(Resource.Failure(FailureType.NativeProtocol.HostConnectTimeout))
                                else -> throw throwable
                            }

                            is SocketTimeoutException -> emit(Resource.Failure(FailureType.NativeProtocol.HostResponseTimeout))

                            is IllegalStateException,
                            is IllegalArgumentException -> emit(Resource.Failure(FailureType.NativeProtocol.CommunicationError(throwable.message)))

                            is OutOfPaperException -> emit(Resource.Failure(FailureType.NativeProtocol.OutOfPaper(printingWillContinue = throwable.printingWillContinue)))

                            is CardPaymentDeniedException -> emit(Resource.Failure(FailureType.NativeProtocol.CardPaymentDenied))

                            is CardPaymentNotFoundException -> emit(Resource.Failure(FailureType.NativeProtocol.CardPaymentNotFound))

                            is CardPaymentInProgressException -> emit(Resource.Failure(FailureType.NativeProtocol.CardPaymentInProgressException))

                            is BlockingSituationException -> emit(Resource.Failure(FailureType.NativeProtocol.BlockingSituation))

                            is CannotBePerformedException -> emit(Resource.Failure(FailureType.NativeProtocol.CannotBePerformed(printingWillContinue = throwable.printingWillContinue)))
                            is DailyClosureRequiredException -> emit(Resource.Failure(FailureType.NativeProtocol.DailyClosureRequired))

                            is LicenseIssueException -> emit(Resource.Failure(FailureType.NativeProtocol.LicenseIssue))

                            is UnsupportedEncodingCharsetException -> emit(Resource.Failure(FailureType.NativeProtocol.UnexpectedResult(throwable.message)))

                            is SerialDeviceNotConnectedException -> emit(Resource.Failure(FailureType.NativeProtocol.SerialDeviceNotConnected))

                            else -> emit(throwable.platformExceptionToResource())
                        }
                    }
            }
            .let { return emitAll(it) }

        else -> Unit
    }
}
