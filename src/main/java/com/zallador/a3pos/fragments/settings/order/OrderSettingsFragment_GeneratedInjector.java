/*
 * Declares the entry point that fills the injected members of an OrderSettingsFragment.
 */
package com.zallador.a3pos.fragments.settings.order;

public interface OrderSettingsFragment_GeneratedInjector {
  void injectOrderSettingsFragment(OrderSettingsFragment orderSettingsFragment);
}
