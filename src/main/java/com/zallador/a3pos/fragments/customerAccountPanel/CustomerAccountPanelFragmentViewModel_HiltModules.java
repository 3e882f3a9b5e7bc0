/*
 * Registers CustomerAccountPanelFragmentViewModel in Hilt's view model maps. KeyModule puts a true
 * flag under the view model's class key, and BindsModule maps the same lazy class key to the view
 * model as a ViewModel, so the two map entries line up.
 */
package com.zallador.a3pos.fragments.customerAccountPanel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class CustomerAccountPanelFragmentViewModel_HiltModules {
  /**
   * Only holds the nested modules, so it is never instantiated.
   */
  private CustomerAccountPanelFragmentViewModel_HiltModules() {
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(CustomerAccountPanelFragmentViewModel.class)
    public static boolean provide() {
      return true;
    }
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(CustomerAccountPanelFragmentViewModel.class)
    public abstract ViewModel binds(CustomerAccountPanelFragmentViewModel vm);
  }
}
