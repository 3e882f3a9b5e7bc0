/*
 * Registers BaseActivityViewModel for Hilt's view model lookup through two map contributions keyed
 * by its class.
 */
package sk.aldatra.kit.feature.common.presentation;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class BaseActivityViewModel_HiltModules {
  private BaseActivityViewModel_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * Adds the view model to a multibound map of ViewModel instances under its class key, so a
     * factory can find it by type.
     */
    @Binds
    @IntoMap
    @LazyClassKey(BaseActivityViewModel.class)
    public abstract ViewModel binds(BaseActivityViewModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * The value is always true; only the key's presence in this map matters.
     */
    @Provides
    @IntoMap
    @LazyClassKey(BaseActivityViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
