/*
 * Displays a summary text, passed in as an argument, in a dialog that can only be closed with its
 * OK button.
 */
package com.zallador.a3pos.fragments.dialogs;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.view.ContextThemeWrapper;
import androidx.fragment.app.DialogFragment;

import com.zallador.a3pos.R;

public class SummariesDialogFragment extends DialogFragment {

    public static final String TAG = "SummariesDialogFragment";

    private static final String PUT_RESULT_KEY = "putResultKey";

    /**
     * The text is kept in the arguments bundle, so it is shown again if the fragment is recreated.
     */
    public static SummariesDialogFragment newInstance(String sumResult) {

        SummariesDialogFragment fragment = new SummariesDialogFragment();

        Bundle args = new Bundle();
        args.putString(PUT_RESULT_KEY, sumResult);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        String sumResult = getArguments().getString(PUT_RESULT_KEY);

        AlertDialog dialog = new AlertDialog.Builder(new ContextThemeWrapper(getActivity(), R.style.MyAlertDialogStyle))
                .setTitle(R.string.fiscal_summaries)
                .setMessage(sumResult)
                .setCancelable(false)
                .setPositiveButton(R.string.common_ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dismiss();
                    }
                })
                .create();

        // DialogFragment applies its own cancelable flag to the dialog it shows, overriding the
        // builder's setting, so this call is what stops back presses and outside touches from
        // closing the dialog.
        setCancelable(false);
        return dialog;
    }
}
