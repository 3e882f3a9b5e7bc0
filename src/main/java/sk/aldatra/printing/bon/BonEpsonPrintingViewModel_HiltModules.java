/*
 * Registers BonEpsonPrintingViewModel in Hilt's view model maps. BindsModule maps the view model
 * class key to the instance, typed as ViewModel. KeyModule adds a true entry under the same class
 * key, marking the class as an injectable view model.
 */
package sk.aldatra.printing.bon;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class BonEpsonPrintingViewModel_HiltModules {
  private BonEpsonPrintingViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(BonEpsonPrintingViewModel.class)
    public abstract ViewModel binds(BonEpsonPrintingViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(BonEpsonPrintingViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
