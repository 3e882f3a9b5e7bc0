/*
 * Shows a fiscal error built from a parceled ErrorCodeAndMessage: the title carries the error
 * code, and the message carries the translation and the description. Pressing OK looks up the
 * payment and receipt fragments by their tags and, depending on which one exists and whether the
 * code is "2018", calls one follow-up action on it before dismissing.
 */
package com.zallador.a3pos.fragments.dialogs;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.view.ContextThemeWrapper;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.zallador.a3pos.R;
import com.zallador.a3pos.fragments.receipts.ReceiptFragment;
import com.zallador.a3pos.payment.ErrorCodeAndMessage;
import com.zallador.a3pos.payment.PaymentFragment;

public class ErrorDialogFragment extends DialogFragment {

    public static final String TAG = ErrorDialogFragment.class.getSimpleName();

    private static final String PUT_ERROR_KEY = "errorCodeAndMessage";

    public static ErrorDialogFragment newInstance(ErrorCodeAndMessage errorCodeAndMessage) {
        ErrorDialogFragment errorDialogFragment = new ErrorDialogFragment();
        Bundle bundle = new Bundle();

        bundle.putParcelable(PUT_ERROR_KEY, errorCodeAndMessage);
        errorDialogFragment.setArguments(bundle);
        return errorDialogFragment;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // The parcel is read from the arguments every time the dialog is built, so it must have
        // been passed to newInstance.
        final ErrorCodeAndMessage errorCodeAndMessage = getArguments().getParcelable(PUT_ERROR_KEY);
        // A null translation or description becomes an empty string, so the format never prints
        // the text null.
        AlertDialog alertDialog = new AlertDialog.Builder(new ContextThemeWrapper(getActivity(), R.style.MyAlertDialogStyle))
                .setTitle(String.format(getString(R.string.common_error_fiscal_error_title), errorCodeAndMessage.getErrorCode()))
                .setMessage(String.format(getString(R.string.common_error_fiscal_error_text),
                        errorCodeAndMessage.getTranslation() == null ? "" : errorCodeAndMessage.getTranslation(),
                        errorCodeAndMessage.getDescription() != null ? errorCodeAndMessage.getDescription() : ""))
                .setPositiveButton(R.string.common_ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Both fragments are looked up, but the payment fragment wins when both
                        // exist; instanceof is false for null, so a missing fragment is skipped.
                        Fragment paymentFragment = getFragmentManager().findFragmentByTag(PaymentFragment.TAG);
                        Fragment receiptFragment = getFragmentManager().findFragmentByTag(ReceiptFragment.TAG);
                        if (paymentFragment instanceof  PaymentFragment) {
                            PaymentFragment currentPayment = (PaymentFragment) paymentFragment;
                            // Code "2018" sends a payment status document with false; any other
                            // code deletes the items instead.
                            if (errorCodeAndMessage.getErrorCode().equals("2018")) {
                                currentPayment.sendPaymentStatusDocument(false);
                            } else {
                                currentPayment.doPositiveDeleteItemsClick();
                            }
                        } else if (receiptFragment instanceof ReceiptFragment) {
                            if (errorCodeAndMessage.getErrorCode().equals("2018")) {
                                ((ReceiptFragment) receiptFragment).sendStorno();
                            }
                        }
                        // Dismisses in every branch, even when neither fragment was found.
                        dismiss();
                    }
                }).create();
        return alertDialog;
    }
}
