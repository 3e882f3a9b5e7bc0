/*
 * Turns the result of a native printer call into the print state that the receipt flow shows.
 * handle checks the response's exception first and maps each known exception type to a failure or
 * success state with message resources. Exceptions it does not recognise go to
 * handleOtherException. Only when the response carries no exception does isSuccess choose between
 * the general success and failure states.
 */
package sk.aldatra.receiptprocessing

import com.zallador.a3pos.R
import com.zallador.a3pos.communication.exceptions.BlockingSituationException
import com.zallador.a3pos.communication.exceptions.CommunicationErrorException
import com.zallador.a3pos.communication.exceptions.EkasaUnexpectedResultException
import com.zallador.a3pos.communication.exceptions.ErrorFmException
import com.zallador.a3pos.communication.exceptions.InvalidStatusException
import com.zallador.a3pos.communication.exceptions.MissingRoundingLicenceException
import com.zallador.a3pos.communication.exceptions.OutOfPaperException
import com.zallador.a3pos.communication.exceptions.OutOfPaperFtOpenException
import com.zallador.a3pos.communication.exceptions.RequiredClosureException
import com.zallador.a3pos.communication.exceptions.ResponseTimeoutException
import com.zallador.a3pos.communication.nativeprotocol.communicator.response.NativeResponse
import java.net.ConnectException
import java.net.NoRouteToHostException
import sk.aldatra.receiptprocessing.model.ReceiptProcessState
import sk.aldatra.receiptprocessing.model.ReceiptProcessState.Print.Failure
import sk.aldatra.receiptprocessing.model.ReceiptProcessState.Print.Success

object NativeCommunicatorHandler {
    fun handle(
        response: NativeResponse,
        isConnectionExceptionPermitted: Boolean,
    ): ReceiptProcessState.Print = with(response) {
        // The return inside this let exits handle itself, so the isSuccess check below runs only
        // when the response has no exception. Branches are tested in order, so
        // OutOfPaperFtOpenException is matched before OutOfPaperException.
        exception?.let { ex ->
            return when (ex) {
                is OutOfPaperFtOpenException -> {
                    Failure.RepeatAction(message = R.string.native_print_interrupted_error_with_action)
                }
                is OutOfPaperException -> {
                    // Running out of paper here still counts as a successful print, only with a
                    // warning message, while the open variant above asks for the action to be
                    // repeated.
                    Success.WithMessage(message = R.string.native_print_interrupted_error)
                }
                is ErrorFmException -> {
                    Failure.WithMessage(message = R.string.native_print_fm_error)
                }
                is RequiredClosureException -> {
                    Failure.RequiredClosure
                }
                is BlockingSituationException -> {
                    Failure.BlockingSituation
                }
                is InvalidStatusException,
                is CommunicationErrorException -> {
                    // An invalid status and a communication error both end in the same plain
                    // communication failure.
                    Failure.Communication
                }
                is NoRouteToHostException -> {
                    // A missing route to the host always gives the printer-unavailable message,
                    // unlike ConnectException, which gets it only when permitted.
                    Failure.WithMessage(
                        R.string.there_was_a_communication_error_with_the_printer_while_creating_the_document,
                        R.string.the_printer_is_unavailable_check_that
                    )
                }
                is ResponseTimeoutException -> {
                    Failure.WithMessage(message = R.string.the_request_timed_out)
                }
                is EkasaUnexpectedResultException -> {
                    Failure.WithMessage(message = R.string.ekasa_unexpected_result_chdu_certificate)
                }
                is MissingRoundingLicenceException -> {
                    Failure.WithMessage(
                        R.string.common_warning,
                        R.string.device_does_not_have_purchased_license_with_possibility_of_rounding
                    )
                }
                else -> handleOtherException(ex, isConnectionExceptionPermitted)
            }
        }
        if (isSuccess()) Success.General else Failure.General
    }

    /**
     * Handles exceptions that handle does not match. A ConnectException gets the
     * printer-unavailable message only when the caller permits connection exceptions. Otherwise,
     * and for every other type, the result is the general failure.
     */
    private fun handleOtherException(
        exception: Exception,
        isConnectionExceptionPermitted: Boolean,
    ): Failure = when {
        exception is ConnectException && isConnectionExceptionPermitted -> {
            Failure.WithMessage(
                R.string.there_was_a_communication_error_with_the_printer_while_creating_the_document,
                R.string.the_printer_is_unavailable_check_that
            )
        }
        else -> Failure.General
    }
}
