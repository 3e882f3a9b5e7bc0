/*
 * Registers AccessRestrictionsSettingsViewModel with Hilt's view-model maps through two Dagger
 * modules. BindsModule binds the view model as a ViewModel under its class key. KeyModule
 * contributes a Boolean under the same key.
 */
package com.zallador.a3pos.fragments.accessRestrictions;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class AccessRestrictionsSettingsViewModel_HiltModules {
  private AccessRestrictionsSettingsViewModel_HiltModules() {
  }

  @dagger.Module
  public static abstract class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(AccessRestrictionsSettingsViewModel.class)
    public abstract ViewModel binds(AccessRestrictionsSettingsViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * The value is a constant true. The entry exists to place the class key in the map.
     */
    @Provides
    @IntoMap
    @LazyClassKey(AccessRestrictionsSettingsViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
