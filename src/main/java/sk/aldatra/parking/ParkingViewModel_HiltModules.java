/*
 * Registers ParkingViewModel with Hilt's view-model maps through two nested modules, both keyed by
 * the ParkingViewModel class. BindsModule maps that key to the injected instance as a ViewModel,
 * and KeyModule puts the same key into a map of booleans.
 */
package sk.aldatra.parking;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class ParkingViewModel_HiltModules {
  private ParkingViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(ParkingViewModel.class)
    public abstract ViewModel binds(ParkingViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(ParkingViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
