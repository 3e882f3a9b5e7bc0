/*
 * Asks whether to print a copy of a document over USB, and on either path tells the payment
 * fragment to accept the payment. The ticket text travels in the fragment arguments. On yes the
 * dialog finds the PaymentFragment, hides and disables both buttons while showing a progress row,
 * and sends either the ticket wrapped with the ESC print sequence or, in the SK environment, a
 * fixed command string. A successful send waits two seconds, then accepts the payment, restores
 * orientation and dismisses. A failed send brings the buttons back so the user can retry or
 * decline. Choosing no accepts the payment without printing.
 */
package com.zallador.a3pos.fragments.dialogs;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.zallador.a3pos.R;
import com.zallador.a3pos.payment.PaymentFragment;
import com.zallador.a3pos.utils.SPManager;
import com.zallador.a3pos.utils.Utils;
import com.zallador.a3pos.xml.tickets.EscTicketsCreator;

public class CzeSendCopyDocumentViaUsbDialogFragment extends DialogFragment {

    public static final String TAG = CzeSendCopyDocumentViaUsbDialogFragment.class.getSimpleName();
    private static final String TICKET_KEY = "TICKET_KEY";

    /**
     * The progress row and the message text swap visibility while a copy is being sent. Both are
     * assigned in onCreateDialog.
     */
    private LinearLayout linearProgress;
    private TextView txtMessage;

    /**
     * Delay in milliseconds between a successful send and accepting the payment. It is used as
     * both the total time and the tick interval, and onTick is empty, so the real work happens in
     * onFinish 2000 ms after start.
     */
    protected static final int ELAPSED_DELAY = 2000;

    public static CzeSendCopyDocumentViaUsbDialogFragment newInstance(String ticket) {
        Bundle bundle = new Bundle();
        bundle.putString(TICKET_KEY, ticket);
        CzeSendCopyDocumentViaUsbDialogFragment cashDeskBaseDialogFragment = new CzeSendCopyDocumentViaUsbDialogFragment();
        cashDeskBaseDialogFragment.setArguments(bundle);
        return cashDeskBaseDialogFragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final String ticket = getArguments().getString(TICKET_KEY);

        LayoutInflater inflater = getActivity().getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.dialog_cze_send_ticket, null);

        txtMessage = (TextView) dialogView.findViewById(R.id.txtMessage);
        txtMessage.setText(R.string.cze_send_copy_document_dialog_message);
        linearProgress = (LinearLayout) dialogView.findViewById(R.id.linearProgress);
        SPManager manager = new SPManager(getContext());

        // Read once here. It decides both what is sent and the second argument to
        // sendEscCopyTicketViaUsb.
        final boolean sk = manager.isSKEnvironment();
        // Taken from the activity, so PaymentFragment.TAG is searched in the activity's fragment
        // manager.
        final FragmentManager fragmentManager = getActivity().getSupportFragmentManager();

        AlertDialog dialog = new AlertDialog.Builder(getActivity(), R.style.MyAlertDialogStyle)
                .setView(dialogView)
                .setTitle(R.string.settings_copy_document_title_general)
                .setPositiveButton(R.string.common_yes, null)
                .setNegativeButton(R.string.common_no, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        Fragment paymentFrag = fragmentManager.findFragmentByTag(PaymentFragment.TAG);
                        if (paymentFrag != null && paymentFrag instanceof PaymentFragment) {
                            ((PaymentFragment) paymentFrag).paymentIsAccepted(true);
                        }
                        // Declining also resets orientation to SCREEN_ORIENTATION_USER, as the
                        // success and failure paths of a send do.
                        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER);
                    }
                }).create();

        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                Button b = ((AlertDialog) dialog).getButton(AlertDialog.BUTTON_POSITIVE);
                b.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Fragment paymentFrag = fragmentManager.findFragmentByTag(PaymentFragment.TAG);
                        if (paymentFrag != null && paymentFrag instanceof PaymentFragment) {
                            showProgress();

                            final PaymentFragment paymentFragment = (PaymentFragment) paymentFrag;
                            // In the SK environment the ticket argument is ignored and a fixed
                            // command string is sent instead.
                            final boolean escSent = paymentFragment.sendEscCopyTicketViaUsb(sk ? "\u001cUC" : EscTicketsCreator.addPrintEscSequence(ticket), sk);

                            if (escSent) {
                                new CountDownTimer(ELAPSED_DELAY, ELAPSED_DELAY) {
                                    @Override
                                    public void onTick(long l) {
                                    }

                                    @Override
                                    public void onFinish() {
                                        paymentFragment.paymentIsAccepted(true);
                                        stopProgress();
                                        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER);
                                        dismiss();
                                    }
                                }.start();
                            } else {
                                // A failed send keeps the dialog open with its buttons back, and
                                // the payment is not accepted yet.
                                stopProgress();
                            }
                        }
                    }
                });
            }
        });
        return dialog;
    }

    private void showProgress() {
        // Runs before sending. The orientation change made here is undone by stopProgress or by
        // onFinish resetting to SCREEN_ORIENTATION_USER.
        Utils.setActivityOrientation(getActivity());
        ((AlertDialog) getDialog()).getButton(AlertDialog.BUTTON_POSITIVE).setEnabled(false);
        ((AlertDialog) getDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).setEnabled(false);
        ((AlertDialog) getDialog()).getButton(AlertDialog.BUTTON_POSITIVE).setVisibility(View.INVISIBLE);
        ((AlertDialog) getDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).setVisibility(View.INVISIBLE);
        // Only the two views are null-checked. The dialog and its buttons are used without a
        // check, so this method must run while the dialog is showing.
        if (linearProgress != null && txtMessage != null) {
            linearProgress.setVisibility(View.VISIBLE);
            txtMessage.setVisibility(View.INVISIBLE);
        }
    }

    private void stopProgress() {
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER);
        ((AlertDialog) getDialog()).getButton(AlertDialog.BUTTON_POSITIVE).setEnabled(true);
        ((AlertDialog) getDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).setEnabled(true);
        ((AlertDialog) getDialog()).getButton(AlertDialog.BUTTON_POSITIVE).setVisibility(View.VISIBLE);
        ((AlertDialog) getDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).setVisibility(View.VISIBLE);
        if (linearProgress != null && txtMessage != null) {
            linearProgress.setVisibility(View.INVISIBLE);
            txtMessage.setVisibility(View.VISIBLE);
        }
    }
}
