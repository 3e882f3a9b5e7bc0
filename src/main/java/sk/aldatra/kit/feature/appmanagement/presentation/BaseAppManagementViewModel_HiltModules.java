/*
 * Registers BaseAppManagementViewModel under its own class key in two maps. BindsModule maps the
 * key to the view model as a ViewModel, and KeyModule maps the same key to a constant true.
 */
package sk.aldatra.kit.feature.appmanagement.presentation;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class BaseAppManagementViewModel_HiltModules {
  private BaseAppManagementViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(BaseAppManagementViewModel.class)
    public abstract ViewModel binds(BaseAppManagementViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(BaseAppManagementViewModel.class)
    public static boolean provide() {
      // The value is constant, so this map entry carries only the key.
      return true;
    }
  }
}
