/*
 * Turns a failure raised while sending the scan-close request into a failure resource emitted on
 * the caller's flow collector. Every error is logged first, then matched against the branches from
 * top to bottom, so an exception that fits several types gets the first mapping. Timeouts,
 * communication errors and the protocol's own exceptions map to specific NativeProtocol failure
 * types. Other errors go through the shared platform mapping, and plain coroutine cancellation is
 * rethrown rather than emitted.
 */
package sk.aldatra.kit.provider.nativeprotocol.client.data

import java.net.SocketTimeoutException
import java.util.concurrent.CancellationException

import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.flow.FlowCollector

import sk.aldatra.kit.provider.nativeprotocol.client.log
import sk.aldatra.kit.provider.nativeprotocol.client.data.model.NativeProtocolResponse.FtScanClose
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
import sk.aldatra.kit.tool.common.model.FailureType.NativeProtocol
import sk.aldatra.kit.tool.common.model.Resource
import sk.aldatra.kit.tool.common.utils.platformExceptionToResource

internal class SendFtScanCloseErrorMapper {

    suspend operator fun invoke(
        collector: FlowCollector<Resource<FtScanClose, NativeProtocol>>,
        errorResponse: Throwable,
    ) {
        // Logging happens before matching, so even cancellations rethrown below leave an error
        // event.
        log(SendFtScanCloseErrorLog(errorResponse))
        when (errorResponse) {
            is CancellationException -> {
                // A withTimeout expiry is itself a CancellationException, so it has to be told
                // apart here and reported as a connect timeout instead of propagating.
                if (errorResponse is TimeoutCancellationException) {
                    collector.emit(Resource.Failure(NativeProtocol.HostConnectTimeout))
                } else {
                    // plain cancellation is propagated
                    throw errorResponse
                }
            }

            is SocketTimeoutException -> {
                // A socket-level timeout is reported as a response timeout, distinct from the
                // coroutine timeout above, which maps to a connect timeout.
                collector.emit(Resource.Failure(NativeProtocol.HostResponseTimeout))
            }

            is IllegalStateException,
            is IllegalArgumentException,
            -> {
                // Both state and argument errors become a communication error carrying the
                // exception message, which may be null.
                collector.emit(Resource.Failure(NativeProtocol.CommunicationError(errorResponse.message)))
            }

            is OutOfPaperException -> {
                // The exception's printingWillContinue flag is copied into the failure unchanged;
                // CannotBePerformed below does the same.
                collector.emit(Resource.Failure(NativeProtocol.OutOfPaper(errorResponse.printingWillContinue)))
            }

            is CardPaymentDeniedException -> {
                collector.emit(Resource.Failure(NativeProtocol.CardPaymentDenied))
            }

            is CardPaymentNotFoundException -> {
                collector.emit(Resource.Failure(NativeProtocol.CardPaymentNotFound))
            }

            is CardPaymentInProgressException -> {
                collector.emit(Resource.Failure(NativeProtocol.CardPaymentInProgressException))
            }

            is BlockingSituationException -> {
                collector.emit(Resource.Failure(NativeProtocol.BlockingSituation))
            }

            is CannotBePerformedException -> {
                collector.emit(Resource.Failure(NativeProtocol.CannotBePerformed(errorResponse.printingWillContinue)))
            }

            is DailyClosureRequiredException -> {
                collector.emit(Resource.Failure(NativeProtocol.DailyClosureRequired))
            }

            is LicenseIssueException -> {
                collector.emit(Resource.Failure(NativeProtocol.LicenseIssue))
            }

            is UnsupportedEncodingCharsetException -> {
                // An unsupported charset is reported as an unexpected result with the exception
                // message, not as a communication error.
                collector.emit(Resource.Failure(NativeProtocol.UnexpectedResult(errorResponse.message)))
            }

            is SerialDeviceNotConnectedException -> {
                collector.emit(Resource.Failure(NativeProtocol.SerialDeviceNotConnected))
            }

            else -> {
                // Any remaining throwable is converted by the shared platform mapping, and its
                // Resource result is emitted as is.
                collector.emit(errorResponse.platformExceptionToResource())
            }
        }
    }

}
