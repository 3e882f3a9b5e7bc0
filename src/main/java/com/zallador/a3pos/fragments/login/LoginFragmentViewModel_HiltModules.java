/*
 * Registers LoginFragmentViewModel with Dagger through two modules: a class-keyed Boolean marker
 * entry and a class-keyed binding of the concrete type as ViewModel.
 */
package com.zallador.a3pos.fragments.login;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class LoginFragmentViewModel_HiltModules {
  private LoginFragmentViewModel_HiltModules() {
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(LoginFragmentViewModel.class)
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
    @LazyClassKey(LoginFragmentViewModel.class)
    public abstract ViewModel binds(LoginFragmentViewModel vm);
  }
}
