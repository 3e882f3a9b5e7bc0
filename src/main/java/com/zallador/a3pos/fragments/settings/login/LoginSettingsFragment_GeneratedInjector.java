/*
 * A component that implements this interface fills the injected fields of a LoginSettingsFragment.
 */
package com.zallador.a3pos.fragments.settings.login;

public interface LoginSettingsFragment_GeneratedInjector {
  void injectLoginSettingsFragment(LoginSettingsFragment loginSettingsFragment);
}
