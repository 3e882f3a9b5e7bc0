/*
 * Shows a non-cancelable progress dialog whose message comes from a string resource id. The id is
 * passed to newInstance and kept in the arguments bundle, so a recreated fragment shows the same
 * text.
 */
package com.zallador.a3pos.fragments.dialogs;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

public class ProgressDialogFragment extends DialogFragment {

    public static final String TAG = "ProgressDialogFragment";

    private static final String STRING_ID_KEY = "STRING_ID_KEY";

    /**
     * Metoda pro vytvoření nové instance
     */
    public static ProgressDialogFragment newInstance(int stringId) {
        Bundle arguments = new Bundle();
        // Kept in the arguments because the fragment manager recreates fragments without calling
        // newInstance, and fields would be lost.
        arguments.putInt(STRING_ID_KEY, stringId);

        ProgressDialogFragment newInstance = new ProgressDialogFragment();
        newInstance.setArguments(arguments);
        return newInstance;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        int stringId = getArguments().getInt(STRING_ID_KEY);

        ProgressDialog dialog = new ProgressDialog(getActivity());
        dialog.setMessage(getResources().getString(stringId));
        dialog.setCancelable(false);
        // Both the dialog and the fragment are marked non-cancelable, so Back and outside touches
        // do nothing and only code can dismiss it.
        setCancelable(false);

        return dialog;
    }
}
