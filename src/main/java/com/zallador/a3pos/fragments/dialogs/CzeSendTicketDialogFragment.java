/*
 * Shows an alert with a send button that passes the ticket text to a PaymentServiceClient and
 * reacts to its result. While the request runs, showProgress disables the button and swaps the
 * message for a progress view; when the client finishes, completesCZEPayment first calls
 * stopProgress to undo that, then either shows a toast for a known exception or, on acceptance,
 * increments the document number, returns the payment screen to the cashdesk and dismisses. The
 * dialog stays open for any other outcome, so the user can press send again.
 */
package com.zallador.a3pos.fragments.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.zallador.a3pos.R;
import com.zallador.a3pos.communication.epson.PaymentServiceClient;
import com.zallador.a3pos.communication.epson.enums.PaymentStatus;
import com.zallador.a3pos.communication.epson.interfaces.PaymentListener;
import com.zallador.a3pos.communication.exceptions.OutOfPaperException;
import com.zallador.a3pos.communication.exceptions.RequiredClosureException;
import com.zallador.a3pos.communication.fiscal.BNPOperationResult;
import com.zallador.a3pos.payment.PaymentFragment;
import com.zallador.a3pos.utils.SPManager;
import com.zallador.a3pos.utils.Utils;
import com.peldeto.a3softlogger.Logger;

import java.util.concurrent.TimeUnit;

public class CzeSendTicketDialogFragment extends DialogFragment {
    public static final String TAG = CzeSendTicketDialogFragment.class.getSimpleName();

    private static final String TICKET_KEY = "TICKET";

    /**
     * Milliseconds: answers faster than MAX_ELAPSED_TIME keep the progress shown for a further
     * ELAPSED_DELAY before the result is handled.
     */
    private static final int MAX_ELAPSED_TIME = 500;
    private static final int ELAPSED_DELAY = 2_000;

    private LinearLayout linearProgress;
    private TextView txtMessage;

    public static CzeSendTicketDialogFragment newInstance(String ticket) {
        Bundle bundle = new Bundle();
        bundle.putString(TICKET_KEY, ticket);

        CzeSendTicketDialogFragment dialog = new CzeSendTicketDialogFragment();
        dialog.setArguments(bundle);

        return dialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // A missing ticket argument becomes an empty string, not null.
        final String ticket = getArguments().getString(TICKET_KEY, "");
        View view = getActivity().getLayoutInflater().inflate(R.layout.dialog_cze_send_ticket, null);

        txtMessage = view.findViewById(R.id.txtMessage);
        linearProgress = view.findViewById(R.id.linearProgress);


        // The positive button gets a null listener here and a real one in onShow; an AlertDialog
        // button's own click handling dismisses the dialog, and replacing its View listener keeps
        // it open until completesCZEPayment calls dismiss.
        final AlertDialog dialog = new AlertDialog.Builder(getActivity(), R.style.MyAlertDialogStyle)
                .setView(view)
                .setTitle(R.string.global_alert)
                .setPositiveButton(R.string.common_send_ticket, null)
                .create();

        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                AlertDialog alertDialog = (AlertDialog) dialog;
                Button positiveButton = alertDialog.getButton(AlertDialog.BUTTON_POSITIVE);
                positiveButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Each click builds and starts a new client with isRetry false, sharing
                        // nothing with earlier attempts.
                        getCZEService(getActivity().getSupportFragmentManager(), (AppCompatActivity) getActivity(), ticket, false).execute();
                    }
                });
            }
        });

        return dialog;
    }

    private PaymentServiceClient getCZEService(final FragmentManager fm, final AppCompatActivity activity, final String ticket, final boolean isRetry) {
        final SPManager spManager = new SPManager(activity);
        // A one-element array lets the anonymous listener write the start time, since captured
        // locals must be effectively final.
        final long[] startTime = new long[1];
        final boolean isSKEnvironment = spManager.isSKEnvironment();
        return new PaymentServiceClient(
                spManager.getTerminalIPAddressCZE(),
                spManager.getTerminalPortCZE(),
                "",
                ticket,
                isSKEnvironment,
                isSKEnvironment,
                new PaymentListener() {
                    @Override
                    public void onStart() {
                        Logger.d(TAG, "onStart fiscal web service.");
                        showProgress();
                        // The timer starts after showProgress, so the measured time covers only
                        // the service call.
                        startTime[0] = System.nanoTime();
                    }

                    @Override
                    public void onPaymentFinish(final BNPOperationResult result) {
                        Logger.d(TAG, "Fiscal web service finished. Result = " + result.Result);
                        long elapsedTime = System.nanoTime() - startTime[0];
                        // Keep the progress visible for a while when the service answers too quickly
                        if (TimeUnit.MILLISECONDS.convert(elapsedTime, TimeUnit.NANOSECONDS) < MAX_ELAPSED_TIME) {
                            // Duration and interval are both ELAPSED_DELAY and onTick is empty, so
                            // only onFinish does work.
                            new CountDownTimer(ELAPSED_DELAY, ELAPSED_DELAY) {
                                @Override
                                public void onTick(long millisUntilFinished) {

                                }

                                @Override
                                public void onFinish() {
                                    completesCZEPayment(result, activity, fm, spManager, activity);
                                }
                            }.start();
                        } else {
                            completesCZEPayment(result, activity, fm, spManager, activity);
                        }
                    }

                    @Override
                    public void onPaymentCardResult(String[] results) {
                    }
                },
                isRetry,
                null);
    }

    /**
     * Runs stopProgress first so the button and message come back in every outcome, before any
     * early return.
     */
    private void completesCZEPayment(BNPOperationResult result, AppCompatActivity activity, FragmentManager fm, SPManager spManager, Context context) {
        stopProgress(activity);
        // Any exception ends the attempt with the dialog still open; only out-of-paper and
        // required-closure show a toast, and other exceptions return silently.
        if (result.Exception != null) {

            if (result.Exception instanceof OutOfPaperException) {
                Toast.makeText(context, R.string.status_out_of_paper, Toast.LENGTH_LONG).show();
            } else if (result.Exception instanceof RequiredClosureException) {
                Toast.makeText(context, R.string.status_required_closure, Toast.LENGTH_LONG).show();
            }
            return;
        }

        // Only an accepted result advances the document number and dismisses; any other result
        // leaves the dialog open and the counter unchanged.
        if (result.Result == PaymentStatus.PAYMENT_IS_ACCEPTED) {
            spManager.incrementDocumentNumber();
            Fragment paymentFragment = fm.findFragmentByTag(PaymentFragment.TAG);
            if (paymentFragment != null && paymentFragment instanceof PaymentFragment)
                ((PaymentFragment) paymentFragment).backToCashdesk(true, false);
            dismiss();
        }
    }

    /**
     * Paired with stopProgress, which sets SCREEN_ORIENTATION_USER again when the result is
     * handled.
     */
    private void showProgress() {
        Utils.setActivityOrientation(getActivity());
        AlertDialog alertDialog = (AlertDialog) getDialog();
        Button positiveButton = alertDialog.getButton(AlertDialog.BUTTON_POSITIVE);
        // Disabling the button stops a second send while one is running; stopProgress enables it
        // again.
        positiveButton.setEnabled(false);

        // The views are checked for null because they come from findViewById and are set only in
        // onCreateDialog.
        if (linearProgress != null && txtMessage != null) {
            linearProgress.setVisibility(View.VISIBLE);
            txtMessage.setVisibility(View.INVISIBLE);
        }
    }

    private void stopProgress(Activity activity) {
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER);
        AlertDialog alertDialog = (AlertDialog) getDialog();
        // getDialog can return null here, for instance when the result arrives after the dialog is
        // gone, so the button is touched only when it exists.
        if (alertDialog != null) {
            Button positiveButton = alertDialog.getButton(AlertDialog.BUTTON_POSITIVE);
            positiveButton.setEnabled(true);
        }
        if (linearProgress != null && txtMessage != null) {
            linearProgress.setVisibility(View.INVISIBLE);
            txtMessage.setVisibility(View.VISIBLE);
        }
    }
}
