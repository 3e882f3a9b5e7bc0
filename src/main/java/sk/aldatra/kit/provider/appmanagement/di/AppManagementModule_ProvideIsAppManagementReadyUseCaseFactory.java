/*
 * Supplies IsAppManagementReadyUseCase from a single AppManagementRepository provider, which is
 * resolved on each get() and passed to AppManagementModule.INSTANCE. A null result from the module
 * raises NullPointerException.
 */
package sk.aldatra.kit.provider.appmanagement.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import sk.aldatra.kit.provider.appmanagement.domain.AppManagementRepository;
import sk.aldatra.kit.provider.appmanagement.domain.usecase.IsAppManagementReadyUseCase;

public final class AppManagementModule_ProvideIsAppManagementReadyUseCaseFactory implements Factory<IsAppManagementReadyUseCase> {
  /**
   * The only dependency. Holding it as a provider defers resolving the repository until a use case
   * is actually requested.
   */
  private final Provider<AppManagementRepository> appManagementRepositoryProvider;

  public AppManagementModule_ProvideIsAppManagementReadyUseCaseFactory(
      Provider<AppManagementRepository> appManagementRepositoryProvider) {
    this.appManagementRepositoryProvider = appManagementRepositoryProvider;
  }

  @Override
  public IsAppManagementReadyUseCase get() {
    return provideIsAppManagementReadyUseCase(appManagementRepositoryProvider.get());
  }

  /**
   * Only wraps the provider without calling it, so creating the factory does not touch the
   * repository.
   */
  public static AppManagementModule_ProvideIsAppManagementReadyUseCaseFactory create(
      Provider<AppManagementRepository> appManagementRepositoryProvider) {
    return new AppManagementModule_ProvideIsAppManagementReadyUseCaseFactory(appManagementRepositoryProvider);
  }

  public static IsAppManagementReadyUseCase provideIsAppManagementReadyUseCase(
      AppManagementRepository appManagementRepository) {
    return Preconditions.checkNotNullFromProvides(AppManagementModule.INSTANCE.provideIsAppManagementReadyUseCase(appManagementRepository));
  }
}
