/*
 * Registers FiskalProMobile2IsAvailableActivityViewModel under one lazy class key in two maps:
 * KeyModule contributes true to a Boolean map, and BindsModule contributes the view model, upcast
 * to ViewModel, to a ViewModel map. Private constructors keep these classes from being
 * instantiated outside themselves.
 */
package sk.aldatra.applicationmigration.presentation;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class FiskalProMobile2IsAvailableActivityViewModel_HiltModules {
  private FiskalProMobile2IsAvailableActivityViewModel_HiltModules() {}

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {}

    @Provides
    @IntoMap
    @LazyClassKey(FiskalProMobile2IsAvailableActivityViewModel.class)
    public static boolean provide() {
      return true;
    }
  }

  @dagger.Module
  public static abstract class BindsModule {
    private BindsModule() {}

    @Binds
    @IntoMap
    @LazyClassKey(FiskalProMobile2IsAvailableActivityViewModel.class)
    public abstract ViewModel binds(FiskalProMobile2IsAvailableActivityViewModel vm);
  }
}
