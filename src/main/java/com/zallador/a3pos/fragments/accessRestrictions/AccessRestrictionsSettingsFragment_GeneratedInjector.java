/*
 * Declares the single method through which a Hilt component injects an
 * AccessRestrictionsSettingsFragment.
 */
package com.zallador.a3pos.fragments.accessRestrictions;

public interface AccessRestrictionsSettingsFragment_GeneratedInjector {
  void injectAccessRestrictionsSettingsFragment(
      AccessRestrictionsSettingsFragment accessRestrictionsSettingsFragment);
}
