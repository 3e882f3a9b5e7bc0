/*
 * Supplies RunAppOperationsUseCase instances from four dependencies, an AppManagementRepository
 * and the install, update and uninstall use cases, each taken from its provider and passed to
 * AppManagementModule.INSTANCE. get() resolves them in the order the fields are declared, which is
 * also the parameter order of the module method. The constructor and create() only store
 * providers, so nothing is resolved until get() is called.
 */
package sk.aldatra.kit.provider.appmanagement.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import sk.aldatra.kit.provider.appmanagement.domain.AppManagementRepository;
import sk.aldatra.kit.provider.appmanagement.domain.usecase.operation.InstallAppUseCase;
import sk.aldatra.kit.provider.appmanagement.domain.usecase.operation.RunAppOperationsUseCase;
import sk.aldatra.kit.provider.appmanagement.domain.usecase.operation.UninstallAppUseCase;
import sk.aldatra.kit.provider.appmanagement.domain.usecase.operation.UpdateAppUseCase;

public final class AppManagementModule_ProvideRunAppOperationsUseCaseFactory implements Factory<RunAppOperationsUseCase> {
  private final Provider<AppManagementRepository> appManagementRepositoryProvider;

  private final Provider<InstallAppUseCase> installAppUseCaseProvider;

  private final Provider<UpdateAppUseCase> updateAppUseCaseProvider;

  private final Provider<UninstallAppUseCase> uninstallAppUseCaseProvider;

  /**
   * Stores the four providers without calling them, so building the factory constructs none of its
   * dependencies.
   */
  public AppManagementModule_ProvideRunAppOperationsUseCaseFactory(
      Provider<AppManagementRepository> appManagementRepositoryProvider,
      Provider<InstallAppUseCase> installAppUseCaseProvider,
      Provider<UpdateAppUseCase> updateAppUseCaseProvider,
      Provider<UninstallAppUseCase> uninstallAppUseCaseProvider) {
    this.appManagementRepositoryProvider = appManagementRepositoryProvider;
    this.installAppUseCaseProvider = installAppUseCaseProvider;
    this.updateAppUseCaseProvider = updateAppUseCaseProvider;
    this.uninstallAppUseCaseProvider = uninstallAppUseCaseProvider;
  }

  @Override
  public RunAppOperationsUseCase get() {
    // Java evaluates these arguments left to right, so the repository is fetched first and the
    // uninstall use case last; if one provider throws, the later ones are not called and no use
    // case is returned.
    return provideRunAppOperationsUseCase(appManagementRepositoryProvider.get(), installAppUseCaseProvider.get(), updateAppUseCaseProvider.get(), uninstallAppUseCaseProvider.get());
  }

  public static AppManagementModule_ProvideRunAppOperationsUseCaseFactory create(
      Provider<AppManagementRepository> appManagementRepositoryProvider,
      Provider<InstallAppUseCase> installAppUseCaseProvider,
      Provider<UpdateAppUseCase> updateAppUseCaseProvider,
      Provider<UninstallAppUseCase> uninstallAppUseCaseProvider) {
    return new AppManagementModule_ProvideRunAppOperationsUseCaseFactory(appManagementRepositoryProvider, installAppUseCaseProvider, updateAppUseCaseProvider, uninstallAppUseCaseProvider);
  }

  public static RunAppOperationsUseCase provideRunAppOperationsUseCase(
      AppManagementRepository appManagementRepository, InstallAppUseCase installAppUseCase,
      UpdateAppUseCase updateAppUseCase, UninstallAppUseCase uninstallAppUseCase) {
    // A null from the module method turns into a NullPointerException here rather than an injected
    // null.
    return Preconditions.checkNotNullFromProvides(AppManagementModule.INSTANCE.provideRunAppOperationsUseCase(appManagementRepository, installAppUseCase, updateAppUseCase, uninstallAppUseCase));
  }
}
