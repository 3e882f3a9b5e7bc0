/*
 * Registers DataUpdateActivityViewModel with Hilt through two map contributions that share the
 * view model's class as their key. BindsModule adds the view model itself to the ViewModel map,
 * and KeyModule adds a constant true under the same key.
 */
package sk.aldatra.update.viewmodel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

/**
 * A Module that informs Hilt what ViewModels are available in the component.
 */
public final class DataUpdateActivityViewModel_HiltModules {
  private DataUpdateActivityViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(DataUpdateActivityViewModel.class)
    public abstract ViewModel binds(DataUpdateActivityViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(DataUpdateActivityViewModel.class)
    public static boolean provide() {
      // Only the presence of this entry under the class key carries meaning, since the value is
      // always true.
      return true;
    }
  }
}
