/*
 * Builds UpdateAppUseCase from three inputs: a CoroutineDispatcher, an AppManagementRepository and
 * a StorageRepository. Each is taken from its own provider when get() is called and handed to
 * AppManagementModule.INSTANCE in the module method's parameter order, with the dispatcher first.
 * The static provide method null-checks what the module returns.
 */
package sk.aldatra.kit.provider.appmanagement.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

import sk.aldatra.kit.provider.appmanagement.domain.AppManagementRepository;
import sk.aldatra.kit.provider.appmanagement.domain.usecase.operation.UpdateAppUseCase;
import sk.aldatra.kit.provider.common.storage.domain.StorageRepository;

public final class AppManagementModule_ProvideUpdateAppUseCaseFactory implements Factory<UpdateAppUseCase> {
  /**
   * Source of the ioDispatcher argument; the binding behind this provider sets which dispatcher it
   * yields.
   */
  private final Provider<CoroutineDispatcher> ioDispatcherProvider;

  private final Provider<AppManagementRepository> appManagementRepositoryProvider;

  private final Provider<StorageRepository> storageRepositoryProvider;

  public AppManagementModule_ProvideUpdateAppUseCaseFactory(
      Provider<CoroutineDispatcher> ioDispatcherProvider,
      Provider<AppManagementRepository> appManagementRepositoryProvider,
      Provider<StorageRepository> storageRepositoryProvider) {
    this.ioDispatcherProvider = ioDispatcherProvider;
    this.appManagementRepositoryProvider = appManagementRepositoryProvider;
    this.storageRepositoryProvider = storageRepositoryProvider;
  }

  @Override
  public UpdateAppUseCase get() {
    // Arguments resolve left to right: the dispatcher, then the app repository, then the storage
    // repository. An exception from one skips the rest.
    return provideUpdateAppUseCase(ioDispatcherProvider.get(), appManagementRepositoryProvider.get(), storageRepositoryProvider.get());
  }

  public static AppManagementModule_ProvideUpdateAppUseCaseFactory create(
      Provider<CoroutineDispatcher> ioDispatcherProvider,
      Provider<AppManagementRepository> appManagementRepositoryProvider,
      Provider<StorageRepository> storageRepositoryProvider) {
    return new AppManagementModule_ProvideUpdateAppUseCaseFactory(ioDispatcherProvider, appManagementRepositoryProvider, storageRepositoryProvider);
  }

  public static UpdateAppUseCase provideUpdateAppUseCase(CoroutineDispatcher ioDispatcher,
      AppManagementRepository appManagementRepository, StorageRepository storageRepository) {
    // A null from the module becomes a NullPointerException here.
    return Preconditions.checkNotNullFromProvides(AppManagementModule.INSTANCE.provideUpdateAppUseCase(ioDispatcher, appManagementRepository, storageRepository));
  }
}
