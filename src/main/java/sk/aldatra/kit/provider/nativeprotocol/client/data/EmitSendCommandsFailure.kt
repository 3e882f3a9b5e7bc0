/*
 * Turns a failure raised while sending native-protocol commands into a single Resource.Failure
 * emitted on the current flow, after logging it. Known protocol exceptions map to the matching
 * FailureType.NativeProtocol value. Timeouts are split into connect and response cases, other
 * cancellations are rethrown, and anything unmatched goes through platformExceptionToResource.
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
 * Call this from inside a flow of the same Resource type. Each call either emits exactly one
 * failure or rethrows.
 */
private suspend fun FlowCollector<Resource<NativeProtocolResponse.General, FailureType.NativeProtocol>>.emitSendCommandsFailure(
    e: Throwable,
) {
    // Every throwable is logged before it is mapped, including a cancellation that the next steps
    // rethrow.
    log { Event.Error.Verbose(e, "Error response: ${e.message}") }
    when (e) {
        is TimeoutCancellationException -> {
            // TimeoutCancellationException is itself a CancellationException. This branch must
            // stay above the general cancellation branch, or a coroutine timeout would be rethrown
            // instead of reported.
            emit(Resource.Failure(FailureType.NativeProtocol.HostConnectTimeout))
        }

        // Any other cancellation is propagated to the caller.
        is CancellationException -> {
            throw e
        }

        is SocketTimeoutException -> {
            // A socket-level timeout means the host did not answer in time, which is kept apart
            // from the coroutine timeout above.
            emit(Resource.Failure(FailureType.NativeProtocol.HostResponseTimeout))
        }

        is IllegalStateException,
        is IllegalArgumentException -> {
            // Branches are tried top to bottom. Any protocol exception further down that
            // subclasses either of these types would be caught here instead.
            emit(Resource.Failure(FailureType.NativeProtocol.CommunicationError(e.message)))
        }

        is OutOfPaperException -> {
            // The printingWillContinue flag is carried over so the caller can tell whether
            // printing resumes.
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
            emit(Resource.Failure(FailureType.NativeProtocol.CannotBePerformed(e.printingWillContinue)))
        }

        is DailyClosureRequiredException -> {
            emit(Resource.Failure(FailureType.NativeProtocol.DailyClosureRequired))
        }

        is LicenseIssueException -> {
            emit(Resource.Failure(FailureType.NativeProtocol.LicenseIssue))
        }

        is UnsupportedEncodingCharsetException -> {
            emit(Resource.Failure(FailureType.NativeProtocol.UnexpectedResult(e.message)))
        }

        is SerialDeviceNotConnectedException -> {
            emit(Resource.Failure(FailureType.NativeProtocol.SerialDeviceNotConnected))
        }

        else -> {
            // Anything not matched above is converted by the shared platform mapping.
            emit(e.platformExceptionToResource())
        }
    }
}
