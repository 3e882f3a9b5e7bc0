/*
 * Telephone-number step of activation in which every button and dialog reports to
 * EnterTelephoneNumberViewModel, and the view model decides where to go next. It can open
 * ActivationConfirmationActivity on top, restart at ModeChoiceActivity in a cleared task, or
 * replace itself with RequestActivationSuccessActivity. The two dialogs are kept in fields. That
 * lets repeated show calls skip duplicates and lets onDestroy dismiss whatever is still open.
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
import com.zallador.a3pos.activation.viewmodel.EnterTelephoneNumberViewModel;
import com.zallador.a3pos.activation.viewmodel.view.IEnterTelephoneNumberView;
import com.zallador.a3pos.api.models.CompanyModel;

public class EnterTelephoneNumberActivity extends BaseEnterNumberActivity<IEnterTelephoneNumberView, EnterTelephoneNumberViewModel> implements IEnterTelephoneNumberView {

    /**
     * Both dialogs are built non-cancelable, so their buttons are the only way to close them. Each
     * button reports to the view model instead of navigating itself.
     */
    private MaterialDialog alreadyActivatedDialog;
    private MaterialDialog errorDialog;

    public static Intent getStartIntent(Context context, CompanyModel companyModel) {
        Intent intent = new Intent(context, EnterTelephoneNumberActivity.class);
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

    /**
     * Dismisses any dialog still on screen as the activity is destroyed, so the dialog does not
     * outlive its window.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        hideAlreadyActivatedDialog();
        hideErrorDialog();
    }

    @Override
    public void startActivationConfirmationActivity(String telephonePrefix, CompanyModel companyModel) {
        Intent i = ActivationConfirmationActivity.getStartIntent(this, telephonePrefix, companyModel);
        startActivity(i);
        overridePendingTransition(R.anim.right_slide_in, R.anim.left_slide_out);
    }

    @Override
    public void startModeChoiceActivity() {
        // Clearing the task leaves mode choice as the only screen, and finish() also ends this
        // one.
        startActivity(ModeChoiceActivity.getStartIntent(context)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK));
        overridePendingTransition(R.anim.right_slide_in, R.anim.left_slide_out);
        finish();
    }

    @Override
    public void startRequestActivationSuccessActivity() {
        // Replaces this screen with the success screen, so back does not return to number entry.
        startActivity(RequestActivationSuccessActivity.getStartIntent(context));
        finish();
    }

    @Override
    public void showAlreadyActivatedDialog() {
        // A call while the dialog is already visible is ignored, so only one copy is ever on
        // screen.
        if (alreadyActivatedDialog != null && alreadyActivatedDialog.isShowing())
            return;
        alreadyActivatedDialog = new MaterialDialog.Builder(context)
                .title(android.R.string.dialog_alert_title)
                .content(R.string.activation_pin_error_already_activated)
                .positiveText(R.string.common_yes)
                .negativeText(R.string.common_no)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        getViewModel().alreadyActivatedPositiveClicked();
                    }
                })
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        getViewModel().alreadyActivatedNegativeClicked();
                    }
                })
                .cancelable(false)
                .show();
    }

    @Override
    public void hideAlreadyActivatedDialog() {
        // The null check matters because onDestroy calls this even when the dialog was never
        // created.
        if (alreadyActivatedDialog != null && !alreadyActivatedDialog.isCancelled()) {
            alreadyActivatedDialog.dismiss();
        }
    }

    /**
     * message is a string resource ID. The same duplicate guard as the already-activated dialog
     * applies.
     */
    @Override
    public void showErrorDialog(int message) {
        if (errorDialog != null && errorDialog.isShowing())
            return;
        errorDialog = new MaterialDialog.Builder(context)
                .title(android.R.string.dialog_alert_title)
                .content(message)
                .positiveText(R.string.common_ok)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        getViewModel().errorDialogPositiveClicked();
                    }
                })
                .cancelable(false)
                .show();
    }

    @Override
    public void hideErrorDialog() {
        // Like hideAlreadyActivatedDialog, this is safe to call before any error dialog exists.
        if (errorDialog != null && !errorDialog.isCancelled()) {
            errorDialog.dismiss();
        }
    }
}
