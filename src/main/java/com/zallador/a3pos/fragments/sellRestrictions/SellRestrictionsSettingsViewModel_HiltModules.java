/*
 * Holds two Dagger modules that key a map entry by SellRestrictionsSettingsViewModel's class.
 * KeyModule puts the constant true under that key, and BindsModule binds the view model itself as
 * a ViewModel under the same key. The outer class cannot be instantiated.
 */
package com.zallador.a3pos.fragments.sellRestrictions;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class SellRestrictionsSettingsViewModel_HiltModules {
  private SellRestrictionsSettingsViewModel_HiltModules() {
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(SellRestrictionsSettingsViewModel.class)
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
    @LazyClassKey(SellRestrictionsSettingsViewModel.class)
    public abstract ViewModel binds(SellRestrictionsSettingsViewModel vm);
  }
}
