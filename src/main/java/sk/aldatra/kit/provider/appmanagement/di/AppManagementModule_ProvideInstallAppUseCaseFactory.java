/*
 * Supplies InstallAppUseCase, the only use case in this set that takes a kotlinx
 * CoroutineDispatcher alongside its repositories: an AppManagementRepository and a
 * StorageRepository. get() resolves the dispatcher first, then the two repositories, and hands all
 * three to AppManagementModule.INSTANCE, whose result must be non-null.
 */
package sk.aldatra.kit.provider.appmanagement.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

import sk.aldatra.kit.provider.appmanagement.domain.AppManagementRepository;
import sk.aldatra.kit.provider.appmanagement.domain.usecase.operation.InstallAppUseCase;
import sk.aldatra.kit.provider.common.storage.domain.StorageRepository;

public final class AppManagementModule_ProvideInstallAppUseCaseFactory implements Factory<InstallAppUseCase> {
  /**
   * Typed only as CoroutineDispatcher, so which dispatcher arrives depends on how the graph binds
   * it; the factory does no check on it.
   */
  private final Provider<CoroutineDispatcher> ioDispatcherProvider;

  private final Provider<AppManagementRepository> appManagementRepositoryProvider;

  private final Provider<StorageRepository> storageRepositoryProvider;

  public AppManagementModule_ProvideInstallAppUseCaseFactory(
      Provider<CoroutineDispatcher> ioDispatcherProvider,
      Provider<AppManagementRepository> appManagementRepositoryProvider,
      Provider<StorageRepository> storageRepositoryProvider) {
    this.ioDispatcherProvider = ioDispatcherProvider;
    this.appManagementRepositoryProvider = appManagementRepositoryProvider;
    this.storageRepositoryProvider = storageRepositoryProvider;
  }

  @Override
  public InstallAppUseCase get() {
    return provideInstallAppUseCase(ioDispatcherProvider.get(), appManagementRepositoryProvider.get(), storageRepositoryProvider.get());
  }

  public static AppManagementModule_ProvideInstallAppUseCaseFactory create(
      Provider<CoroutineDispatcher> ioDispatcherProvider,
      Provider<AppManagementRepository> appManagementRepositoryProvider,
      Provider<StorageRepository> storageRepositoryProvider) {
    return new AppManagementModule_ProvideInstallAppUseCaseFactory(ioDispatcherProvider, appManagementRepositoryProvider, storageRepositoryProvider);
  }

  /**
   * Lets direct callers pass dependencies they already hold. The null check on the module result
   * applies here just as it does through get().
   */
  public static InstallAppUseCase provideInstallAppUseCase(CoroutineDispatcher ioDispatcher,
      AppManagementRepository appManagementRepository,
      StorageRepository storageRepository) {
    return Preconditions.checkNotNullFromProvides(AppManagementModule.INSTANCE.provideInstallAppUseCase(ioDispatcher, appManagementRepository, storageRepository));
  }
}
