/*
 * Registers PostponeDataUpdateActivityViewModel with Hilt through two map contributions keyed by
 * the view model's class. BindsModule puts the view model into the ViewModel map, and KeyModule
 * puts a constant true under the same key, so both maps are in step for this class.
 */
package sk.aldatra.update.viewmodel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

/**
 * A Module that informs Hilt what ViewModels are available in the component.
 */
public final class PostponeDataUpdateActivityViewModel_HiltModules {
  private PostponeDataUpdateActivityViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(PostponeDataUpdateActivityViewModel.class)
    public abstract ViewModel binds(PostponeDataUpdateActivityViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(PostponeDataUpdateActivityViewModel.class)
    public static boolean provide() {
      // The value is always true, so only the existence of the entry for this class matters.
      return true;
    }
  }
}
