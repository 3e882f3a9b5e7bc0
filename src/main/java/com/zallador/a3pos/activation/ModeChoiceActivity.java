/*
 * Implements the screen where the user chooses between launching a demo and activating the device.
 * Clicks are forwarded to the view model, which answers through the IModeChoiceView callbacks in
 * this class to open dialogs or move to the next screen. Each dialog is kept in a field so that a
 * repeat show request while it is visible is ignored, and onDestroy dismisses both dialogs. Most
 * navigation methods call finish(), which takes this screen off the back stack.
 */
package com.zallador.a3pos.activation;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.zallador.a3pos.R;
import com.zallador.a3pos.activation.base.BaseDownloadConfigurationActivity;
import com.zallador.a3pos.activation.viewmodel.ModeChoiceViewModel;
import com.zallador.a3pos.activation.viewmodel.view.IModeChoiceView;
import com.zallador.a3pos.utils.SPManager;
import com.zallador.a3pos.utils.Utils;

import sk.aldatra.a3fiserver.utilities.StringTools;

public class ModeChoiceActivity extends BaseDownloadConfigurationActivity<IModeChoiceView, ModeChoiceViewModel> implements IModeChoiceView {

    private MaterialDialog alreadyActivatedDialog;
    private MaterialDialog wrongCountryCodeDialog;

    public static Intent getStartIntent(Context context) {
        return new Intent(context, ModeChoiceActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mode_choice);

        setUpSupportActionBar(ACTION_BAR_INDICATOR_NONE);

        setModelView(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        hideAlreadyActivatedDialog();
        hideWrongCountryCodeDialog();
    }

    /**
     * Nastaví listener pre button konfigurácie zariadenia
     */
    private void setUpActivateDeviceListener() {
        // The button only forwards the click; the view model decides whether to open
        // identification number entry or show a dialog.
        findViewById(R.id.btnActivateDevice).setOnClickListener(view -> getViewModel().activateDeviceClicked());
    }

    /**
     * Setup listener for Demo card
     */
    private void setUpDemoListener() {
        // The activity is passed as the context the view model uses for launching the demo.
        findViewById(R.id.cardDemo).setOnClickListener(view -> getViewModel().launchDemoClicked(this));
    }

    /**
     * Opens the screen for entering the identification number
     */
    @Override
    public void startEnterIdentificationNumberActivity() {
        startActivity(EnterIdentificationNumberActivity.getStartIntent(this));
        overridePendingTransition(R.anim.right_slide_in, R.anim.left_slide_out);
    }

    @Override
    public void startRequestActivationSuccessActivity() {
        // finish() removes this screen, so pressing back from the success screen does not return
        // to the mode choice.
        startActivity(RequestActivationSuccessActivity.getStartIntent(context));
        finish();
    }

    @Override
    public void bindViewsAndSetUpListeners() {
        setUpDemoListener();
        setUpActivateDeviceListener();
    }

    @Override
    public void showAlreadyActivatedDialog(SPManager spManager, String deviceId) {
        // If the dialog is already on screen, the call returns early instead of stacking a second
        // copy.
        if (alreadyActivatedDialog != null && alreadyActivatedDialog.isShowing()) return;

        // Because the dialog cannot be cancelled, back press and outside touches do not close it,
        // so the user has to answer Yes or No.
        alreadyActivatedDialog = new MaterialDialog.Builder(context)
                .title(android.R.string.dialog_alert_title)
                .content(R.string.activation_pin_error_already_activated)
                .positiveText(R.string.common_yes)
                .negativeText(R.string.common_no)
                .onPositive((dialog, which) -> {
                    // Store the received device id when it differs from the saved one
                    if (!StringTools.isNullOrWhiteSpace(deviceId) && deviceId.compareTo(spManager.getDeviceId()) != 0) {
                        spManager.setDeviceId(deviceId);
                    }

                    // This runs after the optional save above, so the new device id is already
                    // stored when the view model handles the Yes answer.
                    getViewModel().alreadyActivatedPositiveClicked();
                })
                .onNegative((dialog, which) -> getViewModel().alreadyActivatedNegativeClicked())
                .cancelable(false)
                .show();
    }

    /**
     * Hide already activated dialog
     */
    @Override
    public void hideAlreadyActivatedDialog() {
        // The field still points at the dismissed dialog afterwards; the isShowing check in the
        // show method lets a new one be built next time.
        if (alreadyActivatedDialog != null && !alreadyActivatedDialog.isCancelled()) {
            alreadyActivatedDialog.dismiss();
        }
    }

    @Override
    public void showWrongCountryCodeDialog(final String countryCode) {
        if (wrongCountryCodeDialog != null && wrongCountryCodeDialog.isShowing())
            return;

        // The country code is passed as both the first and second format argument of the message
        // string.
        wrongCountryCodeDialog = new MaterialDialog.Builder(context)
                .title(R.string.global_alert)
                .content(String.format(
                        getString(R.string.mode_choice_wrong_business_country_code),
                        countryCode,
                        countryCode
                ))
                .positiveText(R.string.common_ok)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        getViewModel().wrongCountryCodePositiveClicked();
                    }
                })
                .cancelable(false)
                .show();
    }

    /**
     * Hide wrong country code dialog
     */
    @Override
    public void hideWrongCountryCodeDialog() {
        if (wrongCountryCodeDialog != null && !wrongCountryCodeDialog.isCancelled()) {
            wrongCountryCodeDialog.dismiss();
        }
    }

    /**
     * Launch selection environment activity
     */
    @Override
    public void startSelectionEnvironmentActivity() {
        // NEW_TASK with CLEAR_TASK clears the whole task, so the environment selection screen
        // becomes its root and back cannot lead into the activation flow.
        startActivity(SelectionEnvironmentActivity
                .getStartIntent(context)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
        overridePendingTransition(R.anim.right_slide_in, R.anim.left_slide_out);
        finish();
    }

    /**
     * Start manager activation activity with passed country code
     *
     * @param countryCode country code passed to the manager activation activity
     */
    @Override
    public void startAldaTraManagerActivationActivity(String countryCode) {
        // The helper builds and starts the manager activation screen with the given code; finish()
        // then drops this screen from the stack.
        Utils.startAldaTraManagerActivationActivity(context, countryCode);
        finish();
    }
}
