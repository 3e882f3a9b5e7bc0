/*
 * Declares two Dagger modules keyed by WifiHotspotConfigurationDialogFragmentViewModel's class.
 * BindsModule adds the view model to a map of ViewModel, and KeyModule adds true to a map of
 * Boolean under the same key.
 */
package sk.aldatra.kit.feature.hotspot.ui;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class WifiHotspotConfigurationDialogFragmentViewModel_HiltModules {
  /**
   * The private constructor keeps this holder class from being instantiated.
   */
  private WifiHotspotConfigurationDialogFragmentViewModel_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(WifiHotspotConfigurationDialogFragmentViewModel.class)
    public abstract ViewModel binds(
        WifiHotspotConfigurationDialogFragmentViewModel WifiHotspotConfigurationDialogFragmentViewModel);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(WifiHotspotConfigurationDialogFragmentViewModel.class)
    public static boolean provide() {
      // The value is fixed; only the key's presence in the map matters.
      return true;
    }
  }
}
