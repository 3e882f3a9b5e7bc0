/*
 * Base class for activation screens that download configuration. It supplies a shared
 * non-cancellable progress dialog, long toasts and a move to the login screen that clears the back
 * stack. onDestroy hides the progress dialog so it does not outlive the activity.
 */
package com.zallador.a3pos.activation.base;

import android.widget.Toast;

import com.afollestad.materialdialogs.MaterialDialog;
import com.zallador.a3pos.R;
import com.zallador.a3pos.activation.LoginActivity;
import com.zallador.a3pos.activation.base.viewmodel.BaseDownloadConfigurationViewModel;
import com.zallador.a3pos.activation.base.viewmodel.view.IBaseDownloadConfigurationView;
import com.zallador.a3pos.base.ViewModelCoreActivity;

import sk.aldatra.kit.tool.logging.Event;
import sk.aldatra.kit.tool.logging.Log;
import sk.aldatra.kit.tool.logging.Logging;

/**
 *
 * Base Activity implementing base elements for sub classes
 * - automatic cleanup on OnDestroy
 * - showProgress(...) method
 *
 *
 */
public abstract class BaseDownloadConfigurationActivity<T extends IBaseDownloadConfigurationView, VM extends BaseDownloadConfigurationViewModel<T>>
        extends ViewModelCoreActivity<T, VM> implements IBaseDownloadConfigurationView {

    private static final Log log = Logging.create(BaseDownloadConfigurationActivity.class.getSimpleName());

    /**
     * Non-null only between showProgress and hideProgress; hideProgress clears it.
     */
    private MaterialDialog progressDialog;

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismisses any open progress dialog when the activity is destroyed.
        hideProgress();
    }

    @Override
    public void showToast(final int resId) {
        Toast.makeText(this, resId, Toast.LENGTH_LONG).show();
    }

    @Override
    public void showProgress(int resId) {
        // A second call while the dialog is visible keeps the first dialog and its message; the
        // new resId is ignored.
        if (progressDialog != null && progressDialog.isShowing()) return;

        // progress(true, 0) gives an indeterminate spinner, and cancelable(false) stops the user
        // from closing it.
        progressDialog = new MaterialDialog.Builder(this)
                .content(resId)
                .progress(true, 0)
                .cancelable(false)
                .show();
    }

    @Override
    public void hideProgress() {
        // Setting the field to null after dismissal lets the next showProgress build a new dialog.
        if (progressDialog != null && !progressDialog.isCancelled()) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    /**
     * Launch login activity
     */
    @Override
    public void startLoginActivity() {
        log.send(new Event.Info.All("Starting LoginActivity with clear stack."));
        // The helper's intent clears the stack, and finish() also ends this activity, so back does
        // not return into activation.
        startActivity(LoginActivity.getStartIntentWitchClearStack(this));
        overridePendingTransition(R.anim.right_slide_in, R.anim.left_slide_out);
        finish();
    }
}
