/*
 * Turns a failure from sending order print commands into a failure value emitted on the flow,
 * instead of an exception. The throwable is logged first, and plain cancellation is rethrown.
 * Every other throwable is matched by type to a native protocol failure, and anything unmatched
 * goes to the platform helper. It takes the collector and the throwable in the shape a flow catch
 * handler receives them.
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

internal class SendOrderPrintCommandsErrorHandler {

    suspend operator fun invoke(
        flowCollector: FlowCollector<Resource<NativeProtocolResponse.General, FailureType.NativeProtocol>>,
        throwable: Throwable
    ) {
        // Logging runs before the cancellation check, so even rethrown cancellations are recorded.
        log { Event.Error.Verbose(throwable, "Error response: ${throwable.message}") }

        // Plain cancellation must propagate so the coroutine can stop.
        // TimeoutCancellationException is a CancellationException subclass, so it is let through
        // here to become a failure value.
        if (throwable is CancellationException && throwable !is TimeoutCancellationException) {
            throw throwable
        }

        // Branches are tried top to bottom and the first match wins. The CancellationException
        // branch is reached only by a timeout, which becomes HostConnectTimeout, while a socket
        // read timeout becomes HostResponseTimeout.
        val errorMessage = when (throwable) {
            is CancellationException -> Resource.Failure(FailureType.NativeProtocol.HostConnectTimeout)
            is SocketTimeoutException -> Resource.Failure(FailureType.NativeProtocol.HostResponseTimeout)
            is IllegalStateException, is IllegalArgumentException -> {
                // Validation errors from require or check keep their possibly null message as the
                // description.
                Resource.Failure(
                    FailureType.NativeProtocol.CommunicationError(
                        description = throwable.message
                    )
                )
            }

            is OutOfPaperException -> {
                // Only this branch and CannotBePerformed carry the exception's
                // printingWillContinue flag; the other branches map to fixed values.
                Resource.Failure(
                    FailureType.NativeProtocol.OutOfPaper(
                        printContinue = throwable.printingWillContinue
                    )
                )
            }

            is CardPaymentDeniedException -> Resource.Failure(FailureType.NativeProtocol.CardPaymentDenied)
            is CardPaymentNotFoundException -> Resource.Failure(FailureType.NativeProtocol.CardPaymentNotFound)
            is CardPaymentInProgressException -> Resource.Failure(FailureType.NativeProtocol.CardPaymentInProgressException)
            is BlockingSituationException -> Resource.Failure(FailureType.NativeProtocol.BlockingSituation)
            is CannotBePerformedException -> {
                Resource.Failure(
                    FailureType.NativeProtocol.CannotBePerformed(
                        printContinue = throwable.printingWillContinue
                    )
                )
            }

            is DailyClosureRequiredException -> Resource.Failure(FailureType.NativeProtocol.DailyClosureRequired)
            is LicenseIssueException -> Resource.Failure(FailureType.NativeProtocol.LicenseIssue)
            is UnsupportedEncodingCharsetException -> {
                // An encoding problem is reported as an unexpected result with the exception
                // message, not as a communication error.
                Resource.Failure(
                    failureType = FailureType.NativeProtocol.UnexpectedResult(throwable.message)
                )
            }

            is SerialDeviceNotConnectedException -> {
                Resource.Failure(FailureType.NativeProtocol.SerialDeviceNotConnected)
            }

            else -> {
                // Any other exception is mapped by the platform helper.
                platformExceptionToResource(throwable)
            }
        }
        // Exactly one failure is emitted for each handled throwable.
        flowCollector.emit(errorMessage)
    }
}
