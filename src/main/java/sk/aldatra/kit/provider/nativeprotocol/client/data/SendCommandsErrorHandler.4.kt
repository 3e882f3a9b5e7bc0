/*
 * Turns a failure from sending commands into a Failure resource on the flow collector, after
 * logging it. Coroutine timeouts and socket timeouts become host-connect and host-response
 * timeouts. Protocol exceptions become their matching NativeProtocol failure types, and anything
 * unmatched goes through platformExceptionToResource. Cancellation that is not a timeout is
 * rethrown instead of emitted, so the collecting coroutine still stops.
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

private suspend fun FlowCollector<Resource<NativeProtocolResponse.General, FailureType.NativeProtocol>>.sendCommandsErrorHandler(
    error: Throwable,
) {
    // Logging comes before the mapping, so even cancellations that are rethrown below are
    // recorded.
    log { sendCommandsErrorEvent(error) }
    // Branch order matters: java.util.concurrent.CancellationException extends
    // IllegalStateException, so if the IllegalStateException branch came first, cancellations
    // would be reported as CommunicationError.
    when (error) {
        is CancellationException -> {
            // TimeoutCancellationException is a subclass of CancellationException, so it is split
            // out here. Plain cancellation is rethrown so that structured cancellation still
            // propagates.
            when (error) {
                is TimeoutCancellationException -> {
                    // A coroutine timeout expiring is reported as a connect timeout, unlike the
                    // socket read timeout below.
                    emit(Resource.Failure(FailureType.NativeProtocol.HostConnectTimeout))
                }

                else -> throw error
            }
        }

        is SocketTimeoutException -> {
            // The socket read timed out after a connection existed, so this is reported as the
            // host not responding.
            emit(Resource.Failure(FailureType.NativeProtocol.HostResponseTimeout))
        }

        is IllegalStateException,
        is IllegalArgumentException,
        -> {
            // The exception message may be null and is passed through unchanged.
            emit(Resource.Failure(FailureType.NativeProtocol.CommunicationError(error.message)))
        }

        is OutOfPaperException -> {
            // printingWillContinue is copied from the exception so the caller knows whether
            // printing resumes.
            emit(Resource.Failure(FailureType.NativeProtocol.OutOfPaper(printingWillContinue = error.printingWillContinue)))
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
            // As with out-of-paper, the printingWillContinue flag travels with the failure.
            emit(
                Resource.Failure(FailureType.NativeProtocol.CannotBePerformed(printingWillContinue = error.printingWillContinue))
            )
        }

        is DailyClosureRequiredException -> {
            emit(Resource.Failure(FailureType.NativeProtocol.DailyClosureRequired))
        }

        is LicenseIssueException -> {
            emit(Resource.Failure(FailureType.NativeProtocol.LicenseIssue))
        }

        is UnsupportedEncodingCharsetException -> {
            // A charset problem is reported as an unexpected result, carrying the exception's
            // message.
            emit(Resource.Failure(FailureType.NativeProtocol.UnexpectedResult(error.message)))
        }

        is SerialDeviceNotConnectedException -> {
            // This is the exception findConnectedSerialDevice throws when no USB device is
            // available.
            emit(Resource.Failure(FailureType.NativeProtocol.SerialDeviceNotConnected))
        }

        else -> emit(error.platformExceptionToResource())
    }
}
