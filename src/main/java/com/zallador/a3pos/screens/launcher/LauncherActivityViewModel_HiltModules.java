/*
 * Registers LauncherActivityViewModel in Hilt's view model maps. BindsModule maps the class key to
 * the injected view model, and KeyModule puts a true entry under the same key so the class is
 * known to have a binding.
 */
package com.zallador.a3pos.screens.launcher;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class LauncherActivityViewModel_HiltModules {
  private LauncherActivityViewModel_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(LauncherActivityViewModel.class)
    public abstract ViewModel binds(LauncherActivityViewModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(LauncherActivityViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
