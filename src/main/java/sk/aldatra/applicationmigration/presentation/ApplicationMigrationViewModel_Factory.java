/*
 * Creates ApplicationMigrationViewModel objects from an Application and an
 * ApplicationMigrationRepository. Each is read from a Provider when get runs and passed to the
 * constructor through newInstance.
 */
package sk.aldatra.applicationmigration.presentation;

import android.app.Application;

import dagger.internal.Factory;

import javax.inject.Provider;

import sk.aldatra.applicationmigration.domain.ApplicationMigrationRepository;

public final class ApplicationMigrationViewModel_Factory implements Factory<ApplicationMigrationViewModel> {
  private final Provider<Application> applicationProvider;

  /**
   * Typed as the repository interface, so whichever binding supplies
   * ApplicationMigrationRepository decides the implementation the view model receives.
   */
  private final Provider<ApplicationMigrationRepository> applicationMigrationRepositoryProvider;

  public ApplicationMigrationViewModel_Factory(Provider<Application> applicationProvider,
      Provider<ApplicationMigrationRepository> applicationMigrationRepositoryProvider) {
    this.applicationProvider = applicationProvider;
    this.applicationMigrationRepositoryProvider = applicationMigrationRepositoryProvider;
  }

  /**
   * Each call resolves both Providers and returns a new view model; any reuse across calls must
   * come from the caller.
   */
  @Override
  public ApplicationMigrationViewModel get() {
    return newInstance(applicationProvider.get(), applicationMigrationRepositoryProvider.get());
  }

  public static ApplicationMigrationViewModel_Factory create(
      Provider<Application> applicationProvider,
      Provider<ApplicationMigrationRepository> applicationMigrationRepositoryProvider) {
    return new ApplicationMigrationViewModel_Factory(applicationProvider, applicationMigrationRepositoryProvider);
  }

  /**
   * Direct constructor call with no null checks.
   */
  public static ApplicationMigrationViewModel newInstance(Application application,
      ApplicationMigrationRepository applicationMigrationRepository) {
    return new ApplicationMigrationViewModel(application, applicationMigrationRepository);
  }
}
