/*
 * Creates WifiHotspotConfigurationDialogFragmentViewModel objects for Dagger. get fetches an
 * Application and a WifiHotspotManager from their providers and calls the constructor through
 * newInstance. create wraps the two providers in a new factory.
 */
package sk.aldatra.kit.feature.hotspot.ui;

import android.app.Application;

import dagger.internal.Factory;

import javax.inject.Provider;

import sk.aldatra.kit.feature.hotspot.manager.hotspot.WifiHotspotManager;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class WifiHotspotConfigurationDialogFragmentViewModel_Factory implements Factory<WifiHotspotConfigurationDialogFragmentViewModel> {
  private final Provider<Application> applicationProvider;

  private final Provider<WifiHotspotManager> wifiHotspotManagerProvider;

  public WifiHotspotConfigurationDialogFragmentViewModel_Factory(
      Provider<Application> applicationProvider,
      Provider<WifiHotspotManager> wifiHotspotManagerProvider) {
    this.applicationProvider = applicationProvider;
    this.wifiHotspotManagerProvider = wifiHotspotManagerProvider;
  }

  @Override
  public WifiHotspotConfigurationDialogFragmentViewModel get() {
    // Each call fetches fresh values from both providers and builds a new view model.
    return newInstance(applicationProvider.get(), wifiHotspotManagerProvider.get());
  }

  public static WifiHotspotConfigurationDialogFragmentViewModel_Factory create(
      Provider<Application> applicationProvider,
      Provider<WifiHotspotManager> wifiHotspotManagerProvider) {
    return new WifiHotspotConfigurationDialogFragmentViewModel_Factory(applicationProvider, wifiHotspotManagerProvider);
  }

  public static WifiHotspotConfigurationDialogFragmentViewModel newInstance(Application application,
      WifiHotspotManager wifiHotspotManager) {
    // Calls the constructor directly, with no null check on the result, unlike the module
    // providers.
    return new WifiHotspotConfigurationDialogFragmentViewModel(application, wifiHotspotManager);
  }
}
