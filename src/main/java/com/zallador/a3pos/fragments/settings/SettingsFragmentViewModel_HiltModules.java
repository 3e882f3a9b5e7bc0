/*
 * Holds two Dagger modules keyed by SettingsFragmentViewModel's class. KeyModule contributes the
 * constant true under that key, and BindsModule contributes the view model itself, typed as
 * ViewModel, under the same key. The outer class has only a private constructor.
 */
package com.zallador.a3pos.fragments.settings;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class SettingsFragmentViewModel_HiltModules {
  private SettingsFragmentViewModel_HiltModules() {
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(SettingsFragmentViewModel.class)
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
    @LazyClassKey(SettingsFragmentViewModel.class)
    public abstract ViewModel binds(SettingsFragmentViewModel vm);
  }
}
