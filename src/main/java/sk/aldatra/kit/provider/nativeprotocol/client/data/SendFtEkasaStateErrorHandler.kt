/*
 * Turns a throwable raised while sending a state request into a logged error event and, in most
 * cases, one emitted Resource.Failure. Kotlin's when takes the first branch that matches, so the
 * order of the branches decides the outcome where exception types are related. Known protocol
 * exceptions map to their matching FailureType.NativeProtocol cases, carrying printingWillContinue
 * or the message where the failure type takes one. Timeouts become host connect or response
 * timeouts, while plain cancellation is rethrown instead of emitted. Anything not matched goes
 * through platformExceptionToResource.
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

internal class SendFtEkasaStateErrorHandler {
    suspend operator fun invoke(
        collector: FlowCollector<Resource<NativeProtocolResponse.FtEkasaState, FailureType.NativeProtocol>>,
        e: Throwable,
    ) {
        // The event is logged before any branch runs, so every error leaves an error event,
        // including a cancellation that is rethrown.
        log(SendFtEkasaStateErrorLog(e))
        when (e) {
            is TimeoutCancellationException -> {
                // TimeoutCancellationException is a CancellationException, so this branch must
                // stay above the next one. Otherwise a withTimeout expiry would be rethrown
                // instead of reported as HostConnectTimeout.
                collector.emit(Resource.Failure(FailureType.NativeProtocol.HostConnectTimeout))
            }
            // Any other cancellation is propagated
            is CancellationException -> {
                // On the JVM, CancellationException extends IllegalStateException, so this branch
                // must come before the IllegalStateException branch below. Rethrowing keeps
                // coroutine cancellation working instead of turning it into a CommunicationError.
                throw e
            }
            is SocketTimeoutException -> {
                // Reported as HostResponseTimeout, kept apart from the coroutine timeout above.
                collector.emit(Resource.Failure(FailureType.NativeProtocol.HostResponseTimeout))
            }
            is IllegalStateException,
            is IllegalArgumentException,
            -> {
                // The exception message may be null and is passed through as the error detail.
                collector.emit(
                    Resource.Failure(
                        FailureType.NativeProtocol.CommunicationError(
                            e.message,
                        ),
                    ),
                )
            }
            is OutOfPaperException -> {
                // printingWillContinue is copied from the exception, so the failure states whether
                // printing will continue.
                collector.emit(
                    Resource.Failure(
                        FailureType.NativeProtocol.OutOfPaper(
                            printingWillContinue = e.printingWillContinue,
                        ),
                    ),
                )
            }
            is CardPaymentDeniedException -> {
                collector.emit(
                    Resource.Failure(
                        FailureType.NativeProtocol.CardPaymentDenied,
                    ),
                )
            }
            is CardPaymentNotFoundException -> {
                collector.emit(
                    Resource.Failure(
                        FailureType.NativeProtocol.CardPaymentNotFound,
                    ),
                )
            }
            is CardPaymentInProgressException -> {
                collector.emit(
                    Resource.Failure(
                        FailureType.NativeProtocol.CardPaymentInProgressException,
                    ),
                )
            }
            is BlockingSituationException -> {
                collector.emit(
                    Resource.Failure(
                        FailureType.NativeProtocol.BlockingSituation,
                    ),
                )
            }
            is CannotBePerformedException -> {
                // The exception's printingWillContinue flag is passed by position and becomes the
                // failure's first argument.
                collector.emit(
                    Resource.Failure(
                        FailureType.NativeProtocol.CannotBePerformed(
                            e.printingWillContinue,
                        ),
                    ),
                )
            }
            is DailyClosureRequiredException -> {
                collector.emit(
                    Resource.Failure(
                        FailureType.NativeProtocol.DailyClosureRequired,
                    ),
                )
            }
            is LicenseIssueException -> {
                collector.emit(
                    Resource.Failure(
                        FailureType.NativeProtocol.LicenseIssue,
                    ),
                )
            }
            is UnsupportedEncodingCharsetException -> {
                // An unsupported charset is reported as an unexpected result carrying the
                // exception message, not as a communication error.
                collector.emit(
                    Resource.Failure(
                        FailureType.NativeProtocol.UnexpectedResult(
                            e.message,
                        ),
                    ),
                )
            }
            is SerialDeviceNotConnectedException -> {
                collector.emit(
                    Resource.Failure(
                        FailureType.NativeProtocol.SerialDeviceNotConnected,
                    ),
                )
            }
            else -> {
                // Every throwable not matched above, including IOExceptions other than
                // SocketTimeoutException, is converted by platformExceptionToResource.
                collector.emit(
                    e.platformExceptionToResource(),
                )
            }
        }
    }
}
