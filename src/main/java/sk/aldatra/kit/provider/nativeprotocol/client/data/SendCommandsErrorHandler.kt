/*
 * Turns a failure from sending native-protocol commands into a Failure emitted on the flow, so the
 * collector gets a typed error instead of an exception. Each cause is logged first. It is then
 * matched top to bottom against known exception types, each mapped to one
 * FailureType.NativeProtocol case, and unmatched causes go to platformExceptionToResource.
 * Coroutine cancellation is the only cause that is rethrown rather than emitted.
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

internal suspend fun FlowCollector<Resource<NativeProtocolResponse.General, FailureType.NativeProtocol>>.sendCommandsErrorHandler(
    cause: Throwable
) {
    // Logging happens before matching, so even cancellations rethrown below leave an error entry.
    log {
        Event.Error.Verbose(
            cause,
            "Error response: ${cause.message}"
        )
    }
    // Order matters here. TimeoutCancellationException extends CancellationException, so its
    // branch must come first, or timeouts would be rethrown instead of reported.
    when (cause) {
        is TimeoutCancellationException -> {
            // A withTimeout expiry arrives here and is kept apart from the socket read timeout
            // handled below.
            emit(Resource.Failure(FailureType.NativeProtocol.HostConnectTimeout))
        }

        is CancellationException -> throw cause

        is SocketTimeoutException -> {
            emit(Resource.Failure(FailureType.NativeProtocol.HostResponseTimeout))
        }

        is IllegalStateException,
        is IllegalArgumentException -> {
            // State and argument errors pass their message, which may be null, as the
            // communication error detail.
            emit(Resource.Failure(FailureType.NativeProtocol.CommunicationError(cause.message)))
        }

        is OutOfPaperException -> {
            // The printingWillContinue flag is carried into the failure so collectors can tell
            // whether printing resumes.
            emit(Resource.Failure(FailureType.NativeProtocol.OutOfPaper(cause.printingWillContinue)))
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
            // This passes printingWillContinue through, the same as the OutOfPaper branch.
            emit(Resource.Failure(FailureType.NativeProtocol.CannotBePerformed(cause.printingWillContinue)))
        }

        is DailyClosureRequiredException -> {
            emit(Resource.Failure(FailureType.NativeProtocol.DailyClosureRequired))
        }

        is LicenseIssueException -> {
            emit(Resource.Failure(FailureType.NativeProtocol.LicenseIssue))
        }

        is UnsupportedEncodingCharsetException -> {
            // An unsupported charset is reported as an unexpected result, with its message, rather
            // than as a communication error.
            emit(Resource.Failure(FailureType.NativeProtocol.UnexpectedResult(cause.message)))
        }

        is SerialDeviceNotConnectedException -> {
            emit(Resource.Failure(FailureType.NativeProtocol.SerialDeviceNotConnected))
        }

        else -> {
            // Any other throwable falls back to the shared platform conversion, which builds the
            // emitted resource.
            emit(cause.platformExceptionToResource())
        }
    }
}
