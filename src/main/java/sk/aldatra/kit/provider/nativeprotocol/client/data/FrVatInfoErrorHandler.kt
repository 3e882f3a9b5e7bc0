/*
 * Turns a failure thrown while fetching the VAT info response into a Failure resource emitted to
 * the flow's collector, so downstream code receives a value rather than an exception. Its shape
 * matches the action the Flow catch operator takes: the collector is the receiver and the
 * throwable is the argument. Each cause is logged through FrVatInfoErrorLogMessage and then
 * matched by type to one FailureType.NativeProtocol case. Details from the device, such as
 * printingWillContinue or the message, are copied across. Cancellation other than a timeout is
 * rethrown instead of emitted, and any cause no branch names goes to the shared platform mapping.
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

internal class FrVatInfoErrorHandler :
    suspend FlowCollector<Resource<NativeProtocolResponse.FrVatInfo, FailureType.NativeProtocol>>.(
        cause: Throwable,
    ) -> Unit {

    /**
     * The function type's extension receiver becomes the first parameter here, so collector is the
     * flow being recovered into; every branch below does exactly one emit or one throw.
     */
    override suspend operator fun invoke(
        collector: FlowCollector<Resource<NativeProtocolResponse.FrVatInfo, FailureType.NativeProtocol>>,
        cause: Throwable,
    ) {
        // Logging happens before the match, so causes that are rethrown are recorded as well.
        log(FrVatInfoErrorLogMessage(cause))

        // CancellationException has to be tested first: this class extends IllegalStateException,
        // so putting the IllegalStateException branch above it would report every cancellation as
        // a CommunicationError.
        when (cause) {
            is CancellationException -> {
                // TimeoutCancellationException is what withTimeout throws when its time runs out,
                // so it is the one cancellation treated as a result rather than as the coroutine
                // being stopped.
                when (cause) {
                    is TimeoutCancellationException -> {
                        // Timeout on establishing the connection to the host.
                        collector.emit(
                            Resource.Failure(
                                failure = FailureType.NativeProtocol.HostConnectTimeout,
                            )
                        )
                    }

                    else -> {
                        // Rethrowing keeps cooperative cancellation working; emitting a failure
                        // here would let a cancelled coroutine carry on downstream as if the
                        // request had simply failed.
                        throw cause
                    }
                }
            }

            is SocketTimeoutException -> {
                // Timeout on receiving data from the host (connection is established).
                collector.emit(
                    Resource.Failure(
                        failure = FailureType.NativeProtocol.HostResponseTimeout,
                    )
                )
            }

            is IllegalStateException,
            is IllegalArgumentException,
                -> {
                // Both state and argument errors collapse into a single communication error that
                // carries only the exception message, which can be null.
                collector.emit(
                    Resource.Failure(
                        failure = FailureType.NativeProtocol.CommunicationError(
                            message = cause.message
                        )
                    )
                )
            }

            is OutOfPaperException -> {
                // The printingWillContinue flag is copied from the exception unchanged, so callers
                // can decide how to react to the printer running out of paper.
                collector.emit(
                    Resource.Failure(
                        failure = FailureType.NativeProtocol.OutOfPaper(
                            printingWillContinue = cause.printingWillContinue
                        )
                    )
                )
            }

            is CardPaymentDeniedException -> {
                collector.emit(
                    Resource.Failure(
                        failure = FailureType.NativeProtocol.CardPaymentDenied,
                    )
                )
            }

            is CardPaymentNotFoundException -> {
                collector.emit(
                    Resource.Failure(
                        failure = FailureType.NativeProtocol.CardPaymentNotFound,
                    )
                )
            }

            is CardPaymentInProgressException -> {
                collector.emit(
                    Resource.Failure(
                        failure = FailureType.NativeProtocol.CardPaymentInProgressException,
                    )
                )
            }

            is BlockingSituationException -> {
                collector.emit(
                    Resource.Failure(
                        failure = FailureType.NativeProtocol.BlockingSituation,
                    )
                )
            }

            is CannotBePerformedException -> {
                // Like OutOfPaper, this case keeps the exception's printingWillContinue value.
                collector.emit(
                    Resource.Failure(
                        failure = FailureType.NativeProtocol.CannotBePerformed(
                            printingWillContinue = cause.printingWillContinue
                        )
                    )
                )
            }

            is DailyClosureRequiredException -> {
                collector.emit(
                    Resource.Failure(
                        failure = FailureType.NativeProtocol.DailyClosureRequired,
                    )
                )
            }

            is LicenseIssueException -> {
                collector.emit(
                    Resource.Failure(
                        failure = FailureType.NativeProtocol.LicenseIssue,
                    )
                )
            }

            is UnsupportedEncodingCharsetException -> {
                // An unsupported charset has no dedicated failure type; it is reported as
                // UnexpectedResult with the exception message passed as errorMessage.
                collector.emit(
                    Resource.Failure(
                        failure = FailureType.NativeProtocol.UnexpectedResult(
                            errorMessage = cause.message
                        )
                    )
                )
            }

            is SerialDeviceNotConnectedException -> {
                // FrVatInfoSerialDeviceLookup throws this when its client's device manager holds
                // no device.
                collector.emit(
                    Resource.Failure(
                        failure = FailureType.NativeProtocol.SerialDeviceNotConnected,
                    )
                )
            }

            else -> {
                // Any other throwable, including plain IOExceptions that no branch above names,
                // goes to the shared platformExceptionToResource mapping, and its result is
                // emitted as is.
                collector.emit(platformExceptionToResource(cause))
            }
        }
    }
}
