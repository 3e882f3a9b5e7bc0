/*
 * Registers RuntimeAppManagementScreenViewModel under its own class key in two maps. BindsModule
 * maps the key to the view model as a ViewModel, and KeyModule maps the same key to a constant
 * true.
 */
package sk.aldatra.kit.feature.appmanagement.presentation.runtime;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class RuntimeAppManagementScreenViewModel_HiltModules {
  private RuntimeAppManagementScreenViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(RuntimeAppManagementScreenViewModel.class)
    public abstract ViewModel binds(RuntimeAppManagementScreenViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(RuntimeAppManagementScreenViewModel.class)
    public static boolean provide() {
      // Always true, so the entry carries only its key.
      return true;
    }
  }
}
