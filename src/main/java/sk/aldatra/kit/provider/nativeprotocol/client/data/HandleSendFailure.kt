/*
 * Turns a throwable raised while sending native-protocol commands into one failure value emitted
 * on the receiving flow collector. It first logs the throwable, then takes the first matching
 * branch of a type-ordered when. Most domain exceptions map one-to-one to a
 * FailureType.NativeProtocol case, and some of those cases carry printingWillContinue or the
 * exception message. Cancellation is rethrown instead of emitted, and any other throwable is
 * handed to platformExceptionToResource.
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
 * Internal suspend function that handles failures encountered while sending commands to the
 * native protocol client. It translates various exceptions into more specific [FailureType.NativeProtocol]
 * failures, and emits the appropriate [Resource.Failure] to the [FlowCollector].
 */
@Suppress("CyclomaticComplexMethod")
internal suspend fun FlowCollector<Resource<NativeProtocolResponse.General, FailureType.NativeProtocol>>.handleSendFailure(throwable: Throwable) {
    // Logging comes before the when, so every throwable leaves a verbose error event, including a
    // cancellation that is rethrown below.
    log {
        Event.Error.Verbose(
            throwable = throwable,
            message = "Error response: ${throwable.message}"
        )
    }
    // Branches are checked top-down and the first type match wins, so a subclass is handled by
    // whichever supertype appears earlier; reordering branches changes the emitted failure.
    when (throwable) {
        is TimeoutCancellationException -> {
            // This branch must stay above the CancellationException branch, because a coroutine
            // timeout is itself a CancellationException and would otherwise be rethrown instead of
            // reported as HostConnectTimeout.
            emit(Resource.Failure(FailureType.NativeProtocol.HostConnectTimeout))
        }
        is SocketTimeoutException -> {
            // A socket read timeout is reported as the host not responding, which is kept apart
            // from the coroutine timeout above.
            emit(Resource.Failure(FailureType.NativeProtocol.HostResponseTimeout))
        }
        is CancellationException -> {
            // Rethrowing keeps coroutine cancellation working; emitting a failure here would
            // swallow the cancellation and let the collecting coroutine carry on.
            throw throwable
        }
        is IllegalStateException, is IllegalArgumentException -> {
            // The exception message, which may be null, is passed through as the communication
            // error detail.
            emit(
                Resource.Failure(
                    FailureType.NativeProtocol.CommunicationError(
                        throwable.message
                    )
                )
            )
        }
        is OutOfPaperException -> emit(
            Resource.Failure(
                FailureType.NativeProtocol.OutOfPaper(
                    throwable.printingWillContinue
                )
            )
        )
        is CardPaymentDeniedException -> emit(Resource.Failure(FailureType.NativeProtocol.CardPaymentDenied))
        is CardPaymentNotFoundException -> emit(Resource.Failure(FailureType.NativeProtocol.CardPaymentNotFound))
        is CardPaymentInProgressException -> emit(Resource.Failure(FailureType.NativeProtocol.CardPaymentInProgressException))
        is BlockingSituationException -> emit(Resource.Failure(FailureType.NativeProtocol.BlockingSituation))
        is CannotBePerformedException -> emit(
            Resource.Failure(
                FailureType.NativeProtocol.CannotBePerformed(
                    throwable.printingWillContinue
                )
            )
        )
        is DailyClosureRequiredException -> emit(Resource.Failure(FailureType.NativeProtocol.DailyClosureRequired))
        is LicenseIssueException -> emit(Resource.Failure(FailureType.NativeProtocol.LicenseIssue))
        is UnsupportedEncodingCharsetException -> emit(
            Resource.Failure(
                FailureType.NativeProtocol.UnexpectedResult(
                    throwable.message
                )
            )
        )
        is SerialDeviceNotConnectedException -> emit(Resource.Failure(FailureType.NativeProtocol.SerialDeviceNotConnected))
        else -> {
            // Any throwable not matched by an earlier branch is converted by
            // platformExceptionToResource, and that result is emitted unchanged.
            emit(throwable.platformExceptionToResource())
        }
    }
}
