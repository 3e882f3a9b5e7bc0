/*
 * Specialises the settings base view model for ISkSettingsView. Binding goes straight to the base
 * class, and doPair has an empty body.
 */
package com.zallador.a3pos.fragments.viewmodel;

import com.zallador.a3pos.fragments.base.viewmodel.BaseSettingsViewModel;
import com.zallador.a3pos.fragments.viewmodel.view.ISkSettingsView;

public class SkSettingsViewModel extends BaseSettingsViewModel<ISkSettingsView> {

    private static final String TAG = SkSettingsViewModel.class.getSimpleName();

    /**
     * Delegates binding entirely, so the base class owns the reference to the bound view.
     */
    @Override
    public void onBindView(ISkSettingsView view) {
        super.onBindView(view);
    }

    public void doPair() {

    }
}
