package com.zallador.a3pos.fragments.base;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.Window;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.zallador.a3pos.R;
import sk.aldatra.kit.provider.security.pin.view.PinPadView;

public class PinSecureFragment extends Fragment {

    private Dialog dialog;

    /**
     * Shows a PIN pad dialog and reports whether the entered PIN matches
     *
     * @param PIN               compare this value with PIN
     * @param pinSecureListener return PIN entry result (result = user added correct PIN) see {@link PinSecureListener}
     */
    public void pinProtect(final String PIN, final PinSecureListener pinSecureListener) {
        // Only one pad is shown at a time. A call made while one is showing is ignored, and that
        // caller's listener is never called.
        if (dialog == null || !dialog.isShowing()) {
            dialog = new Dialog(getContext());
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.view_pinpad);

            PinPadView pinPadView = dialog.findViewById(R.id.pinpadView);
            pinPadView.setOnSubmitListener(new PinPadView.OnSubmitListener() {
                @Override
                public void onCompleted(String pin) {

                    // dismiss does not fire the cancel listener, so each path reports exactly
                    // once.
                    dialog.dismiss();
                    // PIN must be non-null, because equals is called on it.
                    pinSecureListener.onPinEntry(PIN.equals(pin));

                }

                @Override
                public void onIncompleteSubmit(String pin) {
                    dialog.dismiss();
                    // An incomplete entry counts as a wrong PIN.
                    pinSecureListener.onPinEntry(false);
                }
            });

            // Back or an outside touch cancels the pad, and that reports false.
            dialog.setOnCancelListener(dialog -> pinSecureListener.onPinEntry(false));

            dialog.show();
        }
    }

    /**
     * Asks for confirmation first, then shows the PIN pad dialog
     *
     * @param PIN               compare this value with PIN
     * @param title             first title of first dialog
     * @param message           shows message
     * @param pinSecureListener return PIN entry result (result = user added correct PIN) see {@link PinSecureListener}
     */
    public void pinProtectWithConfirmation(final String PIN, final String title, final String message, final String positiveBtnText, final String negativeBtnText, final PinSecureListener pinSecureListener) {
        AlertDialog dialog = new AlertDialog.Builder(getContext()).create();
        dialog.setTitle(title);
        dialog.setMessage(message);

        // Declining, or cancelling this confirmation, never calls pinSecureListener. On positive,
        // AlertDialog closes this dialog after the pad opens.
        DialogInterface.OnClickListener pinClickListener = (dialog1, which) -> {
            switch (which) {
                case DialogInterface.BUTTON_POSITIVE:
                    pinProtect(PIN, pinSecureListener);
                    break;
                default:
                    dialog1.dismiss();
                    break;
            }
        };
        dialog.setButton(AlertDialog.BUTTON_POSITIVE, positiveBtnText, pinClickListener);
        dialog.setButton(AlertDialog.BUTTON_NEGATIVE, negativeBtnText, pinClickListener);

        dialog.show();
    }

    public void showInfoDialog(String title, String message, String okBtnText) {
        AlertDialog dialog = new AlertDialog.Builder(getContext()).create();
        dialog.setTitle(title);
        dialog.setMessage(message);
        dialog.setButton(AlertDialog.BUTTON_POSITIVE, okBtnText, (dialog1, which) -> dialog1.dismiss());
        dialog.show();
    }

}
