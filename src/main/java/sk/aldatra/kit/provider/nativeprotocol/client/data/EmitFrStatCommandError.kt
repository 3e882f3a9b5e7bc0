/*
 * Logs a throwable raised while running an FR stat command, then turns it into a failure Resource
 * and emits it to the collector. Timeouts, socket errors, protocol exceptions and device errors
 * each map to a fixed FailureType.NativeProtocol case. Anything unrecognised is handed to the
 * shared platform mapper. The only case that emits nothing is a non-timeout cancellation, which is
 * rethrown.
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

internal suspend fun FlowCollector<Resource<NativeProtocolResponse.FrStat, FailureType.NativeProtocol>>.emitFrStatCommandError(
    e: Throwable,
) {
    // The log runs before the branch is chosen, so even a cancellation that is rethrown below is
    // logged.
    log { Event.Error.Verbose(e, "Error response: ${e.message}") }
    // The first matching branch wins. java.util.concurrent.CancellationException extends
    // IllegalStateException, so this branch must stay above the IllegalStateException one, or
    // cancellations would be reported as CommunicationError.
    when (e) {
        is CancellationException -> {
            // TimeoutCancellationException is a CancellationException subclass, so a coroutine
            // timeout lands here and is reported as a connect timeout rather than propagated.
            if (e is TimeoutCancellationException) {
                emit(Resource.Failure(FailureType.NativeProtocol.HostConnectTimeout))
            } else {
                // Rethrowing lets ordinary cancellation reach the caller; no failure is emitted
                // for it.
                throw e
            }
        }

        is SocketTimeoutException -> {
            // A socket read timeout maps to a response timeout, which is kept apart from the
            // coroutine-timeout case above.
            emit(Resource.Failure(FailureType.NativeProtocol.HostResponseTimeout))
        }

        is IllegalStateException, is IllegalArgumentException -> {
            // The exception message is passed through as-is and may be null.
            emit(Resource.Failure(FailureType.NativeProtocol.CommunicationError(e.message)))
        }

        is OutOfPaperException -> {
            // Whether printing will continue is copied from the exception into the failure.
            emit(Resource.Failure(FailureType.NativeProtocol.OutOfPaper(e.printingWillContinue)))
        }

        is CardPaymentDeniedException -> {
            emit(Resource.Failure(FailureType.NativeProtocol.CardPaymentDenied))
        }

        is CardPaymentNotFoundException -> {
            emit(Resource.Failure(FailureType.NativeProtocol.CardPaymentNotFound))
        }

        is CardPaymentInProgressException -> {
            emit(Resource.Failure(FailureType.NativeProtocol.CardPaymentInProgressException))
        }

        is BlockingSituationException -> {
            emit(Resource.Failure(FailureType.NativeProtocol.BlockingSituation))
        }

        is CannotBePerformedException -> {
            // As with out-of-paper, the printingWillContinue flag from the exception is kept.
            emit(Resource.Failure(FailureType.NativeProtocol.CannotBePerformed(e.printingWillContinue)))
        }

        is DailyClosureRequiredException -> {
            emit(Resource.Failure(FailureType.NativeProtocol.DailyClosureRequired))
        }

        is LicenseIssueException -> {
            emit(Resource.Failure(FailureType.NativeProtocol.LicenseIssue))
        }

        is UnsupportedEncodingCharsetException -> {
            // Charset problems surface as UnexpectedResult carrying the exception message, not as
            // a communication error.
            emit(Resource.Failure(FailureType.NativeProtocol.UnexpectedResult(e.message)))
        }

        is SerialDeviceNotConnectedException -> {
            emit(Resource.Failure(FailureType.NativeProtocol.SerialDeviceNotConnected))
        }

        else -> {
            // Unmatched throwables go to the general platform mapper, and its Resource is emitted
            // unchanged.
            emit(e.platformExceptionToResource())
        }
    }
}
