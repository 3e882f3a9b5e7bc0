/*
 * Registers ApplicationMigrationViewModel under one lazy class key in two maps: KeyModule puts
 * true into a Boolean map to mark the class as available, and BindsModule puts the view model
 * itself, as a ViewModel, into a ViewModel map.
 */
package sk.aldatra.applicationmigration.presentation;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class ApplicationMigrationViewModel_HiltModules {
  private ApplicationMigrationViewModel_HiltModules() {}

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {}

    @Provides
    @IntoMap
    @LazyClassKey(ApplicationMigrationViewModel.class)
    public static boolean provide() {
      return true;
    }
  }

  @dagger.Module
  public static abstract class BindsModule {
    private BindsModule() {}

    @Binds
    @IntoMap
    @LazyClassKey(ApplicationMigrationViewModel.class)
    public abstract ViewModel binds(ApplicationMigrationViewModel vm);
  }
}
