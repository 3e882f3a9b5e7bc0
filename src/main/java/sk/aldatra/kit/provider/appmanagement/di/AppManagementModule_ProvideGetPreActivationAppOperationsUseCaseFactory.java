/*
 * Wires GetPreActivationAppOperationsUseCase from an AppOperationRepository and a
 * ValidateAppOperationsUseCase. The factory stores the two providers and resolves them on each
 * get(). It passes them to AppManagementModule.INSTANCE and null-checks the result before
 * returning it. The use case built here is also the input that the pre-activation availability
 * factory in this package asks for.
 */
package sk.aldatra.kit.provider.appmanagement.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import sk.aldatra.kit.provider.appmanagement.domain.AppOperationRepository;
import sk.aldatra.kit.provider.appmanagement.domain.usecase.GetPreActivationAppOperationsUseCase;
import sk.aldatra.kit.provider.appmanagement.domain.usecase.ValidateAppOperationsUseCase;

public final class AppManagementModule_ProvideGetPreActivationAppOperationsUseCaseFactory implements Factory<GetPreActivationAppOperationsUseCase> {
  private final Provider<AppOperationRepository> appOperationRepositoryProvider;

  private final Provider<ValidateAppOperationsUseCase> validateAppOperationsUseCaseProvider;

  public AppManagementModule_ProvideGetPreActivationAppOperationsUseCaseFactory(
      Provider<AppOperationRepository> appOperationRepositoryProvider,
      Provider<ValidateAppOperationsUseCase> validateAppOperationsUseCaseProvider) {
    this.appOperationRepositoryProvider = appOperationRepositoryProvider;
    this.validateAppOperationsUseCaseProvider = validateAppOperationsUseCaseProvider;
  }

  @Override
  public GetPreActivationAppOperationsUseCase get() {
    // The validation use case is obtained on every call alongside the repository. Because this
    // class keeps no field for the result, two get() calls make two separate module calls.
    return provideGetPreActivationAppOperationsUseCase(appOperationRepositoryProvider.get(), validateAppOperationsUseCaseProvider.get());
  }

  public static AppManagementModule_ProvideGetPreActivationAppOperationsUseCaseFactory create(
      Provider<AppOperationRepository> appOperationRepositoryProvider,
      Provider<ValidateAppOperationsUseCase> validateAppOperationsUseCaseProvider) {
    return new AppManagementModule_ProvideGetPreActivationAppOperationsUseCaseFactory(appOperationRepositoryProvider, validateAppOperationsUseCaseProvider);
  }

  public static GetPreActivationAppOperationsUseCase provideGetPreActivationAppOperationsUseCase(
      AppOperationRepository appOperationRepository,
      ValidateAppOperationsUseCase validateAppOperationsUseCase) {
    return Preconditions.checkNotNullFromProvides(AppManagementModule.INSTANCE.provideGetPreActivationAppOperationsUseCase(appOperationRepository, validateAppOperationsUseCase));
  }
}
