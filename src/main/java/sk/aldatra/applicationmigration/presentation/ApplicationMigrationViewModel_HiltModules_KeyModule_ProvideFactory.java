/*
 * Returns the KeyModule's constant true for the ApplicationMigrationViewModel key.
 */
package sk.aldatra.applicationmigration.presentation;

import dagger.internal.Factory;

public final class ApplicationMigrationViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  /**
   * Always returns one shared instance, since the factory holds no state.
   */
  public static ApplicationMigrationViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return ApplicationMigrationViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * Loaded on first use, so INSTANCE is built lazily and only once, by the JVM's
   * class-initialisation rules.
   */
  private static final class InstanceHolder {
    private static final ApplicationMigrationViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ApplicationMigrationViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
