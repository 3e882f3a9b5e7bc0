/*
 * Produces a DownloadAppPackageUseCase by combining a StorageRepository with a
 * DownloadFileToStorageUseCase. Both come in as providers. On each call, get() resolves them in
 * declaration order and passes them to AppManagementModule.INSTANCE through the static provide
 * method.
 */
package sk.aldatra.kit.provider.appmanagement.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import sk.aldatra.kit.provider.appmanagement.domain.usecase.files.DownloadAppPackageUseCase;
import sk.aldatra.kit.provider.common.storage.domain.StorageRepository;
import sk.aldatra.kit.provider.platform.config.domain.usecase.DownloadFileToStorageUseCase;

public final class AppManagementModule_ProvideDownloadAppPackageUseCaseFactory implements Factory<DownloadAppPackageUseCase> {
  private final Provider<StorageRepository> storageRepositoryProvider;

  /**
   * Stored unresolved, so the object it yields is decided by the provider each time get() runs,
   * not when this factory is built.
   */
  private final Provider<DownloadFileToStorageUseCase> downloadFileToStorageUseCaseProvider;

  public AppManagementModule_ProvideDownloadAppPackageUseCaseFactory(
      Provider<StorageRepository> storageRepositoryProvider,
      Provider<DownloadFileToStorageUseCase> downloadFileToStorageUseCaseProvider) {
    this.storageRepositoryProvider = storageRepositoryProvider;
    this.downloadFileToStorageUseCaseProvider = downloadFileToStorageUseCaseProvider;
  }

  @Override
  public DownloadAppPackageUseCase get() {
    return provideDownloadAppPackageUseCase(storageRepositoryProvider.get(), downloadFileToStorageUseCaseProvider.get());
  }

  public static AppManagementModule_ProvideDownloadAppPackageUseCaseFactory create(
      Provider<StorageRepository> storageRepositoryProvider,
      Provider<DownloadFileToStorageUseCase> downloadFileToStorageUseCaseProvider) {
    return new AppManagementModule_ProvideDownloadAppPackageUseCaseFactory(storageRepositoryProvider, downloadFileToStorageUseCaseProvider);
  }

  /**
   * Usable without a factory instance when the caller already holds both dependencies. The result
   * gets the same null check as it does through get().
   */
  public static DownloadAppPackageUseCase provideDownloadAppPackageUseCase(
      StorageRepository storageRepository,
      DownloadFileToStorageUseCase downloadFileToStorageUseCase) {
    return Preconditions.checkNotNullFromProvides(AppManagementModule.INSTANCE.provideDownloadAppPackageUseCase(storageRepository, downloadFileToStorageUseCase));
  }
}
