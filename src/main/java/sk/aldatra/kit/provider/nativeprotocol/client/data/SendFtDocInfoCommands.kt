/*
 * Sends a batch of FT doc info command strings to a native protocol device and emits either the
 * device's typed response or a mapped failure into the caller's flow collector. The entry function
 * uses the given configuration, or reads one from three remote-settings flows, and then chooses a
 * TCP/IP or a USB transport flow. Each transport flow runs its client call on that client's IO
 * dispatcher and retries some I/O failures up to three times with a growing delay. Exceptions left
 * after retrying become Failure resources, while cancellation that is not a timeout is rethrown.
 */
package sk.aldatra.kit.provider.nativeprotocol.client.data

import java.io.IOException
import java.net.SocketException
import java.net.SocketTimeoutException
import java.util.concurrent.CancellationException
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.delay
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
import sk.aldatra.kit.tool.common.model.Resource.Failure
import sk.aldatra.kit.tool.common.utils.platformExceptionToResource
import sk.aldatra.kit.tool.logging.Event

/**
 * Sends the commands over the configured transport and forwards everything the transport flow
 * produces, so the caller suspends until that flow completes.
 */
internal suspend fun FlowCollector<Resource<NativeProtocolResponse.FtDocInfo, FailureType.NativeProtocol>>.sendFtDocInfoCommands(
    protocolConfig: NativeProtocolConfig?,
    impl: NativeProtocolClientImpl,
    commands: Array<out String>,
) {
    // A non-null protocolConfig skips the settings lookup. Otherwise combine emits only after all
    // three settings flows have emitted once, so firstOrNull waits until then and yields null if
    // the combined flow completes with no value.
    when (val config = protocolConfig ?: combine(
        impl.remoteSettingsRepository.getPrinterTypeFlow(),
        impl.remoteSettingsRepository.getPrinterTypeInterpreterIpFlow(),
        impl.remoteSettingsRepository.getPrinterTypeInterpreterPortFlow(),
        FtDocInfoConfigTransform()
    ).firstOrNull()
    ) {
        // Without a configuration nothing is sent, and the collector gets a single
        // CommunicationError failure.
        null -> emit(
            value = Failure(
                FailureType.NativeProtocol.CommunicationError(
                    message = "Failed to get protocol config."
                )
            )
        )

        else -> when (val mode = config.mode) {
            is NativeProtocolMode.TcpIp -> {
                // TCP/IP mode takes its host and port from the resolved configuration.
                impl.sendTcpIpCommand(
                    hostname = mode.hostname,
                    port = mode.port,
                    command = commands,
                ).also {
                    // emitAll collects the transport flow into this collector, so its response or
                    // mapped failure reaches the caller unchanged.
                    emitAll(it)
                }
            }

            // USB mode needs no address and sends the same command array through the serial
            // client.
            NativeProtocolMode.Usb -> {
                impl.sendUsbCommand(
                    command = commands,
                ).also {
                    emitAll(it)
                }
            }
        }
    }
}

/**
 * Builds a cold flow that sends the commands once per collection, so each retry below makes a new
 * call to the client.
 */
private fun NativeProtocolClientImpl.sendTcpIpCommand(
    hostname: String,
    port: Int,
    command: Array<out String>,
) = flow {
    // This call runs on the TCP client's IO dispatcher because of the flowOn below.
    val result = tcpIpNativeProtocolClient.sendFtDocInfoCommands(
        hostname = hostname,
        port = port,
        command = command,
    )
    // A successful exchange emits exactly one value.
    emit(result)
}.flowOn(
    context = tcpIpNativeProtocolClient.ioCoroutineDispatcher,
).retryWhen { cause, attempt ->
    val shouldRetry = attempt < 3 && cause is SocketException

    // attempt starts at 0, so the waits are 1000, 2000 and 3000 ms. A fourth failure at attempt 3
    // is not retried. Only SocketException qualifies here, and SocketTimeoutException is not a
    // SocketException, so a response timeout reaches catch on its first occurrence.
    if (shouldRetry) {
        delay(timeMillis = (1 + attempt) * 1000L)
    }

    // Returning false passes the exception on to the catch below.
    return@retryWhen shouldRetry
}.catch { error ->
    log { Event.Error.Verbose(error, "Error response: ${error.message}") }
    // catch handles only exceptions from the upstream flow, not from the downstream collector.
    // TimeoutCancellationException is a subclass of CancellationException, so it must be matched
    // first. Otherwise a timeout would be rethrown instead of being reported as
    // HostConnectTimeout. Exceptions not listed here go to platformExceptionToResource.
    when (error) {
        is TimeoutCancellationException -> emit(
            value = Failure(
                type = FailureType.NativeProtocol.HostConnectTimeout,
            )
        )

        is CancellationException -> throw error

        is SocketTimeoutException -> emit(
            value = Failure(
                type = FailureType.NativeProtocol.HostResponseTimeout,
            )
        )

        is IllegalStateException,
        is IllegalArgumentException -> emit(
            value = Failure(
                type = FailureType.NativeProtocol.CommunicationError(
                    message = error.message,
                ),
            )
        )

        is OutOfPaperException -> emit(
            value = Failure(
                type = FailureType.NativeProtocol.OutOfPaper(
                    printingWillContinue = error.printingWillContinue,
                ),
            )
        )

        is CardPaymentDeniedException -> emit(
            value = Failure(
                type = FailureType.NativeProtocol.CardPaymentDenied,
            )
        )

        is CardPaymentNotFoundException -> emit(
            value = Failure(
                type = FailureType.NativeProtocol.CardPaymentNotFound,
            )
        )

        is CardPaymentInProgressException -> emit(
            value = Failure(
                type = FailureType.NativeProtocol.CardPaymentInProgressException,
            )
        )

        is BlockingSituationException -> emit(
            value = Failure(
                type = FailureType.NativeProtocol.BlockingSituation,
            )
        )

        is CannotBePerformedException -> emit(
            value = Failure(
                type = FailureType.NativeProtocol.CannotBePerformed(
                    printingWillContinue = error.printingWillContinue
                ),
            )
        )

        is DailyClosureRequiredException -> emit(
            value = Failure(
                type = FailureType.NativeProtocol.DailyClosureRequired,
            )
        )

        is LicenseIssueException -> emit(
            value = Failure(
                type = FailureType.NativeProtocol.LicenseIssue,
            )
        )

        is UnsupportedEncodingCharsetException -> emit(
            value = Failure(
                type = FailureType.NativeProtocol.UnexpectedResult(
                    message = error.message,
                )
            )
        )

        else -> emit(
            value = error.platformExceptionToResource()
        )
    }
}


/**
 * Works like the TCP/IP flow but uses the USB/RS232 client. It retries a wider range of errors and
 * maps one more exception type.
 */
private fun NativeProtocolClientImpl.sendUsbCommand(
    command: Array<out String>,
) = flow {
    // This call runs on the serial client's IO dispatcher because of the flowOn below.
    val result = usbRs232NativeProtocolClient.sendFtDocInfoCommands(
        command = command,
    )
    // A successful exchange emits exactly one value.
    emit(result)
}.flowOn(
    context = usbRs232NativeProtocolClient.ioCoroutineDispatcher,
)
    // I/O failures are retried up to three times with a linearly growing delay.
    .retryWhen { cause, attempt ->
        val shouldRetry = attempt < 3 && cause is IOException

        // IOException includes SocketTimeoutException, so here a response timeout is retried
        // before it is mapped to HostResponseTimeout.
        if (shouldRetry) {
            // The delay grows with the attempt number. For example, attempt 1 waits (1 + 1) * 1000
            // = 2000 ms.
            val timeMillis = (1 + attempt) * 1000L
            // Each retry is logged with its cause, attempt number and the delay about to be
            // applied.
            log { FtDocInfoRetryEvent(cause, attempt, timeMillis) }
            delay(timeMillis = timeMillis)
        }

        // Returning false passes the exception on to the catch below.
        return@retryWhen shouldRetry
    }
    .catch { error ->
        log { Event.Error.Verbose(error, "Error response: ${error.message}") }
        // The nested check inside the CancellationException branch plays the same role as the
        // ordering in the TCP/IP flow. A timeout becomes a failure, and any other cancellation
        // propagates.
        when (error) {
            is CancellationException -> if (error is TimeoutCancellationException) {
                emit(
                    value = Failure(
                        type = FailureType.NativeProtocol.HostConnectTimeout,
                    )
                )
            } else {
                // Rethrowing lets ordinary coroutine cancellation stop the caller instead of being
                // turned into a failure value.
                throw error
            }

            is SocketTimeoutException -> emit(
                value = Failure(
                    type = FailureType.NativeProtocol.HostResponseTimeout,
                )
            )

            is IllegalStateException,
            is IllegalArgumentException -> emit(
                value = Failure(
                    type = FailureType.NativeProtocol.CommunicationError(
                        message = error.message,
                    ),
                )
            )

            is OutOfPaperException -> emit(
                value = Failure(
                    type = FailureType.NativeProtocol.OutOfPaper(
                        printingWillContinue = error.printingWillContinue,
                    ),
                )
            )

            is CardPaymentDeniedException -> emit(
                value = Failure(
                    type = FailureType.NativeProtocol.CardPaymentDenied,
                )
            )

            is CardPaymentNotFoundException -> emit(
                value = Failure(
                    type = FailureType.NativeProtocol.CardPaymentNotFound,
                )
            )

            is CardPaymentInProgressException -> emit(
                value = Failure(
                    type = FailureType.NativeProtocol.CardPaymentInProgressException,
                )
            )

            is BlockingSituationException -> emit(
                value = Failure(
                    type = FailureType.NativeProtocol.BlockingSituation,
                )
            )

            is CannotBePerformedException -> emit(
                value = Failure(
                    type = FailureType.NativeProtocol.CannotBePerformed(
                        printingWillContinue = error.printingWillContinue
                    ),
                )
            )

            is DailyClosureRequiredException -> emit(
                value = Failure(
                    type = FailureType.NativeProtocol.DailyClosureRequired,
                )
            )

            is LicenseIssueException -> emit(
                value = Failure(
                    type = FailureType.NativeProtocol.LicenseIssue,
                )
            )

            is UnsupportedEncodingCharsetException -> emit(
                value = Failure(
                    type = FailureType.NativeProtocol.UnexpectedResult(
                        message = error.message,
                    )
                )
            )

            is SerialDeviceNotConnectedException -> emit(
                value = Failure(
                    type = FailureType.NativeProtocol.SerialDeviceNotConnected,
                )
            )

            else -> emit(
                value = error.platformExceptionToResource()
            )
        }
    }
