/*
 * Turns a failure thrown while fetching card info into a failure Resource, logs it verbosely, and
 * emits it on the given collector. Its receiver and parameter match a Flow catch action, so it
 * gets the upstream cause with the collector and can emit a final value instead of the error.
 * Known protocol exceptions map one-to-one onto NativeProtocol failure types, carrying over the
 * message or printingWillContinue where the exception has them. Anything unmatched goes to
 * platformExceptionToResource. Only non-timeout cancellation escapes, by being rethrown.
 */
package sk.aldatra.kit.provider.nativeprotocol.client.data

import java.net.SocketTimeoutException
import java.util.concurrent.CancellationException

import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.flow.FlowCollector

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
import sk.aldatra.kit.tool.common.model.FailureType
import sk.aldatra.kit.tool.common.model.Resource
import sk.aldatra.kit.tool.common.utils.platformExceptionToResource
import sk.aldatra.kit.tool.logging.Event

/**
 * Holds no state, so one instance can serve any number of flows.
 */
internal class SendFtCardInfoCommandCatch : suspend FlowCollector<Resource<NativeProtocolResponse.FtCardInfo, FailureType.NativeProtocol>>.(cause: Throwable) -> Unit {

    /**
     * Suppressed because the single when below has one branch per exception type.
     */
    @Suppress("CyclomaticComplexMethod")
    override suspend operator fun invoke(collector: FlowCollector<Resource<NativeProtocolResponse.FtCardInfo, FailureType.NativeProtocol>>, e: Throwable) {
        // Logging runs before the when, so every cause is recorded, including cancellations that
        // are then rethrown.
        log {
            Event.Error.Verbose(
                throwable = e,
                message = "Error response: ${e.message}",
            )
        }
        // Branch order matters because the first matching branch wins.
        // java.util.concurrent.CancellationException extends IllegalStateException, so moving the
        // IllegalStateException branch above this one would report cancellations as
        // CommunicationError.
        when (e) {
            is CancellationException -> {
                // TimeoutCancellationException, thrown when a withTimeout block expires, is a
                // subclass of CancellationException, so it is singled out inside this branch.
                if (e is TimeoutCancellationException) {
                    // An expired timeout is reported as a failure to reach the host, unlike
                    // SocketTimeoutException below, which maps to HostResponseTimeout.
                    collector.emit(Resource.Failure(FailureType.NativeProtocol.HostConnectTimeout))
                } else {
                    // Plain cancellation is propagated.
                    throw e
                }
            }

            is SocketTimeoutException -> collector.emit(Resource.Failure(FailureType.NativeProtocol.HostResponseTimeout))
            is IllegalStateException, is IllegalArgumentException -> collector.emit(
                Resource.Failure(
                    FailureType.NativeProtocol.CommunicationError(
                        comment = e.message,
                    ),
                ),
            )

            is OutOfPaperException -> collector.emit(Resource.Failure(FailureType.NativeProtocol.OutOfPaper(printingWillContinue = e.printingWillContinue)))
            is CardPaymentDeniedException -> collector.emit(Resource.Failure(FailureType.NativeProtocol.CardPaymentDenied))
            is CardPaymentNotFoundException -> collector.emit(Resource.Failure(FailureType.NativeProtocol.CardPaymentNotFound))
            is CardPaymentInProgressException -> collector.emit(Resource.Failure(FailureType.NativeProtocol.CardPaymentInProgressException))
            is BlockingSituationException -> collector.emit(Resource.Failure(FailureType.NativeProtocol.BlockingSituation))
            is CannotBePerformedException -> collector.emit(Resource.Failure(FailureType.NativeProtocol.CannotBePerformed(printingWillContinue = e.printingWillContinue)))
            is DailyClosureRequiredException -> collector.emit(Resource.Failure(FailureType.NativeProtocol.DailyClosureRequired))
            is LicenseIssueException -> collector.emit(Resource.Failure(FailureType.NativeProtocol.LicenseIssue))
            is UnsupportedEncodingCharsetException -> collector.emit(
                Resource.Failure(
                    FailureType.NativeProtocol.UnexpectedResult(
                        comment = e.message,
                    ),
                ),
            )

            is SerialDeviceNotConnectedException -> collector.emit(Resource.Failure(FailureType.NativeProtocol.SerialDeviceNotConnected))
            else -> collector.emit(platformExceptionToResource(e))
        }
    }
}
