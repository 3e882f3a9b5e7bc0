/*
 * Turns a throwable from the FrPrinterTypes request flow into one emitted Resource.Failure, so
 * collectors receive errors as values on the same flow instead of as an exception. It logs the
 * throwable first, then tests its type in the order of the when branches and maps each known
 * transport or protocol exception to its FailureType.NativeProtocol counterpart, copying
 * printingWillContinue or the message where the failure carries one. Plain coroutine cancellation
 * is the only case rethrown instead of emitted, and anything unmatched goes through
 * platformExceptionToResource.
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

internal suspend fun FlowCollector<Resource<NativeProtocolResponse.FrPrinterTypes, FailureType.NativeProtocol>>.frPrinterTypesErrorHandler(
    throwable: Throwable
) {
    // Logging comes before the type check, so every throwable leaves a verbose error event,
    // including a cancellation that is rethrown below.
    log {
        Event.Error.Verbose(
            throwable = throwable,
            message = "Error response: ${throwable.message}"
        )
    }
    // Branch order matters because when takes the first match: TimeoutCancellationException is
    // itself a CancellationException, so its branch must stay above the rethrow, or timeouts would
    // cancel the collector instead of emitting HostConnectTimeout.
    when (throwable) {
        is TimeoutCancellationException -> {
            emit(Resource.Failure(failureType = FailureType.NativeProtocol.HostConnectTimeout))
        }

        // Checked before IllegalStateException, its superclass, so that cancellation propagates
        is CancellationException -> throw throwable

        is SocketTimeoutException -> {
            // A socket read timeout is kept apart from the coroutine timeout above: this one maps
            // to HostResponseTimeout, that one to HostConnectTimeout.
            emit(Resource.Failure(failureType = FailureType.NativeProtocol.HostResponseTimeout))
        }

        is IllegalStateException, is IllegalArgumentException -> {
            // The exception message, possibly null, becomes the CommunicationError text; any
            // exception type listed below that extends either of these would be caught here first.
            emit(
                Resource.Failure(
                    failureType = FailureType.NativeProtocol.CommunicationError(message = throwable.message)
                )
            )
        }

        is OutOfPaperException -> {
            // printingWillContinue is copied unchanged from the exception, and CannotBePerformed
            // below carries the same flag.
            emit(
                Resource.Failure(
                    failureType = FailureType.NativeProtocol.OutOfPaper(
                        printingWillContinue = throwable.printingWillContinue
                    )
                )
            )
        }

        is CardPaymentDeniedException -> {
            emit(Resource.Failure(failureType = FailureType.NativeProtocol.CardPaymentDenied))
        }

        is CardPaymentNotFoundException -> {
            emit(Resource.Failure(failureType = FailureType.NativeProtocol.CardPaymentNotFound))
        }

        is CardPaymentInProgressException -> {
            emit(
                Resource.Failure(
                    failureType = FailureType.NativeProtocol.CardPaymentInProgressException
                )
            )
        }

        is BlockingSituationException -> {
            emit(Resource.Failure(failureType = FailureType.NativeProtocol.BlockingSituation))
        }

        is CannotBePerformedException -> {
            emit(
                Resource.Failure(
                    failureType = FailureType.NativeProtocol.CannotBePerformed(
                        printingWillContinue = throwable.printingWillContinue
                    )
                )
            )
        }

        is DailyClosureRequiredException -> {
            emit(Resource.Failure(failureType = FailureType.NativeProtocol.DailyClosureRequired))
        }

        is LicenseIssueException -> {
            emit(Resource.Failure(failureType = FailureType.NativeProtocol.LicenseIssue))
        }

        is UnsupportedEncodingCharsetException -> {
            // An unsupported charset has no dedicated failure type and is reported as
            // UnexpectedResult with the exception message.
            emit(
                Resource.Failure(
                    failureType = FailureType.NativeProtocol.UnexpectedResult(
                        message = throwable.message
                    )
                )
            )
        }

        is SerialDeviceNotConnectedException -> {
            // Raised by findSerialDevice when the device manager holds no USB serial device.
            emit(
                Resource.Failure(
                    failureType = FailureType.NativeProtocol.SerialDeviceNotConnected
                )
            )
        }

        else -> emit(throwable.platformExceptionToResource())
    }
}
