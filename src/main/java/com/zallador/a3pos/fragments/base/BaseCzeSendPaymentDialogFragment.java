/*
 * Builds a yes/no alert about sending a payment, with both button actions supplied by a subclass.
 * onCreateDialog inflates the same layout used for document copies, sets the payment message and
 * attaches the positive handler after the dialog is shown. A subclass uses showProgress and
 * stopProgress around its work; both cast getDialog() to AlertDialog, so they need the dialog to
 * exist.
 */
package com.zallador.a3pos.fragments.base;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.zallador.a3pos.R;
import com.zallador.a3pos.utils.Utils;

public abstract class BaseCzeSendPaymentDialogFragment extends DialogFragment {

    /**
     * Key strings shared with subclasses, each built from this class's name.
     */
    protected static final String RECEIPT_KEY = "BaseCzeSendPaymentDialogFragment.RECEIPT_KEY";
    protected static final String TICKET_KEY = "BaseCzeSendPaymentDialogFragment.TICKET";
    protected static final String SUM_CARD_PAYMENTS_KEY = "BaseCzeSendPaymentDialogFragment.SUM_CARD_PAYMENTS";

    protected static final int ELAPSED_DELAY = 2000;
    protected static final int MAX_ELAPSED_TIME = 500;

    private static final String TAG = "BaseCzeSendPaymentDialogFragment";

    private TextView txtMessage;

    private LinearLayout linearProgress;

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        View view = getActivity().getLayoutInflater().inflate(R.layout.dialog_cze_send_ticket, null);
        txtMessage = (TextView) view.findViewById(R.id.txtMessage);
        txtMessage.setText(R.string.cze_send_payment_dialog_message);
        linearProgress = (LinearLayout) view.findViewById(R.id.linearProgress);

        // The positive button gets a null listener so that, once the handler is swapped in during
        // onShow, tapping it does not auto-dismiss the dialog. The negative listener is fetched
        // once at build time, and AlertDialog dismisses the dialog after it runs.
        AlertDialog dialog = new AlertDialog.Builder(getActivity(), R.style.MyAlertDialogStyle)
                .setView(view)
                .setTitle(R.string.global_alert)
                .setPositiveButton(R.string.common_yes, null)
                .setNegativeButton(R.string.common_no, getNegativeClickListener())
                .create();

        // Buttons can only be looked up once the dialog is showing, so the subclass's positive
        // handler is attached here.
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {

            @Override
            public void onShow(DialogInterface dialogInterface) {
                Button btn_positive = ((AlertDialog) dialogInterface).getButton(AlertDialog.BUTTON_POSITIVE);
                btn_positive.setOnClickListener(getPositiveClickListener());
            }
        });

        return dialog;
    }

    protected void showProgress() {
        // Buttons are disabled and made invisible but keep their space; the message is swapped for
        // the progress row only when both views exist in the layout.
        Utils.setActivityOrientation(getActivity());
        ((AlertDialog)getDialog()).getButton(AlertDialog.BUTTON_POSITIVE).setEnabled(false);
        ((AlertDialog)getDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).setEnabled(false);

        ((AlertDialog)getDialog()).getButton(AlertDialog.BUTTON_POSITIVE).setVisibility(View.INVISIBLE);
        ((AlertDialog)getDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).setVisibility(View.INVISIBLE);

        if (linearProgress != null && txtMessage != null) {
            linearProgress.setVisibility(View.VISIBLE);
            txtMessage.setVisibility(View.INVISIBLE);
        }
    }

    protected void stopProgress() {
        // Restores user-controlled orientation and brings back the buttons and message hidden by
        // showProgress.
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER);
        ((AlertDialog)getDialog()).getButton(AlertDialog.BUTTON_POSITIVE).setEnabled(true);
        ((AlertDialog)getDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).setEnabled(true);

        ((AlertDialog)getDialog()).getButton(AlertDialog.BUTTON_POSITIVE).setVisibility(View.VISIBLE);
        ((AlertDialog)getDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).setVisibility(View.VISIBLE);

        if (linearProgress != null && txtMessage != null) {
            linearProgress.setVisibility(View.INVISIBLE);
            txtMessage.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Called on a positive tap while the dialog stays open; the subclass decides when to dismiss.
     */
    protected abstract View.OnClickListener getPositiveClickListener();

    /**
     * Called during onCreateDialog, so it must be ready to return a listener before the dialog is
     * built.
     */
    protected abstract DialogInterface.OnClickListener getNegativeClickListener();
}
