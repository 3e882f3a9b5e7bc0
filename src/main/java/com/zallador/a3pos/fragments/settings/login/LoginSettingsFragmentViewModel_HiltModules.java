/*
 * Registers LoginSettingsFragmentViewModel in Hilt's view-model multibinding maps, keyed lazily by
 * its class. BindsModule places the injected instance into a map of ViewModel. KeyModule places a
 * true flag under the same key, which marks the class as a known Hilt view model.
 */
package com.zallador.a3pos.fragments.settings.login;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class LoginSettingsFragmentViewModel_HiltModules {
  /**
   * The private constructor blocks instantiation, because the class only groups the two nested
   * modules.
   */
  private LoginSettingsFragmentViewModel_HiltModules() {
  }

  @Module
  public static abstract class BindsModule {
    private BindsModule() {
    }

    /**
     * Binds adds no construction logic: the map entry is the view model built through
     * LoginSettingsFragmentViewModel_Factory.
     */
    @Binds
    @IntoMap
    @LazyClassKey(LoginSettingsFragmentViewModel.class)
    public abstract ViewModel binds(LoginSettingsFragmentViewModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(LoginSettingsFragmentViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
