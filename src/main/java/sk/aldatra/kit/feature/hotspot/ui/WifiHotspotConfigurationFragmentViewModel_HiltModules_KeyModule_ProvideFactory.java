/*
 * Dagger factory returning KeyModule.provide's constant true. create returns one shared instance,
 * which is built on first use through a holder class.
 */
package sk.aldatra.kit.feature.hotspot.ui;

import dagger.internal.Factory;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class WifiHotspotConfigurationFragmentViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static WifiHotspotConfigurationFragmentViewModel_HiltModules_KeyModule_ProvideFactory create(
      ) {
    // Loading InstanceHolder on first use builds the shared instance exactly once.
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return WifiHotspotConfigurationFragmentViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    @SuppressWarnings("deprecation")
    private static final WifiHotspotConfigurationFragmentViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new WifiHotspotConfigurationFragmentViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
