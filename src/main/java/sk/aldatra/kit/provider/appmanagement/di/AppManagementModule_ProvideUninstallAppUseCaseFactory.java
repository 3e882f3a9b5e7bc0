/*
 * Creates UninstallAppUseCase from an AppManagementRepository obtained through a provider.
 * AppManagementModule.INSTANCE does the construction, and a null result is rejected.
 */
package sk.aldatra.kit.provider.appmanagement.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import sk.aldatra.kit.provider.appmanagement.domain.AppManagementRepository;
import sk.aldatra.kit.provider.appmanagement.domain.usecase.operation.UninstallAppUseCase;

public final class AppManagementModule_ProvideUninstallAppUseCaseFactory implements Factory<UninstallAppUseCase> {
  private final Provider<AppManagementRepository> appManagementRepositoryProvider;

  public AppManagementModule_ProvideUninstallAppUseCaseFactory(
      Provider<AppManagementRepository> appManagementRepositoryProvider) {
    // Only the provider is stored; the repository is not requested until get() runs, so
    // constructing the factory does not touch it.
    this.appManagementRepositoryProvider = appManagementRepositoryProvider;
  }

  @Override
  public UninstallAppUseCase get() {
    return provideUninstallAppUseCase(appManagementRepositoryProvider.get());
  }

  public static AppManagementModule_ProvideUninstallAppUseCaseFactory create(
      Provider<AppManagementRepository> appManagementRepositoryProvider) {
    return new AppManagementModule_ProvideUninstallAppUseCaseFactory(appManagementRepositoryProvider);
  }

  public static UninstallAppUseCase provideUninstallAppUseCase(
      AppManagementRepository appManagementRepository) {
    // The module's return value passes through checkNotNullFromProvides, which throws rather than
    // returning null.
    return Preconditions.checkNotNullFromProvides(AppManagementModule.INSTANCE.provideUninstallAppUseCase(appManagementRepository));
  }
}
