/*
 * Turns a throwable raised while sending into a single failure emitted on the response flow. The
 * error is logged first, then matched by type in the order of the when branches, and the first
 * branch that matches wins. A timeout cancellation becomes a host connect timeout, while any other
 * cancellation is rethrown so that coroutine cancellation still propagates. The protocol
 * exceptions each map to their own NativeProtocol failure type, some carrying the exception
 * message or its printingWillContinue flag. Anything that matches no branch is handed to
 * platformExceptionToResource.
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

@Suppress(
    "CyclomaticComplexMethod",
    "LongMethod",
)
/**
 * Emits one failure for every input except a cancellation that is not a timeout, which is rethrown
 * without emitting anything.
 */
internal suspend fun FlowCollector<Resource<NativeProtocolResponse.General, FailureType.NativeProtocol>>.emitSendFailure(e: Throwable) {
    // Logging comes before the mapping, so rethrown cancellations are also recorded.
    log { Event.Error.Verbose(e, "Error response: ${e.message}") }
    when (e) {
        is CancellationException -> {
            // TimeoutCancellationException is a subclass of CancellationException.
            if (e is TimeoutCancellationException) {
                // kotlinx.coroutines throws this when a withTimeout limit expires, and here it is
                // reported as HostConnectTimeout instead of being treated as a real cancellation.
                emit(
                    Resource.Failure(
                        type = FailureType.NativeProtocol.HostConnectTimeout,
                    )
                )
            } else {
                // CancellationException for other reason should be propagated
                throw e
            }
        }
        is SocketTimeoutException -> {
            // This is kept apart from the coroutine timeout above, which maps to
            // HostConnectTimeout, not HostResponseTimeout.
            emit(
                Resource.Failure(
                    type = FailureType.NativeProtocol.HostResponseTimeout,
                )
            )
        }
        is IllegalStateException, is IllegalArgumentException -> {
            // Both standard state and argument exceptions become a communication error carrying
            // e.message, which may be null.
            emit(
                Resource.Failure(
                    type = FailureType.NativeProtocol.CommunicationError(e.message),
                )
            )
        }
        is OutOfPaperException -> {
            // The exception's printingWillContinue flag is passed through unchanged so the caller
            // receives it with the failure.
            emit(
                Resource.Failure(
                    type = FailureType.NativeProtocol.OutOfPaper(e.printingWillContinue),
                )
            )
        }
        is CardPaymentDeniedException -> {
            emit(
                Resource.Failure(
                    type = FailureType.NativeProtocol.CardPaymentDenied,
                )
            )
        }
        is CardPaymentNotFoundException -> {
            emit(
                Resource.Failure(
                    type = FailureType.NativeProtocol.CardPaymentNotFound,
                )
            )
        }
        is CardPaymentInProgressException -> {
            emit(
                Resource.Failure(
                    type = FailureType.NativeProtocol.CardPaymentInProgressException,
                )
            )
        }
        is BlockingSituationException -> {
            emit(
                Resource.Failure(
                    type = FailureType.NativeProtocol.BlockingSituation,
                )
            )
        }
        is CannotBePerformedException -> {
            // Like OutOfPaper, this failure carries the exception's printingWillContinue flag.
            emit(
                Resource.Failure(
                    type = FailureType.NativeProtocol.CannotBePerformed(e.printingWillContinue),
                )
            )
        }
        is DailyClosureRequiredException -> {
            emit(
                Resource.Failure(
                    type = FailureType.NativeProtocol.DailyClosureRequired,
                )
            )
        }
        is LicenseIssueException -> {
            emit(
                Resource.Failure(
                    type = FailureType.NativeProtocol.LicenseIssue,
                )
            )
        }
        is UnsupportedEncodingCharsetException -> {
            // An encoding charset problem is reported as UnexpectedResult with its message, not as
            // a communication error.
            emit(
                Resource.Failure(
                    type = FailureType.NativeProtocol.UnexpectedResult(e.message),
                )
            )
        }
        is SerialDeviceNotConnectedException -> {
            // This matches the exception thrown by getUsbSerialDevice when the device manager
            // holds no device.
            emit(
                Resource.Failure(
                    type = FailureType.NativeProtocol.SerialDeviceNotConnected,
                )
            )
        }
        else -> {
            // Every other throwable, including I/O errors other than SocketTimeoutException, is
            // converted by platformExceptionToResource and emitted as returned.
            val failure = platformExceptionToResource(e)
            emit(failure)
        }
    }
}
