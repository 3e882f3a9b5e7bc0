/*
 * Registers PreActivationAppManagementScreenViewModel under its own class key in two maps.
 * BindsModule maps the key to the view model as a ViewModel, and KeyModule maps the same key to a
 * constant true.
 */
package sk.aldatra.kit.feature.appmanagement.presentation.preactivation;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class PreActivationAppManagementScreenViewModel_HiltModules {
  private PreActivationAppManagementScreenViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(PreActivationAppManagementScreenViewModel.class)
    public abstract ViewModel binds(PreActivationAppManagementScreenViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(PreActivationAppManagementScreenViewModel.class)
    public static boolean provide() {
      // Constant value; only the presence of the key is recorded.
      return true;
    }
  }
}
