/*
 * Starts the business configuration download after a successful activation request. A boolean
 * extra chooses what the view model downloads. Without a network connection it shows a long toast
 * and goes to the login screen instead of starting the download.
 */
package com.zallador.a3pos.activation;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.zallador.a3pos.R;
import com.zallador.a3pos.activation.base.BaseDownloadConfigurationActivity;
import com.zallador.a3pos.activation.viewmodel.RequestActivationSuccessViewModel;
import com.zallador.a3pos.activation.viewmodel.view.IRequestActivationSuccessView;
import com.zallador.a3pos.utils.NetInfo;

import sk.aldatra.utils.UIUtils;

/**
 * Starts downloading of the business configuration into the app.
 * Without network connection the login activity is started instead.
 */

public class RequestActivationSuccessActivity extends BaseDownloadConfigurationActivity<IRequestActivationSuccessView, RequestActivationSuccessViewModel>
        implements IRequestActivationSuccessView {

    /**
     * Intent extra key for the flag that onCreate reads back and hands to the view model.
     */
    private static final String EXTRA_DEVICE_INFO_AND_PID_ONLY = "EXTRA_DEVICE_INFO_AND_PID_ONLY";

    /**
     * Creates start intent
     *
     * @param context      Context
     * @param deviceInfoAndPidOnly flag passed to the configuration download
     * @return Intent Intent ktory sa pouzije pre vytvorenie actvity
     */
    public static Intent getStartIntent(final Context context, final boolean deviceInfoAndPidOnly) {
        // Adds the flag to the plain start intent from the one-argument overload.
        final Intent intent = getStartIntent(context);
        intent.putExtra(EXTRA_DEVICE_INFO_AND_PID_ONLY, deviceInfoAndPidOnly);

        return intent;
    }

    public static Intent getStartIntent(final Context context) {
        return new Intent(context, RequestActivationSuccessActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // An intent from the one-argument getStartIntent has no such extra, so the flag defaults
        // to false.
        boolean deviceInfoAndPidOnly = getIntent().getBooleanExtra(EXTRA_DEVICE_INFO_AND_PID_ONLY, false);

        setContentView(R.layout.activity_request_activation_success);

        setUpSupportActionBar(ACTION_BAR_INDICATOR_NONE);

        // The view is attached to the view model before either branch, so the login redirect and
        // the download both run on a bound view model.
        setModelView(this);

        // When offline, the download is never attempted; startLoginActivity finishes this screen.
        if (!NetInfo.isNetworkAvailable(this)) {
            UIUtils.sendToast(this, R.string.automatic_data_update_fail_no_internet_connection, Toast.LENGTH_LONG);
            startLoginActivity();
        } else {
            getViewModel().startDownloadingConfiguration(this, deviceInfoAndPidOnly);
        }
    }
}
