/*
 * Declares the entry point that fills the injected members of a LogsSettingsFragment.
 */
package com.zallador.a3pos.fragments.settings.logs;

public interface LogsSettingsFragment_GeneratedInjector {
  void injectLogsSettingsFragment(LogsSettingsFragment logsSettingsFragment);
}
