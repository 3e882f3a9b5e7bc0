/*
 * A component that implements this interface fills the injected fields of a
 * DailyClosureSettingsFragment.
 */
package com.zallador.a3pos.fragments.settings.closure;

public interface DailyClosureSettingsFragment_GeneratedInjector {
  void injectDailyClosureSettingsFragment(DailyClosureSettingsFragment dailyClosureSettingsFragment);
}
