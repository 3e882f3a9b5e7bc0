/*
 * Yes/No confirmation dialog for deleting payment items. newInstance stores a title, a message and
 * an event code in the arguments. On Yes, the dialog finds PaymentFragment by its tag and runs the
 * delete action that matches the event code.
 */
package com.zallador.a3pos.fragments.dialogs;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.view.ContextThemeWrapper;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.zallador.a3pos.R;
import com.zallador.a3pos.payment.PaymentFragment;

/**
 * Dialog that prompts users to confirm the decision to delete an item
 */
public class PaymentDialogFragment extends DialogFragment {

    public static final String TAG = "PaymentDialogFragment";

    private static final String PAYMENT_TITLE_KEY = "PAYMENT_TITLE_KEY";
    private static final String PAYMENT_MESSAGE_KEY = "PAYMENT_MESSAGE_KEY";

    /**
     * Holds the event code, which selects single or multi-item deletion.
     */
    private static final String PAYMENT_EVENT_KEY = "PAYMENT_DELETE_KEY";

    /**
     * Event codes passed to newInstance; the switch on Yes tests only these two values.
     */
    public static final int DELETE_ITEM = 0;
    public static final int DELETE_ITEMS = 1;

    /**
     * titleId and messageId are passed to setTitle and setMessage, so they must be string resource
     * ids.
     */
    public static PaymentDialogFragment newInstance(int titleId, int messageId, int event) {
        Bundle bundle = new Bundle();
        bundle.putInt(PAYMENT_TITLE_KEY, titleId);
        bundle.putInt(PAYMENT_MESSAGE_KEY, messageId);
        bundle.putInt(PAYMENT_EVENT_KEY, event);

        PaymentDialogFragment dialogFragment = new PaymentDialogFragment();
        dialogFragment.setArguments(bundle);
        return dialogFragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        //get data from arguments
        int titleId = getArguments().getInt(PAYMENT_TITLE_KEY);
        int messageId = getArguments().getInt(PAYMENT_MESSAGE_KEY);
        int event = getArguments().getInt(PAYMENT_EVENT_KEY);

        //build dialog
        return new AlertDialog.Builder(new ContextThemeWrapper(getActivity(), R.style.MyAlertDialogStyle))
                .setTitle(titleId)
                .setMessage(messageId)
                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // If no PaymentFragment is found under its tag, Yes only closes the
                        // dialog.
                        Fragment fragment = getFragmentManager()
                                .findFragmentByTag(PaymentFragment.TAG);

                        if (fragment instanceof PaymentFragment) {
                            final PaymentFragment paymentFragment = (PaymentFragment) fragment;

                            // An event code other than DELETE_ITEM or DELETE_ITEMS matches no
                            // case, so nothing is deleted; No has no listener and only closes the
                            // dialog.
                            switch (event) {
                                case PaymentDialogFragment.DELETE_ITEM:
                                    paymentFragment.doPositiveDeleteItemClick();
                                    break;
                                case PaymentDialogFragment.DELETE_ITEMS:
                                    paymentFragment.doPositiveDeleteItemsClick();
                                    break;
                            }
                        }
                    }
                })
                .setNegativeButton(android.R.string.no, null)
                .create();
    }
}
