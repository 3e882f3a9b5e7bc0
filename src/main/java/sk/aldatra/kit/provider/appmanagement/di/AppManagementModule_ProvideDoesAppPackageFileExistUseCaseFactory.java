/*
 * Builds a DoesAppPackageFileExistUseCase from a StorageRepository and a
 * DoesLocalFileExistUseCase. Both are held as providers and resolved only when get() runs.
 * Construction itself is left to AppManagementModule.INSTANCE; this factory only gathers the
 * inputs and rejects a null result.
 */
package sk.aldatra.kit.provider.appmanagement.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import sk.aldatra.kit.provider.appmanagement.domain.usecase.files.DoesAppPackageFileExistUseCase;
import sk.aldatra.kit.provider.common.storage.domain.StorageRepository;
import sk.aldatra.kit.provider.platform.config.domain.usecase.DoesLocalFileExistUseCase;

/**
 * Implements Dagger's Factory, so the graph can request the use case lazily through get() instead
 * of receiving an already built object when it is wired.
 */
public final class AppManagementModule_ProvideDoesAppPackageFileExistUseCaseFactory implements Factory<DoesAppPackageFileExistUseCase> {
  private final Provider<StorageRepository> storageRepositoryProvider;

  private final Provider<DoesLocalFileExistUseCase> doesLocalFileExistUseCaseProvider;

  public AppManagementModule_ProvideDoesAppPackageFileExistUseCaseFactory(
      Provider<StorageRepository> storageRepositoryProvider,
      Provider<DoesLocalFileExistUseCase> doesLocalFileExistUseCaseProvider) {
    this.storageRepositoryProvider = storageRepositoryProvider;
    this.doesLocalFileExistUseCaseProvider = doesLocalFileExistUseCaseProvider;
  }

  @Override
  public DoesAppPackageFileExistUseCase get() {
    return provideDoesAppPackageFileExistUseCase(storageRepositoryProvider.get(), doesLocalFileExistUseCaseProvider.get());
  }

  /**
   * Static entry point that wraps the two providers without resolving them, so no dependency is
   * fetched until get() is called.
   */
  public static AppManagementModule_ProvideDoesAppPackageFileExistUseCaseFactory create(
      Provider<StorageRepository> storageRepositoryProvider,
      Provider<DoesLocalFileExistUseCase> doesLocalFileExistUseCaseProvider) {
    return new AppManagementModule_ProvideDoesAppPackageFileExistUseCaseFactory(storageRepositoryProvider, doesLocalFileExistUseCaseProvider);
  }

  public static DoesAppPackageFileExistUseCase provideDoesAppPackageFileExistUseCase(
      StorageRepository storageRepository, DoesLocalFileExistUseCase doesLocalFileExistUseCase) {
    // A null from the module method shows up here as a NullPointerException rather than later, at
    // the point of use.
    return Preconditions.checkNotNullFromProvides(AppManagementModule.INSTANCE.provideDoesAppPackageFileExistUseCase(storageRepository, doesLocalFileExistUseCase));
  }
}
