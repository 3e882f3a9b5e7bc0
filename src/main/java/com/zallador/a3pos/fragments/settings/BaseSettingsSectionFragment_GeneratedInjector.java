/*
 * Declares the entry point for injecting a BaseSettingsSectionFragment instance.
 */
package com.zallador.a3pos.fragments.settings;

public interface BaseSettingsSectionFragment_GeneratedInjector {
  void injectBaseSettingsSectionFragment(BaseSettingsSectionFragment baseSettingsSectionFragment);
}
