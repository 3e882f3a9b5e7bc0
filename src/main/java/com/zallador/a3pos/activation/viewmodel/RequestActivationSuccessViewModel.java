/*
 * Downloads the configuration for the stored device id as a non-demo device. spManager is created
 * in onCreate, so startDownloadingConfiguration must be called after it. The deviceInfoAndPidOnly
 * flag is passed unchanged to the base class download.
 */
package com.zallador.a3pos.activation.viewmodel;

import android.app.Activity;
import android.os.Bundle;

import com.zallador.a3pos.AldaTraApplication;
import com.zallador.a3pos.activation.base.viewmodel.BaseDownloadConfigurationViewModel;
import com.zallador.a3pos.activation.viewmodel.view.IRequestActivationSuccessView;
import com.zallador.a3pos.utils.SPManager;

public class RequestActivationSuccessViewModel extends BaseDownloadConfigurationViewModel<IRequestActivationSuccessView> {

    private SPManager spManager;

    @Override
    public void onCreate(Bundle arguments, Bundle savedState) {
        super.onCreate(arguments, savedState);

        spManager = new SPManager(AldaTraApplication.getContext());
    }

    public void startDownloadingConfiguration(Activity activity, boolean deviceInfoAndPidOnly) {
        downloadConfiguration(activity, spManager.getDeviceId(), deviceInfoAndPidOnly);
    }

    @Override
    protected boolean isDemo() {
        return false;
    }
}
