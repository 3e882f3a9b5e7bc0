/*
 * Registers CashDeskSharedViewModel with Hilt under its class key. BindsModule puts the
 * constructed instance into the ViewModel map, and KeyModule puts a true marker under the same key
 * into a parallel boolean map. Private constructors stop either holder type from being
 * instantiated from outside.
 */
package com.zallador.a3pos.fragments.viewmodel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

/**
 * A module telling Hilt which ViewModel class needs to be provided to the component.
 */
public final class CashDeskSharedViewModel_HiltModules {
  private CashDeskSharedViewModel_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(CashDeskSharedViewModel.class)
    public abstract ViewModel binds(CashDeskSharedViewModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(CashDeskSharedViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
