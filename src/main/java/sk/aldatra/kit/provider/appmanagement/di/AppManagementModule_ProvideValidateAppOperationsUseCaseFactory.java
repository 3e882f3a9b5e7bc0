/*
 * Produces ValidateAppOperationsUseCase from a PlatformInformationRepository, its only dependency,
 * which get() fetches from the provider and forwards to AppManagementModule.INSTANCE. The result
 * is null-checked before it is returned.
 */
package sk.aldatra.kit.provider.appmanagement.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import sk.aldatra.kit.provider.appmanagement.domain.usecase.ValidateAppOperationsUseCase;
import sk.aldatra.kit.provider.platform.information.domain.PlatformInformationRepository;

public final class AppManagementModule_ProvideValidateAppOperationsUseCaseFactory implements Factory<ValidateAppOperationsUseCase> {
  private final Provider<PlatformInformationRepository> platformInformationRepositoryProvider;

  public AppManagementModule_ProvideValidateAppOperationsUseCaseFactory(
      Provider<PlatformInformationRepository> platformInformationRepositoryProvider) {
    this.platformInformationRepositoryProvider = platformInformationRepositoryProvider;
  }

  @Override
  public ValidateAppOperationsUseCase get() {
    // The repository is requested anew on each call, because the factory stores just the provider.
    return provideValidateAppOperationsUseCase(platformInformationRepositoryProvider.get());
  }

  public static AppManagementModule_ProvideValidateAppOperationsUseCaseFactory create(
      Provider<PlatformInformationRepository> platformInformationRepositoryProvider) {
    return new AppManagementModule_ProvideValidateAppOperationsUseCaseFactory(platformInformationRepositoryProvider);
  }

  /**
   * Callable directly with a repository already in hand; it skips the provider but keeps the null
   * check.
   */
  public static ValidateAppOperationsUseCase provideValidateAppOperationsUseCase(
      PlatformInformationRepository platformInformationRepository) {
    return Preconditions.checkNotNullFromProvides(AppManagementModule.INSTANCE.provideValidateAppOperationsUseCase(platformInformationRepository));
  }
}
