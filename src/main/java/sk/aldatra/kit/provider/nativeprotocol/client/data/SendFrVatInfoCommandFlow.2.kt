/*
 * Resolves a protocol configuration and sends the given command strings through either a TCP/IP or
 * a USB client, exposing the resulting FrVatInfo response as a flow of Resource values. The
 * configuration comes from the caller or, when that is null, from the first combined value of
 * three remote settings flows. The chosen client's call runs in its own flow on the client's I/O
 * dispatcher and is wrapped by withRetryAndFailureHandling. That wrapper re-runs the send on I/O
 * errors and turns any remaining exception into a single Failure emission rather than letting it
 * escape.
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

internal suspend fun NativeProtocolClientImpl.sendFrVatInfoCommandFlow(
    protocolConfig: NativeProtocolConfig?,
    commands: Array<out String>
): Flow<Resource<NativeProtocolResponse.FrVatInfo, FailureType.NativeProtocol>> =
    flow {
        // combine emits only after each of the three settings flows has produced a value, so
        // firstOrNull suspends until then and yields null if the combined flow completes before
        // emitting.
        val config = protocolConfig ?: combine(
            remoteSettingsRepository.printerTypeFlow,
            remoteSettingsRepository.printerTypeInterpreterIpFlow,
            remoteSettingsRepository.printerTypeInterpreterPortFlow
        ) { printerType, ip, port ->
            NativeProtocolConfig.from(printerType, ip, port)
        }.firstOrNull()

        // Without a config there is no mode to pick a client, so one CommunicationError is emitted
        // and nothing is sent.
        if (config == null) {
            emit(
                Resource.Failure(
                    FailureType.NativeProtocol.CommunicationError("Failed to get protocol config.")
                )
            )
            // Ends the outer flow after the failure so the when block below never sees a null
            // config.
            return@flow
        }

        // The when has two branches, TcpIp and Usb, and the compiler requires it to cover every
        // mode because the branch result is unused only if it is exhaustive as a statement on a
        // sealed type.
        when (val mode = config.mode) {
            is NativeProtocolMode.TcpIp -> {
                val client = tcpIpNativeProtocolClient
                val hostname = mode.hostname
                val port = mode.port
                // copyOf gives the send its own array, so a change the caller makes to commands
                // after this call cannot alter what a retry resends.
                val copiedCommands = commands.copyOf()
                emitAll(
                    flow {
                        // retryWhen re-collects this inner flow, so each retry opens a fresh call
                        // to sendFrVatInfoCommand with the same host, port and commands.
                        emit(client.sendFrVatInfoCommand(hostname, port, *copiedCommands))
                    }
                        .flowOn(client.ioCoroutineDispatcher)
                        .withRetryAndFailureHandling()
                )
            }

            NativeProtocolMode.Usb -> {
                val client = usbRs232NativeProtocolClient
                // Copied for the same reason as in the TCP/IP branch, because retries resend this
                // array.
                val copiedCommands = commands.copyOf()
                emitAll(
                    flow {
                        emit(client.sendFrVatInfoCommand(*copiedCommands))
                    }
                        .flowOn(client.ioCoroutineDispatcher)
                        .withRetryAndFailureHandling()
                )
            }
        }
    }

// Retries I/O failures up to three times with a growing delay, then maps any remaining error to a failure resource.
private fun Flow<Resource<NativeProtocolResponse.FrVatInfo, FailureType.NativeProtocol>>.withRetryAndFailureHandling():
    Flow<Resource<NativeProtocolResponse.FrVatInfo, FailureType.NativeProtocol>> =
    retryWhen { e, attempt ->
        if (attempt < 3L && e is IOException) {
            // The attempt number starts at 0, so the delays are 1000, 2000 and 3000 ms. At attempt
            // 3 the predicate returns false, giving at most four sends in total.
            val delayMillis = 1000L * (1L + attempt)
            log { Event.Error.Verbose(e, "Retry attempt ${attempt + 1} in $delayMillis ms: ${e.message}") }
            delay(delayMillis)
            true
        } else {
            false
        }
    }.catch { e ->
        log { Event.Error.Verbose(e, "Error response: " + e.message) }
        // Because SocketTimeoutException is an IOException, it reaches this catch only after the
        // retries above are used up. catch handles only upstream errors, so exceptions thrown by
        // the collector are not mapped here.
        when (e) {
            is CancellationException -> {
                // Ordinary cancellation is rethrown so that the collector's scope still stops.
                // Only a timeout-driven cancellation is reported as a result.
                if (e !is TimeoutCancellationException) {
                    throw e
                }
                // A TimeoutCancellationException is mapped to a connect timeout, while a
                // SocketTimeoutException is mapped to a response timeout.
                emit(Resource.Failure(FailureType.NativeProtocol.HostConnectTimeout))
            }

            is SocketTimeoutException ->
                emit(Resource.Failure(FailureType.NativeProtocol.HostResponseTimeout))

            is IllegalStateException, is IllegalArgumentException ->
                emit(Resource.Failure(FailureType.NativeProtocol.CommunicationError(e.message)))

            is OutOfPaperException ->
                emit(Resource.Failure(FailureType.NativeProtocol.OutOfPaper(e.printingWillContinue)))

            is CardPaymentDeniedException ->
                emit(Resource.Failure(FailureType.NativeProtocol.CardPaymentDenied))

            is CardPaymentNotFoundException ->
                emit(Resource.Failure(FailureType.NativeProtocol.CardPaymentNotFound))

            is CardPaymentInProgressException ->
                emit(Resource.Failure(FailureType.NativeProtocol.CardPaymentInProgressException))

            is BlockingSituationException ->
                emit(Resource.Failure(FailureType.NativeProtocol.BlockingSituation))

            is CannotBePerformedException ->
                emit(Resource.Failure(FailureType.NativeProtocol.CannotBePerformed(e.printingWillContinue)))

            is DailyClosureRequiredException ->
                emit(Resource.Failure(FailureType.NativeProtocol.DailyClosureRequired))

            is LicenseIssueException ->
                emit(Resource.Failure(FailureType.NativeProtocol.LicenseIssue))

            is UnsupportedEncodingCharsetException ->
                emit(Resource.Failure(FailureType.NativeProtocol.UnexpectedResult(e.message)))

            is SerialDeviceNotConnectedException ->
                emit(Resource.Failure(FailureType.NativeProtocol.SerialDeviceNotConnected))

            else -> emit(platformExceptionToResource(e))
        }
    }
