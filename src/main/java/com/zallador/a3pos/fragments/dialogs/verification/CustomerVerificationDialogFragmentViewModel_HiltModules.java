/*
 * Holds two Dagger modules that register CustomerVerificationDialogFragmentViewModel under its
 * class key: one adds a marker entry to a class-keyed Boolean map, and the other binds the
 * concrete type as ViewModel in a class-keyed map.
 */
package com.zallador.a3pos.fragments.dialogs.verification;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class CustomerVerificationDialogFragmentViewModel_HiltModules {
  private CustomerVerificationDialogFragmentViewModel_HiltModules() {
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(CustomerVerificationDialogFragmentViewModel.class)
    public static boolean provide() {
      // Only the map key matters here; the value is a constant marker.
      return true;
    }
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(CustomerVerificationDialogFragmentViewModel.class)
    public abstract ViewModel binds(CustomerVerificationDialogFragmentViewModel vm);
  }
}
