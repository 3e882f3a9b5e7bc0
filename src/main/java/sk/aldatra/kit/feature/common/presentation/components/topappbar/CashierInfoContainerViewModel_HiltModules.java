/*
 * Adds CashierInfoContainerViewModel to two Dagger map multibindings, each using the view model
 * class as a lazy key.
 */
package sk.aldatra.kit.feature.common.presentation.components.topappbar;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class CashierInfoContainerViewModel_HiltModules {
  private CashierInfoContainerViewModel_HiltModules() {}

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {}

    /**
     * Binds the concrete view model as the ViewModel value for its class key, with no method body
     * needed since the binding is abstract.
     */
    @Binds
    @IntoMap
    @LazyClassKey(CashierInfoContainerViewModel.class)
    public abstract ViewModel binds(CashierInfoContainerViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {}

    /**
     * Always true; the entry serves as a marker that this class has a binding.
     */
    @Provides
    @IntoMap
    @LazyClassKey(CashierInfoContainerViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
