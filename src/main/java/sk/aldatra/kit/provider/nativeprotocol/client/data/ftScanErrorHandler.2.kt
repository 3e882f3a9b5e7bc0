/*
 * Turns a throwable raised during an FtScan open request into a failure value, which it emits on
 * the caller's flow collector, so downstream code receives a Resource.Failure instead of an
 * exception. Every error is logged first. The first matching branch then picks a
 * FailureType.NativeProtocol. Known protocol exceptions map one to one, and anything unmatched
 * goes to platformExceptionToResource. Only a cancellation that is not a timeout escapes, and it
 * is thrown again after logging.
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
 * Returns normally after emitting exactly one failure value, unless the throwable is a non-timeout
 * cancellation, which is thrown again instead.
 */
internal suspend inline fun ftScanErrorHandler(
    collector: FlowCollector<Resource<NativeProtocolResponse.FtScanOpen, FailureType.NativeProtocol>>,
    e: Throwable
) {
    // Logging happens before the branch, so rethrown cancellations still leave an error event. The
    // message reads "null" when the throwable has none.
    log { Event.Error.Verbose(error = e, message = "Error response: ${e.message}") }
    when (e) {
        is CancellationException -> {
            // TimeoutCancellationException is a subtype of CancellationException, so it has to be
            // singled out inside this branch; a separate branch placed after this one would never
            // match.
            when (e) {
                is TimeoutCancellationException -> {
                    // A coroutine timeout becomes HostConnectTimeout. Any other cancellation is
                    // rethrown so that coroutine cancellation keeps propagating instead of being
                    // swallowed as a failure value.
                    collector.emit(
                        value = Resource.Failure(
                            type = FailureType.NativeProtocol.HostConnectTimeout
                        )
                    )
                }
                else -> throw e
            }
        }
        is SocketTimeoutException -> {
            // A SocketTimeoutException is reported as HostResponseTimeout, kept distinct from the
            // coroutine timeout above.
            collector.emit(
                value = Resource.Failure(
                    type = FailureType.NativeProtocol.HostResponseTimeout
                )
            )
        }
        is IllegalStateException, is IllegalArgumentException -> {
            // State and argument errors carry their possibly null message into CommunicationError.
            collector.emit(
                value = Resource.Failure(
                    type = FailureType.NativeProtocol.CommunicationError(
                        message = e.message
                    )
                )
            )
        }
        is OutOfPaperException -> {
            // The printingWillContinue flag is copied unchanged from the exception into the
            // failure.
            collector.emit(
                value = Resource.Failure(
                    type = FailureType.NativeProtocol.OutOfPaper(
                        printingWillContinue = e.printingWillContinue
                    )
                )
            )
        }
        is CardPaymentDeniedException -> {
            collector.emit(
                value = Resource.Failure(
                    type = FailureType.NativeProtocol.CardPaymentDenied
                )
            )
        }
        is CardPaymentNotFoundException -> {
            collector.emit(
                value = Resource.Failure(
                    type = FailureType.NativeProtocol.CardPaymentNotFound
                )
            )
        }
        is CardPaymentInProgressException -> {
            collector.emit(
                value = Resource.Failure(
                    type = FailureType.NativeProtocol.CardPaymentInProgressException
                )
            )
        }
        is BlockingSituationException -> {
            collector.emit(
                value = Resource.Failure(
                    type = FailureType.NativeProtocol.BlockingSituation
                )
            )
        }
        is CannotBePerformedException -> {
            // As with OutOfPaper, the exception's printingWillContinue flag is passed through
            // unchanged.
            collector.emit(
                value = Resource.Failure(
                    type = FailureType.NativeProtocol.CannotBePerformed(
                        printingWillContinue = e.printingWillContinue
                    )
                )
            )
        }
        is DailyClosureRequiredException -> {
            collector.emit(
                value = Resource.Failure(
                    type = FailureType.NativeProtocol.DailyClosureRequired
                )
            )
        }
        is LicenseIssueException -> {
            collector.emit(
                value = Resource.Failure(
                    type = FailureType.NativeProtocol.LicenseIssue
                )
            )
        }
        is UnsupportedEncodingCharsetException -> {
            // This exception is reported as UnexpectedResult carrying its message, not as
            // CommunicationError.
            collector.emit(
                value = Resource.Failure(
                    type = FailureType.NativeProtocol.UnexpectedResult(
                        message = e.message
                    )
                )
            )
        }
        is SerialDeviceNotConnectedException -> {
            collector.emit(
                value = Resource.Failure(
                    type = FailureType.NativeProtocol.SerialDeviceNotConnected
                )
            )
        }
        else -> {
            // A throwable that matches none of the branches above is mapped by
            // platformExceptionToResource, and that result is emitted as is.
            collector.emit(
                platformExceptionToResource(
                    exception = e
                )
            )
        }
    }
}
