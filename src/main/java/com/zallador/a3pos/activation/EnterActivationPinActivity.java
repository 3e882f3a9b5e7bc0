/*
 * PIN-entry step of activation, built on BaseEnterNumberActivity. Its floating action button
 * forwards to the view model, which reports back through openSuccessActivity, showErrorDialog or
 * showAlreadyActivatedDialog. Success replaces this screen with RequestActivationSuccessActivity.
 * A finishing error restarts the flow at ModeChoiceActivity in a cleared task. The
 * already-activated dialog either treats activation as a success or falls through to that
 * finishing error.
 */
package com.zallador.a3pos.activation;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.annotation.NonNull;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.zallador.a3pos.R;
import com.zallador.a3pos.activation.base.BaseEnterNumberActivity;
import com.zallador.a3pos.activation.viewmodel.EnterActivationPinViewModel;
import com.zallador.a3pos.activation.viewmodel.view.IEnterActivationPinView;
import com.zallador.a3pos.api.models.CompanyModel;

public class EnterActivationPinActivity extends BaseEnterNumberActivity<IEnterActivationPinView, EnterActivationPinViewModel> implements IEnterActivationPinView {

    public static Intent getStartIntent(Context context, CompanyModel companyModel) {
        Intent intent = new Intent(context, EnterActivationPinActivity.class);
        intent.putExtra("COMPANY_MODEL", companyModel);
        return intent;
    }

    @Override
    protected android.view.View.OnClickListener getFabEnteredClickListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getViewModel().fabClicked();
            }
        };
    }

    @Override
    public void openSuccessActivity() {
        // finish() removes the PIN screen, so back cannot return to it after success.
        startActivity(RequestActivationSuccessActivity.getStartIntent(context));
        finish();
    }

    @Override
    public void showErrorDialog(int message, int code, boolean isFinish) {
        MaterialDialog.Builder builder = new MaterialDialog.Builder(context)
                .title(android.R.string.dialog_alert_title);
        // A non-zero code becomes the format argument of the message. For example,
        // showErrorDialog(msg, 3, false) shows msg with 3 filled in. With 0 the message is used
        // unformatted.
        if (code != 0) {
            builder.content(getString(message, code));
        } else {
            builder.content(getString(message));
        }
        builder.positiveText(R.string.common_ok);
        // When isFinish is false, OK only closes the dialog and the user stays on this screen.
        if (isFinish) {
            builder.onPositive(new MaterialDialog.SingleButtonCallback() {
                @Override
                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                    // CLEAR_TASK together with NEW_TASK drops every activity in the task, so
                    // activation starts over from the mode choice screen.
                    startActivity(ModeChoiceActivity.getStartIntent(context)
                            .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK));
                    overridePendingTransition(R.anim.right_slide_in, R.anim.left_slide_out);
                    finish();
                }
            });

        }
        builder.show();
    }

    @Override
    public void showAlreadyActivatedDialog() {
        new MaterialDialog.Builder(context)
                .title(android.R.string.dialog_alert_title)
                .content(R.string.activation_pin_error_already_activated)
                .positiveText(R.string.common_yes)
                .negativeText(R.string.common_no)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        openSuccessActivity();
                    }
                })
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        // Declining reuses showErrorDialog with code 0 and isFinish true, so the
                        // user returns to mode choice after tapping OK.
                        showErrorDialog(R.string.activation_pin_error_deactivate_on_portal, 0, true);
                    }
                })
                .show();
    }
}
