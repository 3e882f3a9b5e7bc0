/*
 * Registers BarcodeScannerViewModel with Hilt through two Dagger modules keyed by the same class.
 * BindsModule, installed in ViewModelComponent, puts the view model into the map of ViewModel
 * bindings. KeyModule, installed in ActivityRetainedComponent, adds the class to the key set of
 * injectable view models. The two entries are matched through that shared class key.
 */
package sk.aldatra.scanning;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class BarcodeScannerViewModel_HiltModules {
  private BarcodeScannerViewModel_HiltModules() {
  }

  @dagger.Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(BarcodeScannerViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(BarcodeScannerViewModel viewModel);
  }

  @dagger.Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(BarcodeScannerViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      // Only the key's presence in the set is used; the boolean value carries no data.
      return true;
    }
  }
}
