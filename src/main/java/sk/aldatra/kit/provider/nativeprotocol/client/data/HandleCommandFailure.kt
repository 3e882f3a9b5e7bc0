/*
 * Turns a command error into a failure Resource emitted on the response flow, so collectors
 * receive a failure value instead of an exception. Every error is logged first. Each branch then
 * maps one exception type to a NativeProtocol failure kind, copying printingWillContinue or the
 * message where the exception carries them. Errors that match no listed type go to the shared
 * platform mapping.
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
import sk.aldatra.kit.tool.common.utils.platformExceptionToResource
import sk.aldatra.kit.tool.common.model.FailureType
import sk.aldatra.kit.tool.common.model.Resource
import sk.aldatra.kit.tool.logging.Event

/**
 * Logs the failure and emits the matching failure resource; cancellations other than timeouts are rethrown.
 */
private suspend fun FlowCollector<Resource<NativeProtocolResponse.Code, FailureType.NativeProtocol>>.handleCommandFailure(
    error: Throwable,
) {
    // Logged before the match, so even cancellations that are rethrown below leave a verbose error
    // event.
    log { Event.Error.Verbose(error, "Error response: ${error.message}") }

    // Branches are tested in order, so an error matching more than one listed type gets the
    // failure of the first.
    when (error) {
        is CancellationException -> {
            // TimeoutCancellationException, raised by withTimeout, is a CancellationException
            // subtype, so it can only be told apart inside this branch; it becomes a
            // connect-timeout failure instead of ending the flow.
            if (error is TimeoutCancellationException) {
                emit(Resource.Failure(FailureType.NativeProtocol.HostConnectTimeout))
            } else {
                // Rethrowing lets coroutine cancellation keep propagating; emitting a failure here
                // would swallow it.
                throw error
            }
        }
        is SocketTimeoutException -> {
            // A socket timeout maps to a response timeout, kept separate from the coroutine
            // timeout above.
            emit(Resource.Failure(FailureType.NativeProtocol.HostResponseTimeout))
        }
        is IllegalStateException,
        is IllegalArgumentException,
        -> {
            // detail carries the exception message as is, which may be null.
            emit(
                Resource.Failure(
                    FailureType.NativeProtocol.CommunicationError(
                        detail = error.message,
                    ),
                ),
            )
        }
        is OutOfPaperException -> {
            // The printingWillContinue flag from the exception is carried into the failure.
            emit(
                Resource.Failure(
                    FailureType.NativeProtocol.OutOfPaper(printingWillContinue = error.printingWillContinue),
                ),
            )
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
            emit(
                Resource.Failure(
                    FailureType.NativeProtocol.CannotBePerformed(printingWillContinue = error.printingWillContinue),
                ),
            )
        }
        is DailyClosureRequiredException -> {
            emit(Resource.Failure(FailureType.NativeProtocol.DailyClosureRequired))
        }
        is LicenseIssueException -> {
            emit(Resource.Failure(FailureType.NativeProtocol.LicenseIssue))
        }
        is UnsupportedEncodingCharsetException -> {
            // The encoding problem is reported as an unexpected result, passing the message along.
            emit(Resource.Failure(FailureType.NativeProtocol.UnexpectedResult(error.message)))
        }
        is SerialDeviceNotConnectedException -> {
            emit(Resource.Failure(FailureType.NativeProtocol.SerialDeviceNotConnected))
        }
        else -> {
            // Any other error, such as an IOException that is not a socket timeout, falls back to
            // the shared platform mapping.
            emit(platformExceptionToResource(error))
        }
    }
}
