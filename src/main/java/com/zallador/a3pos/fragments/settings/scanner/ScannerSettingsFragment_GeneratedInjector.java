/*
 * Interface that lets the dependency graph fill a ScannerSettingsFragment's injected fields.
 */
package com.zallador.a3pos.fragments.settings.scanner;

public interface ScannerSettingsFragment_GeneratedInjector {
  void injectScannerSettingsFragment(ScannerSettingsFragment scannerSettingsFragment);
}
