/*
 * Declares the one method through which a WifiHotspotConfigurationDialogFragment receives its
 * dependencies.
 */
package sk.aldatra.kit.feature.hotspot.ui;

public interface WifiHotspotConfigurationDialogFragment_GeneratedInjector {
  void injectWifiHotspotConfigurationDialogFragment(
      WifiHotspotConfigurationDialogFragment wifiHotspotConfigurationDialogFragment);
}
