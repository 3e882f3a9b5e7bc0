/*
 * Declares two Dagger modules keyed by WifiHotspotConfigurationFragmentViewModel's class.
 * BindsModule adds the view model to a ViewModel map, and KeyModule adds true to a Boolean map
 * under that same class key.
 */
package sk.aldatra.kit.feature.hotspot.ui;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class WifiHotspotConfigurationFragmentViewModel_HiltModules {
  /**
   * The private constructor keeps this class from being instantiated.
   */
  private WifiHotspotConfigurationFragmentViewModel_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(WifiHotspotConfigurationFragmentViewModel.class)
    public abstract ViewModel binds(WifiHotspotConfigurationFragmentViewModel WifiHotspotConfigurationFragmentViewModel);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(WifiHotspotConfigurationFragmentViewModel.class)
    public static boolean provide() {
      // Fixed value; only the key's presence counts.
      return true;
    }
  }
}
