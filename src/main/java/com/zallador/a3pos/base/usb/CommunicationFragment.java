/*
 * Fragment base that implements ICommunicationView with MaterialDialog and Toast, so the view
 * model can drive progress, alerts, snackbars and toasts without touching widgets. It holds at
 * most one progress dialog and one alert dialog in fields. A show request while the same kind is
 * already visible is ignored, and requests made without a context do nothing. Alert button presses
 * go back to the view model's alertPositiveClicked with the dismiss flag each alert was built
 * with.
 */
package com.zallador.a3pos.base.usb;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.zallador.a3pos.AldaTraApplication;
import com.zallador.a3pos.R;
import com.zallador.a3pos.base.ViewModelCoreFragment;

import sk.aldatra.utils.UIUtils;

public abstract class CommunicationFragment<T extends ICommunicationView, VM extends CommunicationAbstractViewModel<T>> extends ViewModelCoreFragment<T, VM> implements ICommunicationView {

    private MaterialDialog progressDialog;
    private MaterialDialog alertDialog;

    @Override
    public void showToast(int resId) {
        // Uses the application context for the toast, but requireContext still throws
        // IllegalStateException if the fragment is not attached.
        Toast.makeText(requireContext().getApplicationContext(), resId, Toast.LENGTH_LONG).show();
    }

    @Override
    public void showToast(String alert) {
        Toast.makeText(requireContext().getApplicationContext(), alert, Toast.LENGTH_LONG).show();
    }

    @Override
    public void showProgress(int resId) {
        // Guards against stacking a second spinner when onBindView replays a progress that is
        // still visible.
        if (progressDialog != null && progressDialog.isShowing()) return;

        Context context = getContext();
        if (context == null) return;

        // Indeterminate spinner the user cannot dismiss, so only hideProgress closes it.
        progressDialog = new MaterialDialog.Builder(context)
                .content(resId)
                .progress(true, 0)
                .cancelable(false)
                .theme(Theme.LIGHT)
                .show();
    }

    @Override
    public void hideProgress() {
        // The field is not cleared after dismissal. The isShowing check in showProgress is what
        // lets a new dialog be built later.
        if (progressDialog != null && !progressDialog.isCancelled()) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void showAlertSnack(String error, int priority) {
        Activity activity = getActivity();
        if (activity != null) {
            // Attached to the activity's root_view, and nothing is shown when the fragment has no
            // activity.
            UIUtils.showSnackbar(
                    activity.findViewById(R.id.root_view),
                    error,
                    null,
                    null,
                    null,
                    -2, // indefinite duration
                    priority
            );
        }
    }

    @Override
    public void showAlertDialog(int resId) {
        // Plain alert with a generic title, an OK button, the dismiss flag off and normal colours.
        showAlertDialog(R.string.global_alert, resId, R.string.common_ok, false, false);
    }

    @Override
    public void showAlertDialog(final int titleResId, final String message, final boolean isError) {
        showAlertDialog(titleResId, message, R.string.common_ok, false, isError);
    }

    @Override
    public void showAlertDialog(
            final int titleResId,
            final int messageResId,
            final int positiveButtonTextResId,
            final boolean dismissDialogOnPositiveClick,
            final boolean isError
    ) {
        // The message id is resolved through the application context before the shared builder
        // runs.
        showAlertDialog(
                titleResId,
                AldaTraApplication.getContext().getString(messageResId),
                positiveButtonTextResId,
                dismissDialogOnPositiveClick,
                isError
        );
    }

    private void showAlertDialog(
            final int titleResId,
            final String message,
            final int positiveButtonTextResId,
            final boolean dismissDialogOnPositiveClick,
            final boolean isError
    ) {
        // Only one alert shows at a time, so a new request while one is visible is dropped, not
        // queued.
        if (alertDialog != null && alertDialog.isShowing()) return;

        Context context = getContext();
        if (context == null) return;

        // Error alerts use a red background with white title, text and button. Neither style is
        // cancelable, so the positive button is the only way out.
        if (isError) {
            int whiteColor = getResources().getColor(R.color.a3pos_white);

            alertDialog = new MaterialDialog.Builder(context)
                    .title(titleResId)
                    .content(message)
                    .positiveText(positiveButtonTextResId)
                    .onPositive((dialog, which) -> getViewModel().alertPositiveClicked(dismissDialogOnPositiveClick))
                    .cancelable(false)
                    .theme(Theme.LIGHT)
                    .backgroundColor(getResources().getColor(R.color.a3pos_red_prompt))
                    .titleColor(whiteColor)
                    .contentColor(whiteColor)
                    .positiveColor(whiteColor)
                    .positiveFocus(true)
                    .build();
        } else {
            alertDialog = new MaterialDialog.Builder(context)
                    .title(titleResId)
                    .content(message)
                    .positiveText(positiveButtonTextResId)
                    .onPositive((dialog, which) -> getViewModel().alertPositiveClicked(dismissDialogOnPositiveClick))
                    .cancelable(false)
                    .theme(Theme.LIGHT)
                    .positiveFocus(true)
                    .build();
        }

        alertDialog.show();
    }

    @Override
    public void hideAlertDialog() {
        // As with hideProgress, the field is kept after dismissal.
        if (alertDialog != null && !alertDialog.isCancelled()) {
            alertDialog.dismiss();
        }
    }
}
