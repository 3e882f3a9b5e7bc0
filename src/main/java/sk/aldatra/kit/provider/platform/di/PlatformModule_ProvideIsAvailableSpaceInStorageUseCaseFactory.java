/*
 * Dagger factory that yields an IsAvailableSpaceInStorageUseCase built by PlatformModule.INSTANCE
 * from a StorageRepository. create wraps the repository provider. get resolves the repository on
 * each call and forwards it to the static provide method, which rejects a null result.
 */
package sk.aldatra.kit.provider.platform.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import sk.aldatra.kit.provider.common.storage.domain.StorageRepository;
import sk.aldatra.kit.provider.platform.information.domain.IsAvailableSpaceInStorageUseCase;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class PlatformModule_ProvideIsAvailableSpaceInStorageUseCaseFactory implements Factory<IsAvailableSpaceInStorageUseCase> {
  private final Provider<StorageRepository> storageRepositoryProvider;

  public PlatformModule_ProvideIsAvailableSpaceInStorageUseCaseFactory(
      Provider<StorageRepository> storageRepositoryProvider) {
    this.storageRepositoryProvider = storageRepositoryProvider;
  }

  @Override
  public IsAvailableSpaceInStorageUseCase get() {
    // No instance is cached in this factory; repeated get calls re-resolve the repository and call
    // the module again.
    return provideIsAvailableSpaceInStorageUseCase(storageRepositoryProvider.get());
  }

  public static PlatformModule_ProvideIsAvailableSpaceInStorageUseCaseFactory create(
      Provider<StorageRepository> storageRepositoryProvider) {
    return new PlatformModule_ProvideIsAvailableSpaceInStorageUseCaseFactory(storageRepositoryProvider);
  }

  public static IsAvailableSpaceInStorageUseCase provideIsAvailableSpaceInStorageUseCase(
      StorageRepository storageRepository) {
    // Throws if the module returns null rather than passing null to the injection site.
    return Preconditions.checkNotNullFromProvides(PlatformModule.INSTANCE.provideIsAvailableSpaceInStorageUseCase(storageRepository));
  }
}
