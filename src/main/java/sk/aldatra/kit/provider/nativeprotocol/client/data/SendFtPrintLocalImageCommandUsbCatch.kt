/*
 * Turns an exception from the USB send flow into a single Failure emission, after logging it. Each
 * known protocol exception maps to its own FailureType. Timeouts and state or argument errors map
 * to timeout or communication failures, and anything else goes through
 * platformExceptionToResource. Ordinary cancellation is rethrown rather than emitted.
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

class SendFtPrintLocalImageCommandUsbCatch {

    /**
     * Called from the flow's catch operator with that flow's collector, so an emitted Failure
     * becomes the flow's last value and the exception goes no further.
     */
    suspend operator fun invoke(
        collector: FlowCollector<Resource<NativeProtocolResponse.General, FailureType.NativeProtocol>>,
        e: Throwable
    ) {
        // Logging happens before the when, so every exception is logged, including a cancellation
        // that is then rethrown.
        log(SendFtPrintLocalImageCommandUsbCatchLog(e))
        // Branches are tested top to bottom and the first matching type wins, so reordering them
        // can change the emitted failure whenever an exception matches more than one branch.
        when (e) {
            is CancellationException -> {
                // TimeoutCancellationException, as thrown by kotlinx withTimeout, is itself a
                // CancellationException, so it must be singled out inside this branch. It is
                // reported as HostConnectTimeout, while any other cancellation is rethrown so the
                // coroutine ends as cancelled instead of emitting a failure.
                if (e is TimeoutCancellationException) {
                    collector.emit(
                        Resource.Failure(
                            FailureType.NativeProtocol.HostConnectTimeout
                        )
                    )
                } else {
                    // rethrow CancellationException when the flow is being cancelled
                    throw e
                }
            }
            is SocketTimeoutException -> {
                // A socket read timeout becomes HostResponseTimeout, kept apart from
                // HostConnectTimeout above.
                collector.emit(
                    Resource.Failure(
                        FailureType.NativeProtocol.HostResponseTimeout
                    )
                )
            }
            is IllegalStateException, is IllegalArgumentException -> {
                // Both exception types share one CommunicationError carrying the exception
                // message, which may be null.
                collector.emit(
                    Resource.Failure(
                        FailureType.NativeProtocol.CommunicationError(
                            e.message
                        )
                    )
                )
            }
            is OutOfPaperException -> {
                // The exception's printingWillContinue flag is copied unchanged into the failure.
                // CannotBePerformed below does the same.
                collector.emit(
                    Resource.Failure(
                        FailureType.NativeProtocol.OutOfPaper(
                            e.printingWillContinue
                        )
                    )
                )
            }
            is CardPaymentDeniedException -> {
                collector.emit(
                    Resource.Failure(
                        FailureType.NativeProtocol.CardPaymentDenied
                    )
                )
            }
            is CardPaymentNotFoundException -> {
                collector.emit(
                    Resource.Failure(
                        FailureType.NativeProtocol.CardPaymentNotFound
                    )
                )
            }
            is CardPaymentInProgressException -> {
                collector.emit(
                    Resource.Failure(
                        FailureType.NativeProtocol.CardPaymentInProgressException
                    )
                )
            }
            is BlockingSituationException -> {
                collector.emit(
                    Resource.Failure(
                        FailureType.NativeProtocol.BlockingSituation
                    )
                )
            }
            is CannotBePerformedException -> {
                collector.emit(
                    Resource.Failure(
                        FailureType.NativeProtocol.CannotBePerformed(
                            e.printingWillContinue
                        )
                    )
                )
            }
            is DailyClosureRequiredException -> {
                collector.emit(
                    Resource.Failure(
                        FailureType.NativeProtocol.DailyClosureRequired
                    )
                )
            }
            is LicenseIssueException -> {
                collector.emit(
                    Resource.Failure(
                        FailureType.NativeProtocol.LicenseIssue
                    )
                )
            }
            is UnsupportedEncodingCharsetException -> {
                // An encoding problem is reported as UnexpectedResult with the exception message,
                // not as a communication error.
                collector.emit(
                    Resource.Failure(
                        FailureType.NativeProtocol.UnexpectedResult(
                            e.message
                        )
                    )
                )
            }
            is SerialDeviceNotConnectedException -> {
                collector.emit(
                    Resource.Failure(
                        FailureType.NativeProtocol.SerialDeviceNotConnected
                    )
                )
            }
            else -> {
                // Every type not matched above is converted by platformExceptionToResource and
                // emitted as returned.
                collector.emit(e.platformExceptionToResource())
            }
        }
    }
}
