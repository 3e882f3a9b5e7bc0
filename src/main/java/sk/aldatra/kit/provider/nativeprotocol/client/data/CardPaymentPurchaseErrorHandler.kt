/*
 * Converts whatever the card payment purchase command flow threw into one emission on the supplied
 * collector, after logging the cause at verbose level, or rethrows it. The when branches are
 * tested top to bottom, so the cancellation branch must come first to separate timeout
 * cancellations from ordinary ones. Each protocol exception then maps to its own
 * FailureType.NativeProtocol value, some carrying the exception's message or printingWillContinue
 * flag, and anything unmatched falls through to platformExceptionToResource.
 */
package sk.aldatra.kit.provider.nativeprotocol.client.data

import java.net.SocketTimeoutException
import java.util.concurrent.CancellationException

import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.flow.FlowCollector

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
import sk.aldatra.kit.tool.common.model.FailureType
import sk.aldatra.kit.tool.common.model.Resource
import sk.aldatra.kit.tool.common.utils.platformExceptionToResource
import sk.aldatra.kit.tool.logging.Event

/**
 *  Card payment purchase — maps failures thrown in the command flow to [Resource.Failure]
 *  emissions. Cancellations other than timeouts are rethrown.
 */
internal class CardPaymentPurchaseErrorHandler {
    suspend operator fun invoke(
        collector: FlowCollector<Resource<NativeProtocolResponse.General, FailureType.NativeProtocol>>,
        cause: Throwable
    ) {
        // Logged before classification, so even a rethrown cancellation leaves a verbose error
        // entry; a null message prints as the text null.
        log { Event.Error.Verbose(cause, "Error response: ${cause.message}") }
        when (cause) {
            is CancellationException -> {
                // A withTimeout expiry surfaces as TimeoutCancellationException, itself a
                // CancellationException, so it is singled out here and reported. Any other
                // cancellation is rethrown so the coroutine's cancellation keeps propagating
                // instead of being turned into a failure.
                if (cause is TimeoutCancellationException) {
                    collector.emit(Resource.Failure(FailureType.NativeProtocol.HostConnectTimeout))
                } else throw cause
            }

            is SocketTimeoutException -> {
                // SocketTimeoutException is reported as HostResponseTimeout, kept distinct from
                // the coroutine timeout mapped to HostConnectTimeout above.
                collector.emit(Resource.Failure(FailureType.NativeProtocol.HostResponseTimeout))
            }

            is IllegalStateException, is IllegalArgumentException -> {
                // Both exception types share one branch; the message, possibly null, is passed
                // through as the communication error's detail.
                collector.emit(Resource.Failure(FailureType.NativeProtocol.CommunicationError(cause.message)))
            }

            is OutOfPaperException -> {
                // The printingWillContinue flag is copied from the exception so callers can tell
                // whether printing goes on after this failure.
                collector.emit(Resource.Failure(FailureType.NativeProtocol.OutOfPaper(cause.printingWillContinue)))
            }

            is CardPaymentDeniedException -> {
                collector.emit(Resource.Failure(FailureType.NativeProtocol.CardPaymentDenied))
            }

            is CardPaymentNotFoundException -> {
                collector.emit(Resource.Failure(FailureType.NativeProtocol.CardPaymentNotFound))
            }

            is CardPaymentInProgressException -> {
                collector.emit(Resource.Failure(FailureType.NativeProtocol.CardPaymentInProgressException))
            }

            is BlockingSituationException -> {
                collector.emit(Resource.Failure(FailureType.NativeProtocol.BlockingSituation))
            }

            is CannotBePerformedException -> {
                // Same forwarding of printingWillContinue as in the out-of-paper case.
                collector.emit(Resource.Failure(FailureType.NativeProtocol.CannotBePerformed(cause.printingWillContinue)))
            }

            is DailyClosureRequiredException -> {
                collector.emit(Resource.Failure(FailureType.NativeProtocol.DailyClosureRequired))
            }

            is LicenseIssueException -> {
                collector.emit(Resource.Failure(FailureType.NativeProtocol.LicenseIssue))
            }

            is UnsupportedEncodingCharsetException -> {
                // Encoding errors are reported as an unexpected result carrying the exception
                // message, not as a communication error.
                collector.emit(Resource.Failure(FailureType.NativeProtocol.UnexpectedResult(cause.message)))
            }

            is SerialDeviceNotConnectedException -> {
                collector.emit(Resource.Failure(FailureType.NativeProtocol.SerialDeviceNotConnected))
            }

            else -> collector.emit(cause.platformExceptionToResource())
        }
    }
}
