/*
 * Logs an exception thrown while sending and turns it into a failure emitted into the flow. Each
 * protocol exception type maps to its own failure. Timeouts are split into connect and response
 * timeouts. Anything not recognised goes to the shared platform converter. Cancellation that is
 * not a timeout is rethrown instead of emitted.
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

private suspend fun FlowCollector<Resource<NativeProtocolResponse.FtScanResult, FailureType.NativeProtocol>>.handleSendError(
    e: Throwable
) {
    log { Event.Error.Verbose(e, "Error response: ${e.message}") }

    // Branches are tested in order, so the cancellation check must come first.
    // java.util.concurrent.CancellationException is a subclass of IllegalStateException and would
    // otherwise be reported as a communication error.
    when (e) {
        is CancellationException -> {
            // TimeoutCancellationException is the cancellation subtype raised when a coroutine
            // timeout expires. It is reported as a host connect timeout rather than propagated.
            when (e) {
                is TimeoutCancellationException -> {
                    emit(Resource.Failure(FailureType.NativeProtocol.HostConnectTimeout))
                }

                else -> {
                    // Any other cancellation is rethrown so the coroutine's cancellation still
                    // propagates instead of becoming a failure value.
                    throw e
                }
            }
        }
        is SocketTimeoutException -> {
            // A socket read timing out means the host was reached but did not answer in time.
            emit(Resource.Failure(FailureType.NativeProtocol.HostResponseTimeout))
        }
        is IllegalStateException, is IllegalArgumentException -> {
            // Both exception types carry only their message into the generic communication error.
            emit(Resource.Failure(FailureType.NativeProtocol.CommunicationError(e.message)))
        }
        is OutOfPaperException -> {
            // The exception's printingWillContinue flag is copied into the failure, as for
            // CannotBePerformed below.
            emit(Resource.Failure(FailureType.NativeProtocol.OutOfPaper(e.printingWillContinue)))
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
            emit(Resource.Failure(FailureType.NativeProtocol.CannotBePerformed(e.printingWillContinue)))
        }
        is DailyClosureRequiredException -> {
            emit(Resource.Failure(FailureType.NativeProtocol.DailyClosureRequired))
        }
        is LicenseIssueException -> {
            emit(Resource.Failure(FailureType.NativeProtocol.LicenseIssue))
        }
        is UnsupportedEncodingCharsetException -> {
            emit(Resource.Failure(FailureType.NativeProtocol.UnexpectedResult(e.message)))
        }
        is SerialDeviceNotConnectedException -> {
            emit(Resource.Failure(FailureType.NativeProtocol.SerialDeviceNotConnected))
        }
        else -> {
            // Exceptions not matched above, including other IOExceptions, go to the shared
            // platform converter.
            emit(e.platformExceptionToResource<FailureType.NativeProtocol>())
        }
    }
}
