/*
 * Base view model for screens that talk to fiscal printers and card terminals. It keeps the ids of
 * the progress dialog, the alert and a pending toast so they can be replayed onto a recreated
 * view. It also maps status exceptions to messages, runs a printer status check before the bill is
 * computed, and offers receipt-copy printing driven by remote settings. onCreate must run first,
 * since it fills the context, preferences, remote settings repository and card payment progress
 * manager that later calls use. All UI goes through the bound ICommunicationView, typed as I.
 */
package com.zallador.a3pos.base.usb;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.zallador.a3pos.AldaTraApplication;
import com.zallador.a3pos.R;
import com.zallador.a3pos.communication.epson.enums.PaymentStatus;
import com.zallador.a3pos.communication.exceptions.BlockingSituationException;
import com.zallador.a3pos.communication.exceptions.CommandNotPermittedException;
import com.zallador.a3pos.communication.exceptions.CommunicationErrorException;
import com.zallador.a3pos.communication.exceptions.ErrorFmException;
import com.zallador.a3pos.communication.exceptions.MissingConfigurationException;
import com.zallador.a3pos.communication.exceptions.MissingRoundingLicenceException;
import com.zallador.a3pos.communication.exceptions.OneZReportException;
import com.zallador.a3pos.communication.exceptions.OutOfPaperException;
import com.zallador.a3pos.communication.exceptions.OutOfPaperFtOpenException;
import com.zallador.a3pos.communication.exceptions.RequiredClosureException;
import com.zallador.a3pos.communication.exceptions.ResponseTimeoutException;
import com.zallador.a3pos.communication.fiscal.BNPIServiceEvents;
import com.zallador.a3pos.communication.fiscal.BNPOperationResult;
import com.zallador.a3pos.communication.nativeprotocol.CardPaymentProgressManager;
import com.zallador.a3pos.communication.nativeprotocol.NativeAsyncTask;
import com.zallador.a3pos.communication.nativeprotocol.NativeCommandPaymentResultWrapper;
import com.zallador.a3pos.communication.nativeprotocol.NativeExceptionUtils;
import com.zallador.a3pos.communication.nativeprotocol.usb.NativeUsbClientAsyncTask;
import com.zallador.a3pos.db.Receipt;
import com.zallador.a3pos.models.PrinterAndCommunicationConfiguration;
import com.zallador.a3pos.payment.Payment;
import com.zallador.a3pos.payment.PaymentFragment;
import com.zallador.a3pos.utils.NativeTicketUtils;
import com.zallador.a3pos.utils.OberonUtils;
import com.zallador.a3pos.utils.PrinterAndCommunicationUtils;
import com.zallador.a3pos.utils.SPManager;
import com.zallador.a3pos.utils.Utils;
import com.zallador.a3pos.xml.tickets.NativeTicketsCreator;

import dagger.hilt.android.EntryPointAccessors;

import eu.inloop.viewmodel.AbstractViewModel;

import java.net.ConnectException;
import java.net.NoRouteToHostException;
import java.util.List;

import sk.aldatra.kit.provider.settings.remote.domain.RemoteSettingsRepository;
import sk.aldatra.kit.provider.settings.remote.domain.model.RemoteSettingKey;
import sk.aldatra.kit.tool.logging.Event;
import sk.aldatra.kit.tool.logging.Log;
import sk.aldatra.kit.tool.logging.Logging;
import sk.aldatra.utils.RemoteSettingsRepositoryProvider;

public abstract class CommunicationAbstractViewModel<I extends ICommunicationView> extends AbstractViewModel<I> {

    protected static int payInfoFailCounter = 0;
    protected static int docInfoFailCounter = 0;
    /**
     * Zero marks "nothing pending" for the three stored resource ids, and Android resource ids are
     * never 0, so it cannot clash with a real string.
     */
    private static final int NOT_VALID_RESOURCE_ID = 0;
    private final Log log = Logging.create("CommunicationAbstractViewModel");
    /**
     * Set in onCreate from the singleton component, and read by showPaymentDeclinedDialog for the
     * terminal's last error text.
     */
    private CardPaymentProgressManager cardPaymentProgressManager;

    /**
     * Lets onCreate fetch CardPaymentProgressManager from the singleton component through
     * EntryPointAccessors.
     */
    @dagger.hilt.EntryPoint
    @dagger.hilt.InstallIn(dagger.hilt.components.SingletonComponent.class)
    public interface EntryPointInterface {
        CardPaymentProgressManager getCardPaymentProgressManager();
    }
    protected Context context;
    protected SPManager spManager;
    /**
     * Resource ids of the progress text, alert and toast last requested. They live in the view
     * model so onBindView can replay them after the view is recreated, and NOT_VALID_RESOURCE_ID
     * means nothing is pending.
     */
    private int progressResId;
    private int alertResId;
    private int toastResId;
    /**
     * Cleared to null by the reset helpers at the end of a finished or failed flow.
     */
    protected String uuid;
    protected RemoteSettingsRepository remoteSettingsRepository;

    @Override
    public void onCreate(@Nullable Bundle arguments, @Nullable Bundle savedInstanceState) {
        super.onCreate(arguments, savedInstanceState);

        // context, spManager and remoteSettingsRepository stay null until this runs, so every
        // method that uses them needs onCreate first.
        spManager = new SPManager(AldaTraApplication.getContext());
        context = AldaTraApplication.getContext();
        cardPaymentProgressManager = EntryPointAccessors.fromApplication(
                context.getApplicationContext(),
                EntryPointInterface.class
        ).getCardPaymentProgressManager();
        remoteSettingsRepository = RemoteSettingsRepositoryProvider.getInstance(context);
    }

    @Override
    public void onBindView(@NonNull I view) {
        super.onBindView(view);

        // restore progress and alert when view is recreated
        if (progressResId != NOT_VALID_RESOURCE_ID) {
            view.showProgress(progressResId);
        }
        // Restored through the single-id form, so an alert first shown with a title id and a
        // separate message comes back as a plain alert whose only text is that title id.
        if (alertResId != NOT_VALID_RESOURCE_ID) {
            view.showAlertDialog(alertResId);
        }

        // display pending toast once the view is bound
        if (toastResId != NOT_VALID_RESOURCE_ID) {
            view.showToast(toastResId);
            toastResId = NOT_VALID_RESOURCE_ID; // reset id after display
        }
    }

    @Override
    public void clearView() {
        // Dialogs are hidden before super detaches the view, but the stored ids are kept, so a
        // later onBindView shows them again.
        getViewOptional().hideProgress();
        getViewOptional().hideAlertDialog();
        super.clearView();
    }

    /**
     * A toast id requested while no view is bound is kept and shown on the next onBindView. A
     * second unbound call overwrites the first, so only the latest one survives.
     */
    protected void sendToast(final int resId) {
        if (getView() != null) {
            getView().showToast(resId);
        } else {
            toastResId = resId; // view is not bound yet so save toastResId to be displayed later
        }
    }

    /**
     * Unlike the id overload, text is not stored, so nothing is shown when no view is bound or the
     * string is null.
     */
    protected void sendToast(String alert) {
        if (getView() != null&&alert!=null) {
            getView().showToast(alert);
        }
    }

    protected void showProgressDialog(final int resId){
        getViewOptional().showProgress(resId);
        // Remembered so a recreated view shows the same progress until hideProgressDialog clears
        // it.
        this.progressResId = resId;
    }

    protected void hideProgressDialog(){
        getViewOptional().hideProgress();
        this.progressResId = NOT_VALID_RESOURCE_ID;
    }

    protected void showAlertDialog(int resId) {
        getViewOptional().showAlertDialog(resId);
        this.alertResId = resId;
    }

    /**
     * Text alerts are not recorded in alertResId, so they are not restored after the view is
     * recreated.
     */
    protected void showAlertDialog(final int titleResId, final String message, final boolean isError) {
        getViewOptional().showAlertDialog(titleResId, message, isError);
    }

    protected void showAlertDialog(
            final int titleResId,
            final int messageResId,
            final int buttonResValue,
            final boolean closeAppOnPress,
            final boolean isError
    ) {
        getViewOptional().showAlertDialog(titleResId, messageResId, buttonResValue, closeAppOnPress, isError);
        // Only the title id is recorded; see onBindView for how it comes back.
        this.alertResId = titleResId;
    }

    protected void hideAlertDialog(boolean closeApp) {
        // The dialog itself is dismissed from here only when closeApp is true. The stored id is
        // cleared in both cases, so a rebind will not reopen it.
        if (closeApp) {
            getViewOptional().hideAlertDialog();
        }
        this.alertResId = NOT_VALID_RESOURCE_ID;
    }

    /**
     * Called by the fragment when the alert's positive button is pressed, with the flag the alert
     * was built with.
     */
    public void alertPositiveClicked(final boolean shouldCloseTheApp) {
        hideAlertDialog(shouldCloseTheApp);
    }

    /**
     * Shows a toast or an alert dialog matching the given status exception.
     *
     * @param ex error exception to handle
     */
    protected void handleStatusException(Exception ex) {
        // Branches are tested top to bottom and the first matching type wins. Paper and ErrorFm
        // exceptions give toasts, which are queued if no view is bound, and the rest give alerts;
        // anything unmatched falls to the generic invalid-status alert.
        if (ex instanceof OutOfPaperException || ex instanceof OutOfPaperFtOpenException) {
            sendToast(R.string.status_out_of_paper);

        } else if (ex instanceof ErrorFmException) {
            sendToast(R.string.native_print_interrupted_error);

        } else if (ex instanceof RequiredClosureException) {
            showAlertDialog(R.string.status_required_closure);

        } else if (ex instanceof MissingRoundingLicenceException) {
            showAlertDialog(R.string.device_does_not_have_purchased_license_with_possibility_of_rounding);

        } else if (ex instanceof OneZReportException) {
            showAlertDialog(R.string.status_one_closure);

        } else if (ex instanceof ResponseTimeoutException) {
            showAlertDialog(R.string.the_request_timed_out);

        } else if (ex instanceof BlockingSituationException) {
            // Blocking situations and unreachable printers use the error-styled alert with a
            // custom button and the dismiss flag set to true.
            showAlertDialog(
                    R.string.payment_dialog_blocking_info,
                    R.string.payment_dialog_blocking_detail_text,
                    sk.aldatra.kit.feature.hotspot.R.string.i_understand,
                    true,
                    true
            );
        } else if (ex instanceof ConnectException || ex instanceof NoRouteToHostException) {
            showAlertDialog(
                    R.string.there_was_a_communication_error_with_the_printer_while_creating_the_document,
                    R.string.the_printer_is_unavailable_check_that,
                    sk.aldatra.kit.feature.hotspot.R.string.i_understand,
                    true,
                    true
            );
        } else if (ex instanceof MissingConfigurationException) {
            showAlertDialog(R.string.cashdesk_warning_missing_configuration);

        } else if (ex instanceof CommandNotPermittedException) {
            showAlertDialog(R.string.maximum_amount_exceeded_error);

        } else if (ex instanceof CommunicationErrorException) {
            showAlertDialog(R.string.terminal_communication_error);

        } else {
            showAlertDialog(R.string.payment_end_with_invalid_status_exception);
        }
    }

    /**
     * Checks printer status before computing the bill.
     */
    public void printerStatus(final Activity activity, final PaymentFragment paymentFragment,
                              final Context context, Receipt _receipt, final List<Payment> payList, final Long hotelAccountId) {
        // With FiskalPro or USB, the bill is computed only after a status check succeeds. Any
        // other configuration computes the bill right away with no status check.
        PrinterAndCommunicationConfiguration configuration = PrinterAndCommunicationUtils.getConfiguration(context);
        // platform specific
        if (configuration instanceof PrinterAndCommunicationConfiguration.FiskalPro) {
            // The status command goes to the configured IPv4 address. On failure the exception is
            // passed to NativeExceptionUtils and the bill is not computed, and the success
            // callback uses the application context rather than the given one.
            NativeAsyncTask.sendNativeCommands(((PrinterAndCommunicationConfiguration.FiskalPro)configuration).getIpv4address(), NativeTicketsCreator.createStatusCommand(), result -> {
                if (result.Exception != null) {
                    NativeExceptionUtils.INSTANCE.handleCommunicationStatusException(result.Exception, context);
                } else {
                    OberonUtils.ComputeBillOberon(activity, paymentFragment, AldaTraApplication.getContext(), spManager, _receipt, payList, hotelAccountId, OberonUtils.getFiscalDevice_BillNumber(_receipt));
                }
            });
        } else if (configuration instanceof PrinterAndCommunicationConfiguration.Usb) {
            // Same check over USB, sent through the activity instead of an address.
            NativeUsbClientAsyncTask.sendNativeCommands(activity, NativeTicketsCreator.createStatusCommand(), result -> {
                if (result.Exception != null) {
                    NativeExceptionUtils.INSTANCE.handleCommunicationStatusException(result.Exception, context);
                } else {
                    OberonUtils.ComputeBillOberon(activity, paymentFragment, AldaTraApplication.getContext(), spManager, _receipt, payList, hotelAccountId, OberonUtils.getFiscalDevice_BillNumber(_receipt));
                }
            });
        } else {
            // In all three paths the bill number passed on is derived from the receipt by
            // OberonUtils.
            OberonUtils.ComputeBillOberon(activity, paymentFragment, context, spManager, _receipt, payList, hotelAccountId, OberonUtils.getFiscalDevice_BillNumber(_receipt));
        }
    }

    public void printReceiptCopyBasedOnSettings(final Activity activity, final boolean isCardPayment) {
        // Progress is hidden before any branch, so it goes away even when no copy is printed.
        hideProgressDialog();

        switch (remoteSettingsRepository.getDocumentCopy()) {
            case AUTOMATIC_PRINTING:
                // A Handler made with no Looper binds to the calling thread's Looper, so this must
                // be called from a thread that has one, such as the main thread.
                Handler handler = new Handler();
                // The delay setting is in seconds, and multiplying by 1000L keeps the work in
                // long; for example, 5 becomes 5000 ms.
                handler.postDelayed(
                        () -> printTicketCopy(activity),
                        remoteSettingsRepository.getDocumentCopyAutomaticPrintDelayInSeconds() * 1000L
                );
                break;
            case PRINT_ON_REQUEST:
                showAskForReceiptCopyDialog(activity);
                break;
            default:
                // For any other option, a copy is offered only for card payments with the card
                // copy setting on. The automatic-printing test inside isCardPaymentCopyEnabled is
                // always true here, since that option was handled above.
                if (isCardPayment && isCardPaymentCopyEnabled()) {
                    showAskForReceiptCopyDialog(activity);
                }
                break;
        }
    }

    public boolean isCardPaymentCopyEnabled() {
        // True only when automatic printing is off and the card copy setting is on; for example,
        // PRINT_ON_REQUEST with the card setting on gives true.
        return remoteSettingsRepository.getDocumentCopy() != RemoteSettingKey.DocumentCopy.Option.AUTOMATIC_PRINTING
                && remoteSettingsRepository.getCardPrintOfReceiptCopy();
    }

    private void showAskForReceiptCopyDialog(final Activity activity) {
        // Not cancelable, so the user must answer: Yes prints the last ticket copy and No just
        // closes the dialog.
        new MaterialDialog.Builder(activity)
                .title(R.string.cze_send_copy_document_dialog_message)
                .positiveText(R.string.common_yes)
                .negativeText(R.string.common_no)
                .onPositive((dialog, which) -> printTicketCopy(activity))
                .onNegative((dialog, which) -> dialog.dismiss())
                .cancelable(false)
                .theme(Theme.LIGHT)
                .show();
    }

    private void printTicketCopy(final Activity activity) {
        // The activity must be an AppCompatActivity, or the cast throws ClassCastException.
        NativeTicketUtils.INSTANCE.printLastTicketCopy(activity, createNativeListener((AppCompatActivity) activity));
    }

    public BNPIServiceEvents createNativeListener(final AppCompatActivity activity) {
        // Shows a progress dialog through Utils while the fiscal call runs and dismisses it when
        // the call finishes. This dialog is separate from the one tracked by progressResId, so it
        // is not restored after the view is recreated.
        return new BNPIServiceEvents() {
            @Override
            public void onStart() {
                Utils.showProgressDialog(activity, R.string.fiscal_sending);
            }

            @Override
            public void onFinish(final BNPOperationResult result) {
                // The result is only logged; nothing here reports it to the user.
                log.send(new Event.Info.Verbose("Fiscal web service finished. Result = " + result.Result));
                Utils.dismissProgressDialog(activity);
            }
        };
    }

    protected void showPaymentDeclinedDialog() {
        // Runs first, so the uuid is cleared and the progress is gone before the error alert
        // appears.
        resetUuidAndHideProgressDialog();
        // Uses the terminal's last error message when present, or else the generic failure text.
        // As a text alert, it is not restored on rebind.
        showAlertDialog(
                R.string.card_payment_failed,
                cardPaymentProgressManager.getLastErrorMessage() != null ?
                        cardPaymentProgressManager.getLastErrorMessage() :
                        context.getString(R.string.card_payment_failed),
                true
        );
    }

    protected boolean hasPaymentStatus(final BNPOperationResult<?> operationResult, final PaymentStatus status) {
        // instanceof also rejects a null Result, so any result that does not carry a payment
        // wrapper gives false.
        return operationResult.Result instanceof NativeCommandPaymentResultWrapper &&
                ((NativeCommandPaymentResultWrapper) operationResult.Result).getPaymentStatus() == status;
    }

    protected void resetUuidAndShowErrorMessage(final int resId) {
        resetUuidAndHideProgressDialog();
        // Unlike the declined-payment alert, this id-based alert is stored and comes back if the
        // view is recreated.
        showAlertDialog(resId);
    }

    protected void resetUuidAndHideProgressDialog() {
        uuid = null;
        hideProgressDialog();
    }
}
