/*
 * A component that implements this interface fills the injected fields of a
 * DistributionSettingsFragment.
 */
package com.zallador.a3pos.fragments.settings.distribution;

public interface DistributionSettingsFragment_GeneratedInjector {
  void injectDistributionSettingsFragment(DistributionSettingsFragment distributionSettingsFragment);
}
