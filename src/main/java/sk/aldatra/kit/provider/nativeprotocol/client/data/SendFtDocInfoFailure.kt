/*
 * Turns a Throwable caught while sending an FtDocInfo request into a Resource.Failure, emits it
 * into the response flow, and logs the error verbosely first. Each known exception type maps to
 * one NativeProtocol failure type. Some failures carry the exception's message or its
 * printingWillContinue flag. Anything unmatched goes through platformExceptionToResource. A
 * cancellation that is not a timeout is re-thrown instead of emitted, and branches are checked top
 * to bottom, so the first matching type wins.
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

internal suspend fun FlowCollector<Resource<NativeProtocolResponse.FtDocInfo, FailureType.NativeProtocol>>.emitSendFtDocInfoFailure(
    e: Throwable,
) {
    // Logged before the branch so that every error leaves a trace, including a cancellation that
    // is re-thrown below.
    log { Event.Error.Verbose(e, "Error response: ${e.message}") }
    // The cancellation branch must stay above the IllegalStateException branch.
    // CancellationException extends IllegalStateException, so moving it lower would turn
    // cancellations and timeouts into CommunicationError.
    when (e) {
        // a timeout is reported as a failure, any other cancellation is re-thrown
        is CancellationException -> {
            // TimeoutCancellationException is what kotlinx withTimeout throws, so it is told apart
            // from an ordinary cancellation by its type alone.
            val timeout = e is TimeoutCancellationException
            if (timeout) {
                emit(Resource.Failure(FailureType.NativeProtocol.HostConnectTimeout))
            } else {
                // Emitting here instead would keep the flow producing values after its scope was
                // cancelled.
                throw e
            }
        }

        is SocketTimeoutException -> {
            // A socket timing out is reported as a response timeout, separate from the coroutine
            // timeout handled above.
            emit(Resource.Failure(FailureType.NativeProtocol.HostResponseTimeout))
        }

        is IllegalStateException,
        is IllegalArgumentException -> {
            emit(Resource.Failure(FailureType.NativeProtocol.CommunicationError(e.message)))
        }

        is OutOfPaperException -> {
            // printingWillContinue is passed through so the caller learns whether printing will
            // continue.
            emit(
                Resource.Failure(
                    FailureType.NativeProtocol.OutOfPaper(e.printingWillContinue),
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
                    FailureType.NativeProtocol.CannotBePerformed(e.printingWillContinue),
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
            // Charset problems reuse UnexpectedResult with the exception message rather than a
            // dedicated failure type.
            emit(Resource.Failure(FailureType.NativeProtocol.UnexpectedResult(e.message)))
        }

        is SerialDeviceNotConnectedException -> {
            emit(Resource.Failure(FailureType.NativeProtocol.SerialDeviceNotConnected))
        }

        else -> emit(e.platformExceptionToResource())
    }
}
