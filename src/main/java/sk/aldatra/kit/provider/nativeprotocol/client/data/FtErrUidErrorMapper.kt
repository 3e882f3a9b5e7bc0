/*
 * Turns a throwable raised while producing an FtErrUid response into a failure resource and emits
 * it to the flow collector, so the flow ends with a value instead of an exception. The function
 * has the same shape as the handler taken by Flow.catch: it receives the collector and the cause.
 * Each cause is logged first and then matched against timeouts, argument or state errors and the
 * protocol's own exceptions. Anything not matched is handed to the shared platform conversion.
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

class FtErrUidErrorMapper : suspend (
    FlowCollector<Resource<NativeProtocolResponse.FtErrUid, FailureType.NativeProtocol>>,
    Throwable,
) -> Unit {

    override suspend fun invoke(
        collector: FlowCollector<Resource<NativeProtocolResponse.FtErrUid, FailureType.NativeProtocol>>,
        cause: Throwable,
    ) {
        // The cause is logged before matching, so a cancellation that is rethrown below is still
        // recorded.
        log { Event.Error.Verbose(cause, "Error response: ${cause.message}") }

        // Order matters here: TimeoutCancellationException is a CancellationException, so it is
        // tested inside that branch and becomes HostConnectTimeout. Any other cancellation is
        // rethrown so coroutine cancellation keeps propagating instead of turning into a failure.
        // IllegalStateException and IllegalArgumentException both become CommunicationError
        // carrying the message, which may be null. OutOfPaper and CannotBePerformed copy the
        // exception's printingWillContinue flag. UnsupportedEncodingCharsetException becomes
        // UnexpectedResult with its message.
        val result: Resource<NativeProtocolResponse.FtErrUid, FailureType.NativeProtocol> = when (cause) {
            is CancellationException -> when (cause) {
                is TimeoutCancellationException -> Resource.Failure(FailureType.NativeProtocol.HostConnectTimeout)
                else -> throw cause
            }
            is SocketTimeoutException -> Resource.Failure(FailureType.NativeProtocol.HostResponseTimeout)
            is IllegalStateException, is IllegalArgumentException -> Resource.Failure(
                FailureType.NativeProtocol.CommunicationError(
                    cause.message,
                ),
            )
            is OutOfPaperException -> Resource.Failure(
                FailureType.NativeProtocol.OutOfPaper(
                    cause.printingWillContinue,
                ),
            )
            is CardPaymentDeniedException -> Resource.Failure(
                FailureType.NativeProtocol.CardPaymentDenied,
            )
            is CardPaymentNotFoundException -> Resource.Failure(
                FailureType.NativeProtocol.CardPaymentNotFound,
            )
            is CardPaymentInProgressException -> Resource.Failure(
                FailureType.NativeProtocol.CardPaymentInProgressException,
            )
            is BlockingSituationException -> Resource.Failure(
                FailureType.NativeProtocol.BlockingSituation,
            )
            is CannotBePerformedException -> Resource.Failure(
                FailureType.NativeProtocol.CannotBePerformed(
                    cause.printingWillContinue,
                ),
            )
            is DailyClosureRequiredException -> Resource.Failure(
                FailureType.NativeProtocol.DailyClosureRequired,
            )
            is LicenseIssueException -> Resource.Failure(
                FailureType.NativeProtocol.LicenseIssue,
            )
            is UnsupportedEncodingCharsetException -> Resource.Failure(
                FailureType.NativeProtocol.UnexpectedResult(
                    cause.message,
                ),
            )
            is SerialDeviceNotConnectedException -> Resource.Failure(
                FailureType.NativeProtocol.SerialDeviceNotConnected,
            )
            else -> {
                // A cause matching none of the branches above, for example an IOException other
                // than SocketTimeoutException, falls back to the shared platform conversion, which
                // chooses the failure type.
                cause.platformExceptionToResource()
            }
        }

        // Exactly one failure is emitted for each cause that is not rethrown; the
        // rethrown-cancellation path emits nothing.
        collector.emit(result)
    }
}
