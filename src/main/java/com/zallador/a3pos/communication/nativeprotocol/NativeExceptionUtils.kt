/*
 * Turns an exception raised during native-protocol communication into an error alert shown on the
 * given context, or into no alert for one case. The only function logs the exception first, then
 * checks its runtime type against a fixed list of exception classes and picks the string resources
 * for the dialog. The object keeps no state besides its logger, so calls can come in any order.
 */
package com.zallador.a3pos.communication.nativeprotocol

import android.content.Context
import com.zallador.a3pos.R
import com.zallador.a3pos.communication.exceptions.BlockingSituationException
import com.zallador.a3pos.communication.exceptions.CardPaymentAbortedException
import com.zallador.a3pos.communication.exceptions.ClosurePrintingFailedTryAgainException
import com.zallador.a3pos.communication.exceptions.CommandNotPermittedException
import com.zallador.a3pos.communication.exceptions.CommunicationErrorException
import com.zallador.a3pos.communication.exceptions.EkasaUnexpectedResultException
import com.zallador.a3pos.communication.exceptions.ErrorFmException
import com.zallador.a3pos.communication.exceptions.InvalidVatIndexException
import com.zallador.a3pos.communication.exceptions.MissingConfigurationException
import com.zallador.a3pos.communication.exceptions.MissingRoundingLicenceException
import com.zallador.a3pos.communication.exceptions.NotExistingDataOrVatConflictException
import com.zallador.a3pos.communication.exceptions.OneZReportException
import com.zallador.a3pos.communication.exceptions.OutOfPaperException
import com.zallador.a3pos.communication.exceptions.OutOfPaperFtOpenException
import com.zallador.a3pos.communication.exceptions.RequiredClosureException
import com.zallador.a3pos.communication.exceptions.ResponseTimeoutException
import com.zallador.a3pos.extensions.tryShowErrorAlertDialog
import java.net.ConnectException
import java.net.NoRouteToHostException
import sk.aldatra.kit.tool.logging.Event
import sk.aldatra.kit.tool.logging.Logging

object NativeExceptionUtils {

    /**
     * Created on first use, not when the object is first loaded; every call below goes through it
     * before any dialog is chosen.
     */
    private val log: (() -> Event) -> Unit by lazy {
        Logging("NativeExceptionUtils")
    }

    /**
     * Branches are tested top to bottom and the first matching type wins. A subclass listed after
     * its parent would therefore never reach its own branch. Any exception type not named here
     * falls through to the generic message at the end.
     */
    fun handleCommunicationStatusException(exception: Exception, context: Context) {
        log { Event.Info.Verbose("handleCommunicationStatusException: $exception") }
        when (exception) {
            is OutOfPaperException,
            is OutOfPaperFtOpenException -> {
                // Both paper-related exception types share one message.
                context.tryShowErrorAlertDialog(messageRes = R.string.status_out_of_paper)
            }
            is ErrorFmException -> {
                context.tryShowErrorAlertDialog(messageRes = R.string.native_print_fm_error)
            }
            is RequiredClosureException -> {
                context.tryShowErrorAlertDialog(messageRes = R.string.status_required_closure)
            }
            is OneZReportException -> {
                context.tryShowErrorAlertDialog(messageRes = R.string.status_one_closure)
            }
            is BlockingSituationException -> {
                // Passes two resource ids by position, where most other branches pass only a named
                // messageRes.
                context.tryShowErrorAlertDialog(R.string.payment_dialog_blocking_info, R.string.payment_dialog_blocking_detail_text)
            }
            is ResponseTimeoutException -> {
                context.tryShowErrorAlertDialog(messageRes = R.string.the_request_timed_out)
            }
            is ConnectException,
            is NoRouteToHostException-> {
                // These two java.net exceptions come from socket connection failures, so the
                // dialog reports the printer as unreachable rather than naming a protocol status.
                context.tryShowErrorAlertDialog(R.string.there_was_a_communication_error_with_the_printer_while_creating_the_document, R.string.the_printer_is_unavailable_check_that)
            }
            is EkasaUnexpectedResultException -> {
                context.tryShowErrorAlertDialog(messageRes = R.string.ekasa_unexpected_result_chdu_certificate)
            }
            is MissingConfigurationException -> {
                context.tryShowErrorAlertDialog(messageRes = R.string.cashdesk_warning_missing_configuration)
            }
            is MissingRoundingLicenceException -> {
                context.tryShowErrorAlertDialog(messageRes = R.string.device_does_not_have_purchased_license_with_possibility_of_rounding)
            }
            is CommandNotPermittedException -> {
                context.tryShowErrorAlertDialog(messageRes = R.string.operation_is_not_allowed)
            }
            is CommunicationErrorException -> {
                // Only reached if the exception matched none of the earlier branches; a subclass
                // of an earlier type would stop there first.
                context.tryShowErrorAlertDialog(messageRes = R.string.terminal_communication_error)
            }
            is CardPaymentAbortedException -> {
                context.tryShowErrorAlertDialog(messageRes = R.string.card_payment_operation_aborted)
            }
            is ClosurePrintingFailedTryAgainException -> {
                context.tryShowErrorAlertDialog(messageRes = R.string.closure_was_not_completed_do_it_again)
            }
            is InvalidVatIndexException -> {
                context.tryShowErrorAlertDialog(messageRes = R.string.invalid_vat_index)
            }
            is NotExistingDataOrVatConflictException -> {
                // No dialog is shown for this exception.
            }
            else -> {
                // Catch-all for every other exception, for example an IllegalStateException, which
                // gets the generic invalid-status payment message.
                context.tryShowErrorAlertDialog(messageRes = R.string.payment_end_with_invalid_status_exception)
            }

        }
    }
}
