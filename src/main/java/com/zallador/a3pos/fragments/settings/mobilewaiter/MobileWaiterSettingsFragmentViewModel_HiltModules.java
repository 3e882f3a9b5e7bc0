/*
 * Registers MobileWaiterSettingsFragmentViewModel in two Dagger map multibindings keyed by its
 * class. KeyModule adds a true marker under that key, and BindsModule maps the same key to the
 * view model as a ViewModel, so both maps use the same lazily resolved class key.
 */
package com.zallador.a3pos.fragments.settings.mobilewaiter;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class MobileWaiterSettingsFragmentViewModel_HiltModules {
  private MobileWaiterSettingsFragmentViewModel_HiltModules() {
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(MobileWaiterSettingsFragmentViewModel.class)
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
    @LazyClassKey(MobileWaiterSettingsFragmentViewModel.class)
    public abstract ViewModel binds(MobileWaiterSettingsFragmentViewModel vm);
  }
}
