/*
 * Dagger modules that register StoreStatusDialogFragmentViewModel in maps keyed by class.
 */
package com.zallador.a3pos.common.storestatus;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class StoreStatusDialogFragmentViewModel_HiltModules {
  private StoreStatusDialogFragmentViewModel_HiltModules() {
  }

  @Module
  public static abstract class BindsModule {
    private BindsModule() {
    }

    /**
     * Adds the injected view model, typed as ViewModel, to a map under its class key.
     */
    @Binds
    @IntoMap
    @LazyClassKey(StoreStatusDialogFragmentViewModel.class)
    public abstract ViewModel binds(StoreStatusDialogFragmentViewModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * Puts a constant true into a second map under the same class key.
     */
    @Provides
    @IntoMap
    @LazyClassKey(StoreStatusDialogFragmentViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
