/*
 * Supplies the DeleteAppPackageUseCase by passing a StorageRepository and a
 * DeleteFileFromStorageUseCase to AppManagementModule. The deletion use case comes from the
 * platform config package rather than from app management.
 */
package sk.aldatra.kit.provider.appmanagement.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import sk.aldatra.kit.provider.appmanagement.domain.usecase.files.DeleteAppPackageUseCase;
import sk.aldatra.kit.provider.common.storage.domain.StorageRepository;
import sk.aldatra.kit.provider.platform.config.domain.usecase.DeleteFileFromStorageUseCase;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class AppManagementModule_ProvideDeleteAppPackageUseCaseFactory implements Factory<DeleteAppPackageUseCase> {
  private final Provider<StorageRepository> storageRepositoryProvider;

  // This is injected as a use case, so its own dependencies are resolved whenever this factory
  // builds a new instance.
  private final Provider<DeleteFileFromStorageUseCase> deleteFileFromStorageUseCaseProvider;

  public AppManagementModule_ProvideDeleteAppPackageUseCaseFactory(
      Provider<StorageRepository> storageRepositoryProvider,
      Provider<DeleteFileFromStorageUseCase> deleteFileFromStorageUseCaseProvider) {
    this.storageRepositoryProvider = storageRepositoryProvider;
    this.deleteFileFromStorageUseCaseProvider = deleteFileFromStorageUseCaseProvider;
  }

  @Override
  public DeleteAppPackageUseCase get() {
    // The storage repository is fetched before the deletion use case; nothing is cached between
    // calls.
    return provideDeleteAppPackageUseCase(storageRepositoryProvider.get(), deleteFileFromStorageUseCaseProvider.get());
  }

  // Static creator matching the constructor; it does not touch the providers.
  public static AppManagementModule_ProvideDeleteAppPackageUseCaseFactory create(
      Provider<StorageRepository> storageRepositoryProvider,
      Provider<DeleteFileFromStorageUseCase> deleteFileFromStorageUseCaseProvider) {
    return new AppManagementModule_ProvideDeleteAppPackageUseCaseFactory(storageRepositoryProvider, deleteFileFromStorageUseCaseProvider);
  }

  public static DeleteAppPackageUseCase provideDeleteAppPackageUseCase(
      StorageRepository storageRepository,
      DeleteFileFromStorageUseCase deleteFileFromStorageUseCase) {
    // A null module result fails fast with a NullPointerException.
    return Preconditions.checkNotNullFromProvides(AppManagementModule.INSTANCE.provideDeleteAppPackageUseCase(storageRepository, deleteFileFromStorageUseCase));
  }
}
