/*
 * Specialises the settings base view model for ICzeSettingsView. Binding is handed straight to the
 * base class, and doPair is a public entry point with an empty body.
 */
package com.zallador.a3pos.fragments.viewmodel;

import com.zallador.a3pos.fragments.base.viewmodel.BaseSettingsViewModel;
import com.zallador.a3pos.fragments.viewmodel.view.ICzeSettingsView;

public class CzeSettingsViewModel extends BaseSettingsViewModel<ICzeSettingsView> {

    private static final String TAG = CzeSettingsViewModel.class.getSimpleName();

    /**
     * Passes the view on unchanged, so all bound-view state stays with the base class.
     */
    @Override
    public void onBindView(ICzeSettingsView view) {
        super.onBindView(view);
    }

    public void doPair() {

    }
}
