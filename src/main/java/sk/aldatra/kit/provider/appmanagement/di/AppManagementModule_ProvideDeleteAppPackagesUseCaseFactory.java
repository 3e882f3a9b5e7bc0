/*
 * Supplies DeleteAppPackagesUseCase objects to the dependency graph by pulling an
 * AppManagementRepository and a DeleteAppPackageUseCase from their providers and handing both to
 * AppManagementModule.INSTANCE. The class holds only the two providers. get() resolves them fresh
 * on every call and routes through the static provide method, which callers can also use directly
 * without a factory instance.
 */
package sk.aldatra.kit.provider.appmanagement.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import sk.aldatra.kit.provider.appmanagement.domain.AppManagementRepository;
import sk.aldatra.kit.provider.appmanagement.domain.usecase.DeleteAppPackagesUseCase;
import sk.aldatra.kit.provider.appmanagement.domain.usecase.files.DeleteAppPackageUseCase;

public final class AppManagementModule_ProvideDeleteAppPackagesUseCaseFactory implements Factory<DeleteAppPackagesUseCase> {
  private final Provider<AppManagementRepository> appManagementRepositoryProvider;

  private final Provider<DeleteAppPackageUseCase> deleteAppPackageUseCaseProvider;

  public AppManagementModule_ProvideDeleteAppPackagesUseCaseFactory(
      Provider<AppManagementRepository> appManagementRepositoryProvider,
      Provider<DeleteAppPackageUseCase> deleteAppPackageUseCaseProvider) {
    this.appManagementRepositoryProvider = appManagementRepositoryProvider;
    this.deleteAppPackageUseCaseProvider = deleteAppPackageUseCaseProvider;
  }

  @Override
  public DeleteAppPackagesUseCase get() {
    // Java evaluates arguments left to right, so the repository provider is resolved before the
    // single-package use case. Nothing is cached here, so each call repeats both lookups and the
    // module call.
    return provideDeleteAppPackagesUseCase(appManagementRepositoryProvider.get(), deleteAppPackageUseCaseProvider.get());
  }

  public static AppManagementModule_ProvideDeleteAppPackagesUseCaseFactory create(
      Provider<AppManagementRepository> appManagementRepositoryProvider,
      Provider<DeleteAppPackageUseCase> deleteAppPackageUseCaseProvider) {
    return new AppManagementModule_ProvideDeleteAppPackagesUseCaseFactory(appManagementRepositoryProvider, deleteAppPackageUseCaseProvider);
  }

  public static DeleteAppPackagesUseCase provideDeleteAppPackagesUseCase(
      AppManagementRepository appManagementRepository, DeleteAppPackageUseCase deleteAppPackageUseCase) {
    // checkNotNullFromProvides throws NullPointerException if the module method returns null, so a
    // caller never receives a null use case.
    return Preconditions.checkNotNullFromProvides(AppManagementModule.INSTANCE.provideDeleteAppPackagesUseCase(appManagementRepository, deleteAppPackageUseCase));
  }
}
