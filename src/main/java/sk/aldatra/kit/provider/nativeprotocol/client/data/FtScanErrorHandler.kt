/*
 * Turns a throwable raised while reading an FtScan response into a single value emitted on the
 * same flow, after an error event has first been passed to log. The when is matched from top to
 * bottom, so any exception type that extends another must sit above that supertype's branch. Every
 * branch emits exactly one value, except the general cancellation branch, which rethrows so that
 * cancellation still reaches the coroutine. The protocol's own exception types map to the matching
 * NativeProtocol failures, and anything unmatched falls through to platformExceptionToResource.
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

/**
 * Because this is an extension on FlowCollector, emit sends the failure to whoever collects this
 * flow. ErrorResponseEvent is passed to log as a factory, so its Event is built only when log
 * invokes it.
 */
internal suspend fun FlowCollector<Resource<NativeProtocolResponse.FtScanRead, FailureType.NativeProtocol>>.ftScanErrorHandler(
    e: Throwable
) = log(
    ErrorResponseEvent(e)
).run {
    // TimeoutCancellationException extends CancellationException, so this branch must stay above
    // the general cancellation branch. If it were moved below, an expired coroutine timeout would
    // be rethrown instead of being reported as HostConnectTimeout.
    when (e) {
        is TimeoutCancellationException -> {
            emit(
                Resource.Failure(FailureType.NativeProtocol.HostConnectTimeout)
            )
        }

        // Any other cancellation is propagated
        is CancellationException -> throw e

        is SocketTimeoutException -> {
            // This timeout comes from the socket itself rather than from a coroutine timeout
            // block, and it maps to HostResponseTimeout, which is kept separate from
            // HostConnectTimeout above.
            emit(
                Resource.Failure(FailureType.NativeProtocol.HostResponseTimeout)
            )
        }

        is IllegalStateException,
        is IllegalArgumentException -> {
            // Both standard state and argument errors become CommunicationError; errorMessage is
            // null when the exception has no message.
            emit(
                Resource.Failure(
                    FailureType.NativeProtocol.CommunicationError(
                        errorMessage = e.message
                    )
                )
            )
        }

        is OutOfPaperException -> {
            // This class represents `out of paper` error.
            // Comes with flag if printing will continue after it.
            emit(
                Resource.Failure(
                    FailureType.NativeProtocol.OutOfPaper(
                        printingWillContinue = e.printingWillContinue
                    )
                )
            )
        }

        is CardPaymentDeniedException -> {
            // This class represents `card payment was denied` error.
            emit(Resource.Failure(FailureType.NativeProtocol.CardPaymentDenied))
        }

        is CardPaymentNotFoundException -> {
            // This class represents `card payment item was not found` error.
            emit(Resource.Failure(FailureType.NativeProtocol.CardPaymentNotFound))
        }

        is CardPaymentInProgressException -> {
            // This class represents `card payment is in progress` error.
            emit(Resource.Failure(FailureType.NativeProtocol.CardPaymentInProgressException))
        }

        is BlockingSituationException -> {
            // This class represents `blocking situation` error.
            emit(Resource.Failure(FailureType.NativeProtocol.BlockingSituation))
        }

        is CannotBePerformedException -> {
            // This class represents `cannot be performed` error.
            emit(
                Resource.Failure(
                    FailureType.NativeProtocol.CannotBePerformed(
                        printingWillContinue = e.printingWillContinue
                    )
                )
            )
        }

        is DailyClosureRequiredException -> {
            // This class represents `daily closure is required` error.
            emit(Resource.Failure(FailureType.NativeProtocol.DailyClosureRequired))
        }

        is LicenseIssueException -> {
            // This class represents `license issue` error.
            emit(Resource.Failure(FailureType.NativeProtocol.LicenseIssue))
        }

        is UnsupportedEncodingCharsetException -> {
            // Charset failures have no failure type of their own: the exception message is carried
            // into UnexpectedResult, and it is null if the exception has none.
            emit(
                Resource.Failure(
                    FailureType.NativeProtocol.UnexpectedResult(
                        unknownResultMessage = e.message
                    )
                )
            )
        }

        is SerialDeviceNotConnectedException -> {
            // USB RS232 variant
            emit(Resource.Failure(FailureType.NativeProtocol.SerialDeviceNotConnected))
        }

        else -> {
            // Any throwable that no branch above matches is converted by
            // platformExceptionToResource, and that result is emitted unchanged.
            val failure = platformExceptionToResource(e)
            emit(failure)
        }
    }
}
