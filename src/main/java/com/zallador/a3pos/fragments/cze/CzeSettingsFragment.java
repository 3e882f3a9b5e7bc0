/*
 * Czech variant of the settings screen, built on BaseSettingsFragment with the Czech view model.
 * It hides the cloud communication option, reports a non-SK environment and turns cloud pairing
 * into a no-op.
 */
package com.zallador.a3pos.fragments.cze;

import android.view.View;

import com.zallador.a3pos.fragments.base.BaseSettingsFragment;
import com.zallador.a3pos.fragments.viewmodel.CzeSettingsViewModel;
import com.zallador.a3pos.fragments.viewmodel.view.ICzeSettingsView;

public class CzeSettingsFragment extends BaseSettingsFragment<ICzeSettingsView, CzeSettingsViewModel> implements ICzeSettingsView {

    private static final String TAG = CzeSettingsFragment.class.getSimpleName();

    public CzeSettingsFragment() {
        // Required empty public constructor
    }

    public static CzeSettingsFragment newInstance() {
        CzeSettingsFragment fragment = new CzeSettingsFragment();
        return fragment;
    }

    @Override
    public void setUpViewVisibility() {
        // Only the cloud radio button is hidden. This override changes no other view.
        radioCloudCommunication.setVisibility(View.GONE);
    }

    @Override
    protected boolean isSkEnvironment() {
        return false;
    }

    @Override
    protected void pairViaCloud(String versionShort, String version, String terminalId) {
        //no pairing via cloud in CZE
    }
}
