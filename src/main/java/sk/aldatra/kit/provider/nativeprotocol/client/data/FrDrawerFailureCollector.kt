/*
 * Turns a failure thrown during a drawer request into a single Failure value emitted to the given
 * flow collector. The throwable is logged first, then matched against the known timeout,
 * communication, payment, printer and device exceptions, each mapped to its own NativeProtocol
 * failure type. Anything unmatched is converted by platformExceptionToResource. Coroutine
 * cancellation is the one case that is rethrown instead of emitted.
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

internal class FrDrawerFailureCollector {

    suspend operator fun invoke(
        flowCollector: FlowCollector<Resource<NativeProtocolResponse.FrDrawer, FailureType.NativeProtocol>>,
        throwable: Throwable,
    ) {
        // Logging runs before the mapping, so even a cancellation that is rethrown below still
        // leaves an error event.
        log(FrDrawerErrorEvent(throwable))
        // Branches are tested top to bottom and the first match wins, so the order matters
        // wherever exception types are related.
        val errorResponse = when (throwable) {
            is TimeoutCancellationException -> {
                // TimeoutCancellationException is a subclass of CancellationException, so this
                // branch must stay above the next one; a withTimeout expiry therefore becomes a
                // connect-timeout failure instead of being rethrown.
                Resource.Failure(FailureType.NativeProtocol.HostConnectTimeout)
            }

            is CancellationException -> {
                // Any other cancellation is rethrown so the coroutine's cancellation keeps
                // propagating rather than being turned into an emitted failure.
                throw throwable
            }

            is SocketTimeoutException -> {
                // A socket read timeout is kept apart from the connect timeout above and reported
                // as a response timeout.
                Resource.Failure(FailureType.NativeProtocol.HostResponseTimeout)
            }

            is IllegalStateException,
            is IllegalArgumentException,
                -> Resource.Failure(
                FailureType.NativeProtocol.CommunicationError(throwable.message)
            )

            is OutOfPaperException -> Resource.Failure(
                FailureType.NativeProtocol.OutOfPaper(
                    printingWillContinue = throwable.printingWillContinue,
                )
            )

            is CardPaymentDeniedException -> Resource.Failure(FailureType.NativeProtocol.CardPaymentDenied)
            is CardPaymentNotFoundException -> Resource.Failure(FailureType.NativeProtocol.CardPaymentNotFound)
            is CardPaymentInProgressException -> Resource.Failure(FailureType.NativeProtocol.CardPaymentInProgressException)
            is BlockingSituationException -> Resource.Failure(FailureType.NativeProtocol.BlockingSituation)
            is CannotBePerformedException -> Resource.Failure(
                FailureType.NativeProtocol.CannotBePerformed(
                    printingWillContinue = throwable.printingWillContinue,
                )
            )
            is DailyClosureRequiredException -> Resource.Failure(FailureType.NativeProtocol.DailyClosureRequired)
            is LicenseIssueException -> Resource.Failure(FailureType.NativeProtocol.LicenseIssue)
            is UnsupportedEncodingCharsetException -> Resource.Failure(
                FailureType.NativeProtocol.UnexpectedResult(throwable.message)
            )

            is SerialDeviceNotConnectedException -> Resource.Failure(FailureType.NativeProtocol.SerialDeviceNotConnected)

            else -> throwable.platformExceptionToResource()
        }
        // Every path that does not rethrow emits exactly one value, so downstream collectors
        // receive the failure as data, not as an exception.
        flowCollector.emit(errorResponse)
    }
}
