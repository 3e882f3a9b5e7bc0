/*
 * Declares the entry point for injecting a SettingsFragment instance.
 */
package com.zallador.a3pos.fragments.settings;

public interface SettingsFragment_GeneratedInjector {
  void injectSettingsFragment(SettingsFragment settingsFragment);
}
