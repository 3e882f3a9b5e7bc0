/*
 * Shows a confirmation dialog about running autonomously and records the user's answer in the
 * shared S2MConnectionWatcher instance. OK stores true and Cancel stores false. Any other way of
 * closing the dialog leaves the stored value as it was.
 */
package com.zallador.a3pos.fragments.dialogs;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.view.ContextThemeWrapper;
import androidx.fragment.app.DialogFragment;

import com.zallador.a3pos.R;
import com.zallador.a3pos.utils.S2MConnectionWatcher;
import com.zallador.a3pos.utils.SPManager;

public class ConfirmSlaveAutonomyDialogFragment extends DialogFragment {

    /**
     * Tag for callers to pass when showing the fragment, so the same instance can be found again
     * through the fragment manager.
     */
    public static final String TAG = ConfirmSlaveAutonomyDialogFragment.class.getSimpleName();

    @NonNull
    public static ConfirmSlaveAutonomyDialogFragment newInstance() {
        return new ConfirmSlaveAutonomyDialogFragment();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        new SPManager(getContext());
        // The dialog is themed by wrapping the activity context in MyAlertDialogStyle. Passing the
        // style to the builder directly would not have the same effect.
        return new AlertDialog.Builder(new ContextThemeWrapper(getActivity(), R.style.MyAlertDialogStyle))
                .setTitle(R.string.confirmAutonomy_warning_title)
                .setMessage(R.string.confirmAutonomy_warning_text)
                .setPositiveButton(R.string.common_ok, (dialogInterface, i) -> {
                    S2MConnectionWatcher.getInstance().setUserAgreedWithAutonomy(true);
                })
                .setNegativeButton(R.string.common_cancel, (dialogInterface, i) -> {
                    S2MConnectionWatcher.getInstance().setUserAgreedWithAutonomy(false);
                })
                .create();
    }
}
