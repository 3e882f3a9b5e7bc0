/*
 * Turns a failure from sending commands into a Resource.Failure emitted on the given collector,
 * after logging the exception with its message. Each recognised exception type maps to one
 * FailureType.NativeProtocol case. Where a case takes a printingWillContinue flag or a message,
 * that value is carried over from the exception. Ordinary coroutine cancellation is rethrown
 * rather than emitted, and any exception not matched here goes to platformExceptionToResource,
 * whose result is emitted instead.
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

private class SendCommandsErrorHandler {
    suspend operator fun invoke(
        collector: FlowCollector<Resource<NativeProtocolResponse.Raw, FailureType.NativeProtocol>>,
        exception: Throwable,
    ) {
        // Logging runs before the type check, so cancellations that are rethrown below are logged
        // as well.
        log { Event.Error.Verbose(exception, "Error response: ${exception.message}") }
        // Branches are tested in order, and java.util.concurrent.CancellationException extends
        // IllegalStateException. The cancellation branch must therefore stay above the
        // IllegalStateException branch, or cancellations would be emitted as CommunicationError
        // instead of being rethrown.
        when (exception) {
            is CancellationException -> when (exception) {
                is TimeoutCancellationException -> {
                    // TimeoutCancellationException is the coroutine timeout case and is emitted as
                    // a host connect timeout. Every other cancellation is rethrown so that
                    // coroutine cancellation keeps propagating.
                    collector.emit(Resource.Failure(FailureType.NativeProtocol.HostConnectTimeout))
                }
                else -> throw exception
            }
            is SocketTimeoutException -> {
                // A socket read timeout maps to HostResponseTimeout, which is kept separate from
                // the connect timeout above.
                collector.emit(Resource.Failure(FailureType.NativeProtocol.HostResponseTimeout))
            }
            is IllegalStateException, is IllegalArgumentException -> {
                // Any other IllegalStateException or IllegalArgumentException becomes
                // CommunicationError with the exception message, which may be null.
                collector.emit(
                    Resource.Failure(
                        FailureType.NativeProtocol.CommunicationError(exception.message)
                    )
                )
            }
            is OutOfPaperException -> {
                // The printingWillContinue flag is copied from the exception, so the failure
                // carries the same value the device error reported.
                collector.emit(
                    Resource.Failure(
                        FailureType.NativeProtocol.OutOfPaper(
                            printingWillContinue = exception.printingWillContinue,
                        )
                    )
                )
            }
            is CardPaymentDeniedException -> {
                collector.emit(Resource.Failure(FailureType.NativeProtocol.CardPaymentDenied))
            }
            is CardPaymentNotFoundException -> {
                collector.emit(Resource.Failure(FailureType.NativeProtocol.CardPaymentNotFound))
            }
            is CardPaymentInProgressException -> {
                collector.emit(
                    Resource.Failure(FailureType.NativeProtocol.CardPaymentInProgressException)
                )
            }
            is BlockingSituationException -> {
                collector.emit(Resource.Failure(FailureType.NativeProtocol.BlockingSituation))
            }
            is CannotBePerformedException -> {
                collector.emit(
                    Resource.Failure(
                        FailureType.NativeProtocol.CannotBePerformed(
                            printingWillContinue = exception.printingWillContinue,
                        )
                    )
                )
            }
            is DailyClosureRequiredException -> {
                collector.emit(Resource.Failure(FailureType.NativeProtocol.DailyClosureRequired))
            }
            is LicenseIssueException -> {
                collector.emit(Resource.Failure(FailureType.NativeProtocol.LicenseIssue))
            }
            is UnsupportedEncodingCharsetException -> {
                // An unsupported charset is reported as UnexpectedResult with the exception
                // message, not as a communication error.
                collector.emit(
                    Resource.Failure(
                        FailureType.NativeProtocol.UnexpectedResult(exception.message)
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
                // Anything not matched above is converted by platformExceptionToResource and
                // emitted unchanged.
                collector.emit(
                    platformExceptionToResource(exception)
                )
            }
        }
    }
}
