/*
 * Turns an exception that escaped the USB command flow into a failure resource emitted downstream,
 * after logging it. Used as a flow catch action, it maps timeouts, protocol-level conditions and
 * bad-state errors to specific NativeProtocol failure types. Anything it does not recognize goes
 * to platformExceptionToResource. Cancellations other than timeouts are rethrown instead, so
 * coroutine cancellation still propagates.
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

internal class UsbCatchHandler : suspend FlowCollector<Resource<*>>.(Throwable) -> Unit {

    /**
     * The receiver is the downstream collector, so each emit here reaches the consumer after the
     * upstream has already stopped. One value is emitted per call unless the throwable is
     * rethrown.
     */
    override suspend fun invoke(collector: FlowCollector<Resource<*>>, e: Throwable) {
        // Logging happens before the mapping, so cancellations that are rethrown below are
        // recorded too.
        log(UsbCatchLogEvent(e))
        with(collector) {
            // Branches are tested top to bottom and the first matching type wins. On the JVM,
            // CancellationException is a subclass of IllegalStateException, so this check must
            // stay above the IllegalStateException branch. Otherwise cancellations would be
            // reported as communication errors instead of propagating.
            when {
                // Timeout by withTimeout().
                e is CancellationException -> {
                    // A withTimeout expiry is a TimeoutCancellationException, and it becomes
                    // HostConnectTimeout, so the consumer sees the timeout as a failure value
                    // rather than as a thrown exception.
                    if (e is TimeoutCancellationException) {
                        emit(
                            Resource.Failure(
                                type = FailureType.NativeProtocol.HostConnectTimeout,
                            )
                        )
                    } else {
                        // Any other cancellation is propagated.
                        throw e
                    }
                }

                // Timeout for reading the socket input.
                e is SocketTimeoutException -> {
                    // Reported as HostResponseTimeout, which is distinct from the connect timeout
                    // above.
                    emit(
                        Resource.Failure(
                            type = FailureType.NativeProtocol.HostResponseTimeout,
                        )
                    )
                }

                // The exception's message, which may be null, is passed along as the error's extra
                // info.
                e is IllegalStateException || e is IllegalArgumentException -> {
                    emit(
                        Resource.Failure(
                            type = FailureType.NativeProtocol.CommunicationError(
                                e.message
                            )
                        )
                    )
                }

                // The exception's printingWillContinue flag is carried into the failure, so the
                // consumer can tell whether printing resumes.
                e is OutOfPaperException -> {
                    emit(
                        Resource.Failure(
                            type = FailureType.NativeProtocol.OutOfPaper(
                                printingWillContinue = e.printingWillContinue
                            )
                        )
                    )
                }

                // The card payment conditions each map one-to-one to a parameterless failure type.
                e is CardPaymentDeniedException -> {
                    emit(
                        Resource.Failure(
                            type = FailureType.NativeProtocol.CardPaymentDenied
                        )
                    )
                }

                e is CardPaymentNotFoundException -> {
                    emit(
                        Resource.Failure(
                            type = FailureType.NativeProtocol.CardPaymentNotFound
                        )
                    )
                }

                e is CardPaymentInProgressException -> {
                    emit(
                        Resource.Failure(
                            type = FailureType.NativeProtocol.CardPaymentInProgressException
                        )
                    )
                }

                e is BlockingSituationException -> {
                    emit(
                        Resource.Failure(
                            type = FailureType.NativeProtocol.BlockingSituation
                        )
                    )
                }

                // As with out of paper, the printingWillContinue flag is carried over into the
                // failure.
                e is CannotBePerformedException -> {
                    emit(
                        Resource.Failure(
                            type = FailureType.NativeProtocol.CannotBePerformed(
                                printingWillContinue = e.printingWillContinue
                            )
                        )
                    )
                }

                e is DailyClosureRequiredException -> {
                    emit(
                        Resource.Failure(
                            type = FailureType.NativeProtocol.DailyClosureRequired
                        )
                    )
                }

                e is LicenseIssueException -> {
                    emit(
                        Resource.Failure(
                            type = FailureType.NativeProtocol.LicenseIssue
                        )
                    )
                }

                // The exception's message is kept as the unexpected result's detail.
                e is UnsupportedEncodingCharsetException -> {
                    // Treat this as an unexpected result.
                    emit(
                        Resource.Failure(
                            type = FailureType.NativeProtocol.UnexpectedResult(
                                e.message
                            )
                        )
                    )
                }

                e is SerialDeviceNotConnectedException -> {
                    emit(
                        Resource.Failure(
                            type = FailureType.NativeProtocol.SerialDeviceNotConnected
                        )
                    )
                }

                else -> {
                    // Fallback for all other throwables: the shared platform mapping decides the
                    // resource, and its result is emitted as is.
                    emit(platformExceptionToResource(e))
                }
            }
        }
    }
}
