/*
 * Builds a yes/no alert asking whether to send a copy of a document, and gives subclasses hooks
 * for the send step. onCreateDialog inflates the layout and builds the dialog. The positive
 * button's handler is attached only once the dialog is shown, so its action comes from the
 * subclass's getPositiveClickListener. A subclass calls showProgress while its work runs and
 * stopProgress afterwards; both reach the buttons through getDialog(), so they need the dialog to
 * be created and shown.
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
import androidx.annotation.StringRes;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.zallador.a3pos.R;
import com.zallador.a3pos.payment.PaymentFragment;
import com.zallador.a3pos.utils.Utils;

public abstract class BaseCopyDocumentDialogFragment extends DialogFragment {

    private static final String TAG = BaseCopyDocumentDialogFragment.class.getSimpleName();

    /**
     * Read only while onCreateDialog builds the dialog, so setTitle has to run before the dialog
     * is created or it has no effect.
     */
    private int title = R.string.settings_copy_document_title_general;

    protected TextView txtMessage;

    protected LinearLayout linearProgress;

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // The layout must hold both txtMessage and linearProgress; the message starts visible and
        // the progress row is toggled later by showProgress/stopProgress.
        View view = getActivity().getLayoutInflater().inflate(R.layout.dialog_cze_send_ticket, null);
        txtMessage = (TextView) view.findViewById(R.id.txtMessage);
        txtMessage.setText(R.string.cze_send_copy_document_dialog_message);
        linearProgress = (LinearLayout) view.findViewById(R.id.linearProgress);

        // Captured as a final local so the anonymous "no" listener can look up the payment screen
        // later.
        final FragmentManager fragmentManager = getActivity().getSupportFragmentManager();

        // A null positive listener here only creates the button; the real handler is set in onShow
        // so that a tap does not trigger AlertDialog's automatic dismiss, which keeps the dialog
        // open for the progress state.
        AlertDialog dialog = new AlertDialog.Builder(getActivity(), R.style.MyAlertDialogStyle)
                .setView(view)
                .setTitle(title)
                .setPositiveButton(R.string.common_yes, null)
                .setNegativeButton(R.string.common_no, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // On "no", the bill is closed only if a fragment registered under
                        // PaymentFragment.TAG is found and really is a PaymentFragment; otherwise
                        // nothing else happens here.
                        Fragment fragment = fragmentManager.findFragmentByTag(PaymentFragment.TAG);
                        if ((fragment != null) && (fragment instanceof PaymentFragment)) {
                            ((PaymentFragment) fragment).closeOberonBillFromNativeComm();
                            dismiss();
                        }
                    }
                })
                .create();

        // AlertDialog buttons exist only after the dialog is shown, so the positive handler can
        // only be attached from this callback.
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
        // Disables and hides both buttons so the action cannot be started twice or cancelled
        // midway. INVISIBLE rather than GONE keeps the dialog's size stable.
        Utils.setActivityOrientation(getActivity());
        ((AlertDialog) getDialog()).getButton(AlertDialog.BUTTON_POSITIVE).setEnabled(false);
        ((AlertDialog) getDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).setEnabled(false);

        ((AlertDialog) getDialog()).getButton(AlertDialog.BUTTON_POSITIVE).setVisibility(View.INVISIBLE);
        ((AlertDialog) getDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).setVisibility(View.INVISIBLE);

        // Guards against a layout that lacks either view; the buttons are still switched even
        // then.
        if (linearProgress != null && txtMessage != null) {
            linearProgress.setVisibility(View.VISIBLE);
            txtMessage.setVisibility(View.INVISIBLE);
        }
    }

    protected void stopProgress() {
        // Hands the screen orientation back to the user's choice, undoing the change made in
        // showProgress.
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

    /**
     * Runs on a positive tap without closing the dialog; the subclass must dismiss it itself.
     */
    protected abstract View.OnClickListener getPositiveClickListener();

    public void setTitle(@StringRes int resId) {
        this.title = resId;
    }
}
