/*
 * Registers LogsSettingsFragmentViewModel in two Dagger map multibindings, both keyed by its class
 * through @LazyClassKey. KeyModule adds a true marker under that key, and BindsModule maps the
 * same key to the view model as a ViewModel.
 */
package com.zallador.a3pos.fragments.settings.logs;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class LogsSettingsFragmentViewModel_HiltModules {
  private LogsSettingsFragmentViewModel_HiltModules() {
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(LogsSettingsFragmentViewModel.class)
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
    @LazyClassKey(LogsSettingsFragmentViewModel.class)
    public abstract ViewModel binds(LogsSettingsFragmentViewModel vm);
  }
}
