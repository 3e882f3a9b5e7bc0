/*
 * Settings-view contract for SkSettingsViewModel that adds no members of its own.
 */
package com.zallador.a3pos.fragments.viewmodel.view;

import com.zallador.a3pos.fragments.base.viewmodel.view.IBaseSettingsView;

public interface ISkSettingsView extends IBaseSettingsView {
}
