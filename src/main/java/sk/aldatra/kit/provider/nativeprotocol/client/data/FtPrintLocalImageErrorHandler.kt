/*
 * Logs any failure from the print-local-image flow, then turns it into a single failure resource
 * emitted to the collector. Each known exception type maps to a fixed NativeProtocol failure, and
 * some failures carry the exception message or its printingWillContinue flag. Anything no branch
 * matches goes through platformExceptionToResource. Plain cancellations are rethrown instead of
 * emitted, so they end the collection without a failure value.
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

/**
 * Maps an upstream error to its specific [FailureType.NativeProtocol] and emits it into the
 * wrapping [FlowCollector]. Cancellations other than timeouts are rethrown.
 */
internal suspend fun FlowCollector<Resource<NativeProtocolResponse.General, FailureType.NativeProtocol>>.ftPrintLocalImageErrorHandler(
    e: Throwable,
) {
    // The log is written before the mapping, so a cancellation that is rethrown still leaves an
    // error entry with its message.
    log(FtPrintLocalImageErrorLog(e))
    // Branches are tried top to bottom and the first match wins. In kotlinx.coroutines,
    // TimeoutCancellationException is a subclass of CancellationException, so its branch must stay
    // above the CancellationException branch. If they were swapped, a withTimeout expiry would be
    // rethrown like an ordinary cancel instead of being emitted as HostConnectTimeout. For
    // example, a timed-out wait emits HostConnectTimeout, while a cancelled job is rethrown. The
    // message passed to CommunicationError and UnexpectedResult is nullable and is forwarded as it
    // is, even when the exception has no message.
    when (e) {
        is TimeoutCancellationException -> emit(
            Resource.Failure(FailureType.NativeProtocol.HostConnectTimeout)
        )

        is CancellationException -> throw e

        is SocketTimeoutException -> emit(
            Resource.Failure(FailureType.NativeProtocol.HostResponseTimeout)
        )

        is IllegalArgumentException, is IllegalStateException -> emit(
            Resource.Failure(FailureType.NativeProtocol.CommunicationError(e.message))
        )

        is OutOfPaperException -> emit(
            Resource.Failure(
                FailureType.NativeProtocol.OutOfPaper(e.printingWillContinue)
            )
        )

        is CardPaymentDeniedException -> emit(
            Resource.Failure(FailureType.NativeProtocol.CardPaymentDenied)
        )

        is CardPaymentNotFoundException -> emit(
            Resource.Failure(FailureType.NativeProtocol.CardPaymentNotFound)
        )

        is CardPaymentInProgressException -> emit(
            Resource.Failure(FailureType.NativeProtocol.CardPaymentInProgressException)
        )

        is BlockingSituationException -> emit(
            Resource.Failure(FailureType.NativeProtocol.BlockingSituation)
        )

        is CannotBePerformedException -> emit(
            Resource.Failure(
                FailureType.NativeProtocol.CannotBePerformed(e.printingWillContinue)
            )
        )

        is DailyClosureRequiredException -> emit(
            Resource.Failure(FailureType.NativeProtocol.DailyClosureRequired)
        )

        is LicenseIssueException -> emit(
            Resource.Failure(FailureType.NativeProtocol.LicenseIssue)
        )

        is UnsupportedEncodingCharsetException -> emit(
            Resource.Failure(FailureType.NativeProtocol.UnexpectedResult(e.message))
        )

        is SerialDeviceNotConnectedException -> emit(
            Resource.Failure(FailureType.NativeProtocol.SerialDeviceNotConnected)
        )

        else -> emit(platformExceptionToResource(e))
    }
}
