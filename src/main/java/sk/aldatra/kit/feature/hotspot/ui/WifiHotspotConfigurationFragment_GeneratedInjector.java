/*
 * Declares the one method that supplies a WifiHotspotConfigurationFragment with its dependencies.
 */
package sk.aldatra.kit.feature.hotspot.ui;

public interface WifiHotspotConfigurationFragment_GeneratedInjector {
  void injectWifiHotspotConfigurationFragment(
      WifiHotspotConfigurationFragment wifiHotspotConfigurationFragment);
}
