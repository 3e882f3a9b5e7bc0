/*
 * Registers OrderSettingsFragmentViewModel in two Dagger map multibindings keyed lazily by its
 * class. KeyModule adds a true marker under that key, and BindsModule maps the same key to the
 * view model as a ViewModel.
 */
package com.zallador.a3pos.fragments.settings.order;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class OrderSettingsFragmentViewModel_HiltModules {
  private OrderSettingsFragmentViewModel_HiltModules() {
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(OrderSettingsFragmentViewModel.class)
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
    @LazyClassKey(OrderSettingsFragmentViewModel.class)
    public abstract ViewModel binds(OrderSettingsFragmentViewModel vm);
  }
}
