/*
 * Shows a plain alert whose title and message come from string resource ids and whose only button,
 * OK, closes it. The ids travel in the arguments bundle, so a recreated dialog shows the same
 * text. The dialog is made non-cancelable, leaving OK as the only way for the user to close it.
 */
package com.zallador.a3pos.fragments.dialogs;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.view.ContextThemeWrapper;
import androidx.fragment.app.DialogFragment;

import com.zallador.a3pos.R;

public class ReportDialogFragment extends DialogFragment {

    public static final String TAG = "ReportDialogFragment";

    private static final String PUT_TITLE_KEY = "putReportDialogFragmentTitle";
    private static final String PUT_MESSAGE_KEY = "putReportDialogFragmentMessage";

    public static ReportDialogFragment newInstance(int titleId, int messageId) {
        ReportDialogFragment reportDialogFragment = new ReportDialogFragment();

        Bundle args = new Bundle();
        // Both values must be valid string resource ids; getInt in onCreateDialog yields 0 for a
        // key that is absent.
        args.putInt(PUT_TITLE_KEY, titleId);
        args.putInt(PUT_MESSAGE_KEY, messageId);
        reportDialogFragment.setArguments(args);

        return reportDialogFragment;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setCancelable(false);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        int putTitleId = getArguments().getInt(PUT_TITLE_KEY);
        int putMessageId = getArguments().getInt(PUT_MESSAGE_KEY);
        // Set here as well as in onViewCreated, because this runs before the dialog is shown and
        // so takes effect from the start.
        setCancelable(false);

        AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(getActivity(), R.style.MyAlertDialogStyle));
        builder.setTitle(putTitleId)
                .setMessage(putMessageId)
                .setPositiveButton(R.string.common_ok, (dialog, id) -> dismissAllowingStateLoss());

        return builder.create();
    }
}
