/*
 * Declares the entry point that fills the injected members of a MobileWaiterSettingsFragment.
 */
package com.zallador.a3pos.fragments.settings.mobilewaiter;

public interface MobileWaiterSettingsFragment_GeneratedInjector {
  void injectMobileWaiterSettingsFragment(MobileWaiterSettingsFragment mobileWaiterSettingsFragment);
}
