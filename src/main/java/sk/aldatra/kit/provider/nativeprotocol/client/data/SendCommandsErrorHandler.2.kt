/*
 * Logs a failure from sending native protocol commands and turns it into a Resource.Failure
 * emitted on the collector. Each known domain exception gets its own FailureType. Timeouts are
 * split by source: a coroutine TimeoutCancellationException becomes HostConnectTimeout and a
 * SocketTimeoutException becomes HostResponseTimeout. Any other cancellation is rethrown so
 * coroutine cancellation still propagates. Throwables not listed go through
 * platformExceptionToResource.
 */
package sk.aldatra.kit.provider.nativeprotocol.client.data

import java.net.SocketTimeoutException
import java.util.concurrent.CancellationException

import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.flow.FlowCollector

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
 * Emits exactly one value per call, except for a non-timeout cancellation, which is rethrown
 * instead.
 */
internal suspend fun FlowCollector<Resource<*, *>>.handleSendCommandsError(
    e: Throwable
) {
    // Logging comes before the branch, so rethrown cancellations are recorded too.
    log(errorLog(e))

    // Branch order matters because when takes the first matching type.
    // java.util.concurrent.CancellationException extends IllegalStateException, so if this branch
    // came later, cancellations would be reported as CommunicationError. Likewise, any listed
    // exception that subclasses an earlier type lands in that earlier branch.
    when (e) {
        is CancellationException -> {
            // TimeoutCancellationException, which withTimeout throws, is itself a
            // CancellationException, so it is told apart here and reported as a failure.
            when (e) {
                // If request took too long
                is TimeoutCancellationException -> {
                    emit(
                        Resource.Failure(
                            type = FailureType.NativeProtocol.HostConnectTimeout
                        )
                    )
                }

                else -> {
                    // Genuine cancellation has to propagate so the enclosing coroutine stops;
                    // turning it into a Failure would let a cancelled flow keep emitting.
                    throw e
                }
            }
        }

        is SocketTimeoutException -> {
            // Socket-level timeouts map to HostResponseTimeout, separate from the coroutine
            // timeout above.
            emit(
                Resource.Failure(
                    type = FailureType.NativeProtocol.HostResponseTimeout
                )
            )
        }

        is IllegalStateException, is IllegalArgumentException -> {
            // Also catches require and check failures, passing on their message, which may be
            // null.
            emit(
                Resource.Failure(
                    type = FailureType.NativeProtocol.CommunicationError(message = e.message)
                )
            )
        }

        is OutOfPaperException -> {
            // The exception's printingWillContinue flag is passed through unchanged.
            emit(
                Resource.Failure(
                    type = FailureType.NativeProtocol.OutOfPaper(
                        printingWillContinue = e.printingWillContinue
                    )
                )
            )
        }

        is CardPaymentDeniedException -> {
            emit(
                Resource.Failure(
                    type = FailureType.NativeProtocol.CardPaymentDenied
                )
            )
        }

        is CardPaymentNotFoundException -> {
            emit(
                Resource.Failure(
                    type = FailureType.NativeProtocol.CardPaymentNotFound
                )
            )
        }

        is CardPaymentInProgressException -> {
            emit(
                Resource.Failure(
                    type = FailureType.NativeProtocol.CardPaymentInProgressException
                )
            )
        }

        is BlockingSituationException -> {
            emit(
                Resource.Failure(
                    type = FailureType.NativeProtocol.BlockingSituation
                )
            )
        }

        is CannotBePerformedException -> {
            emit(
                Resource.Failure(
                    type = FailureType.NativeProtocol.CannotBePerformed(
                        printingWillContinue = e.printingWillContinue
                    )
                )
            )
        }

        is DailyClosureRequiredException -> {
            emit(
                Resource.Failure(
                    type = FailureType.NativeProtocol.DailyClosureRequired
                )
            )
        }

        is LicenseIssueException -> {
            emit(
                Resource.Failure(
                    type = FailureType.NativeProtocol.LicenseIssue
                )
            )
        }

        is UnsupportedEncodingCharsetException -> {
            emit(
                Resource.Failure(
                    type = FailureType.NativeProtocol.UnexpectedResult(
                        message = e.message
                    )
                )
            )
        }

        is SerialDeviceNotConnectedException -> {
            emit(
                Resource.Failure(
                    type = FailureType.NativeProtocol.SerialDeviceNotConnected
                )
            )
        }

        else -> {
            // Any throwable not listed falls back to the shared platform conversion.
            emit(
                e.platformExceptionToResource()
            )
        }
    }
}
