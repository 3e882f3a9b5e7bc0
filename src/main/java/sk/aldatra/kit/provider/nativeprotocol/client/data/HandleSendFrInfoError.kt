/*
 * Turns a throwable raised while requesting FrInfo into a Resource.Failure emitted into the flow,
 * after logging it. Known protocol exceptions map to specific NativeProtocol failure types, and
 * anything unrecognised falls through to platformExceptionToResource. Only a non-timeout
 * cancellation is rethrown rather than emitted, so coroutine cancellation still propagates.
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
import sk.aldatra.kit.tool.common.model.FailureType.NativeProtocol
import sk.aldatra.kit.tool.common.model.Resource
import sk.aldatra.kit.tool.common.utils.platformExceptionToResource

internal suspend fun FlowCollector<Resource<NativeProtocolResponse.FrInfo, NativeProtocol>>.handleSendFrInfoError(
    e: Throwable,
) {
    // Runs for every throwable, including the cancellation that is rethrown below.
    log(SendFrInfoErrorLog(e))
    // Branches match top to bottom, so an exception type that subclasses one listed earlier takes
    // the earlier branch.
    when (e) {
        is CancellationException -> {
            // TimeoutCancellationException is itself a CancellationException, so it must be split
            // out here; it becomes HostConnectTimeout, while a socket read timeout becomes
            // HostResponseTimeout.
            if (e is TimeoutCancellationException) {
                emit(Resource.Failure(NativeProtocol.HostConnectTimeout))
            } else {
                // Rethrowing keeps real coroutine cancellation from being turned into an ordinary
                // failure value.
                throw e
            }
        }

        is SocketTimeoutException -> {
            emit(Resource.Failure(NativeProtocol.HostResponseTimeout))
        }

        is IllegalStateException,
        is IllegalArgumentException -> {
            // The exception message may be null and is passed through unchanged.
            emit(Resource.Failure(NativeProtocol.CommunicationError(e.message)))
        }

        is OutOfPaperException -> {
            // The exception's printingWillContinue flag becomes the failure's isPrintingPossible.
            emit(Resource.Failure(NativeProtocol.OutOfPaper(isPrintingPossible = e.printingWillContinue)))
        }

        is CardPaymentDeniedException -> {
            emit(Resource.Failure(NativeProtocol.CardPaymentDenied))
        }

        is CardPaymentNotFoundException -> {
            emit(Resource.Failure(NativeProtocol.CardPaymentNotFound))
        }

        is CardPaymentInProgressException -> {
            emit(Resource.Failure(NativeProtocol.CardPaymentInProgressException))
        }

        is BlockingSituationException -> {
            emit(Resource.Failure(NativeProtocol.BlockingSituation))
        }

        is CannotBePerformedException -> {
            emit(Resource.Failure(NativeProtocol.CannotBePerformed(isPrintingPossible = e.printingWillContinue)))
        }

        is DailyClosureRequiredException -> {
            emit(Resource.Failure(NativeProtocol.DailyClosureRequired))
        }

        is LicenseIssueException -> {
            emit(Resource.Failure(NativeProtocol.LicenseIssue))
        }

        is UnsupportedEncodingCharsetException -> {
            // An unsupported charset is reported as an unexpected result carrying the exception
            // message.
            emit(Resource.Failure(NativeProtocol.UnexpectedResult(e.message)))
        }

        is SerialDeviceNotConnectedException -> {
            emit(Resource.Failure(NativeProtocol.SerialDeviceNotConnected))
        }

        else -> emit(e.platformExceptionToResource())
    }
}
