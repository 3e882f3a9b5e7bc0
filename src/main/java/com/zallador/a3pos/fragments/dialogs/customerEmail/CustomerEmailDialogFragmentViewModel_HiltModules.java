/*
 * Dagger modules that register CustomerEmailDialogFragmentViewModel in two maps, each keyed lazily
 * by the view model's class. BindsModule exposes the view model as a ViewModel entry, and
 * KeyModule adds a true entry under the same key. Private constructors stop the outer holder and
 * both modules from being instantiated.
 */
package com.zallador.a3pos.fragments.dialogs.customerEmail;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class CustomerEmailDialogFragmentViewModel_HiltModules {
  private CustomerEmailDialogFragmentViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(CustomerEmailDialogFragmentViewModel.class)
    public abstract ViewModel binds(CustomerEmailDialogFragmentViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(CustomerEmailDialogFragmentViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
