/*
 * Logs a throwable from the FrDrawer pipeline and turns it into exactly one emitted Failure
 * resource. Known protocol exceptions map to specific NativeProtocol failure types, and some of
 * them carry printingWillContinue through. Unmatched throwables are converted by
 * platformExceptionToResource. The only case that escapes is a cancellation that is not a timeout,
 * which is rethrown.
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

internal suspend fun FlowCollector<Resource<NativeProtocolResponse.FrDrawer, NativeProtocol>>.handleFrDrawerError(
    e: Throwable,
) {
    // Logging comes before classification, so every error is recorded, rethrown cancellations
    // included; ErrorResponseEvent builds its Event only when it is invoked.
    log(ErrorResponseEvent(e))
    // Branch order matters: CancellationException is a subclass of IllegalStateException, so
    // checking it later would turn cancellations into CommunicationError.
    when (e) {
        is CancellationException -> {
            // A TimeoutCancellationException, such as one thrown by withTimeout, is reported as
            // HostConnectTimeout. Any other cancellation is rethrown so coroutine cancellation
            // still reaches the caller.
            when (e) {
                is TimeoutCancellationException -> {
                    val resourceFailure = Resource.Failure<NativeProtocol>(
                        NativeProtocol.HostConnectTimeout,
                    )
                    emit(resourceFailure)
                }
                else -> throw e
            }
        }
        is SocketTimeoutException -> {
            // A socket-level timeout maps to HostResponseTimeout, which keeps it apart from the
            // coroutine timeout's HostConnectTimeout.
            val resourceFailure = Resource.Failure<NativeProtocol>(
                NativeProtocol.HostResponseTimeout,
            )
            emit(resourceFailure)
        }
        is IllegalStateException, is IllegalArgumentException -> {
            // The exception message may be null, and CommunicationError receives it unchanged.
            val resourceFailure = Resource.Failure<NativeProtocol>(
                NativeProtocol.CommunicationError(e.message)
            )
            emit(resourceFailure)
        }
        is OutOfPaperException -> {
            // printingWillContinue is copied from the exception into the failure, and
            // CannotBePerformed below does the same.
            val resourceFailure = Resource.Failure<NativeProtocol>(
                NativeProtocol.OutOfPaper(
                    e.printingWillContinue,
                ),
            )
            emit(resourceFailure)
        }
        is CardPaymentDeniedException -> {
            val resourceFailure = Resource.Failure<NativeProtocol>(
                NativeProtocol.CardPaymentDenied,
            )
            emit(resourceFailure)
        }
        is CardPaymentNotFoundException -> {
            val resourceFailure = Resource.Failure<NativeProtocol>(
                NativeProtocol.CardPaymentNotFound,
            )
            emit(resourceFailure)
        }
        is CardPaymentInProgressException -> {
            val resourceFailure = Resource.Failure<NativeProtocol>(
                NativeProtocol.CardPaymentInProgressException,
            )
            emit(resourceFailure)
        }
        is BlockingSituationException -> {
            val resourceFailure = Resource.Failure<NativeProtocol>(
                NativeProtocol.BlockingSituation,
            )
            emit(resourceFailure)
        }
        is CannotBePerformedException -> {
            val resourceFailure = Resource.Failure<NativeProtocol>(
                NativeProtocol.CannotBePerformed(
                    e.printingWillContinue,
                ),
            )
            emit(resourceFailure)
        }
        is DailyClosureRequiredException -> {
            val resourceFailure = Resource.Failure<NativeProtocol>(
                NativeProtocol.DailyClosureRequired,
            )
            emit(resourceFailure)
        }
        is LicenseIssueException -> {
            val resourceFailure = Resource.Failure<NativeProtocol>(
                NativeProtocol.LicenseIssue,
            )
            emit(resourceFailure)
        }
        is UnsupportedEncodingCharsetException -> {
            // Charset problems have no dedicated failure type, so they are reported as
            // UnexpectedResult with the exception's message.
            val resourceFailure = Resource.Failure<NativeProtocol>(
                NativeProtocol.UnexpectedResult(e.message),
            )
            emit(resourceFailure)
        }
        is SerialDeviceNotConnectedException -> {
            val resourceFailure = Resource.Failure<NativeProtocol>(
                NativeProtocol.SerialDeviceNotConnected,
            )
            emit(resourceFailure)
        }
        else -> {
            // Anything not matched above, for example an IOException other than
            // SocketTimeoutException, is converted by platformExceptionToResource, and its result
            // is emitted as is.
            val resourceFailure = e.platformExceptionToResource()
            emit(resourceFailure)
        }
    }
}
