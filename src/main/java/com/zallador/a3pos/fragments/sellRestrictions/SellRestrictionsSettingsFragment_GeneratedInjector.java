/*
 * Declares one entry point that takes a SellRestrictionsSettingsFragment to inject.
 */
package com.zallador.a3pos.fragments.sellRestrictions;

public interface SellRestrictionsSettingsFragment_GeneratedInjector {
  void injectSellRestrictionsSettingsFragment(SellRestrictionsSettingsFragment sellRestrictionsSettingsFragment);
}
