/*
 * Creates WifiHotspotConfigurationFragmentViewModel objects for Dagger. get fetches an Application
 * and a WifiHotspotManager from their providers and passes them to the constructor through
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
public final class WifiHotspotConfigurationFragmentViewModel_Factory implements Factory<WifiHotspotConfigurationFragmentViewModel> {
  private final Provider<Application> applicationProvider;

  private final Provider<WifiHotspotManager> wifiHotspotManagerProvider;

  public WifiHotspotConfigurationFragmentViewModel_Factory(
      Provider<Application> applicationProvider,
      Provider<WifiHotspotManager> wifiHotspotManagerProvider) {
    this.applicationProvider = applicationProvider;
    this.wifiHotspotManagerProvider = wifiHotspotManagerProvider;
  }

  @Override
  public WifiHotspotConfigurationFragmentViewModel get() {
    // Each call queries both providers again and returns a new view model.
    return newInstance(applicationProvider.get(), wifiHotspotManagerProvider.get());
  }

  public static WifiHotspotConfigurationFragmentViewModel_Factory create(
      Provider<Application> applicationProvider,
      Provider<WifiHotspotManager> wifiHotspotManagerProvider) {
    return new WifiHotspotConfigurationFragmentViewModel_Factory(applicationProvider, wifiHotspotManagerProvider);
  }

  public static WifiHotspotConfigurationFragmentViewModel newInstance(Application application,
      WifiHotspotManager wifiHotspotManager) {
    // Builds the object directly, with no null check on the result.
    return new WifiHotspotConfigurationFragmentViewModel(application, wifiHotspotManager);
  }
}
