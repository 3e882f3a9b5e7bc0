/*
 * Assembles GetValidatedRuntimeAppOperationsUseCase from three inputs: an AppOperationRepository,
 * a ValidateAppOperationsUseCase and a GetRemoteFileSizeUseCase from the server files package.
 * Each is held as a provider and resolved inside get(). The static provide method then forwards
 * all three to AppManagementModule.INSTANCE and rejects a null result.
 */
package sk.aldatra.kit.provider.appmanagement.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import sk.aldatra.kit.provider.appmanagement.domain.AppOperationRepository;
import sk.aldatra.kit.provider.appmanagement.domain.usecase.GetValidatedRuntimeAppOperationsUseCase;
import sk.aldatra.kit.provider.appmanagement.domain.usecase.ValidateAppOperationsUseCase;
import sk.aldatra.kit.provider.server.files.domain.GetRemoteFileSizeUseCase;

public final class AppManagementModule_ProvideGetValidatedRuntimeAppOperationsUseCaseFactory implements Factory<GetValidatedRuntimeAppOperationsUseCase> {
  private final Provider<AppOperationRepository> appOperationRepositoryProvider;

  private final Provider<ValidateAppOperationsUseCase> validateAppOperationsUseCaseProvider;

  /**
   * Comes from a different package than the other two inputs. The module method receives it as its
   * third argument, so the argument order in get() and in the provide method must stay matched.
   */
  private final Provider<GetRemoteFileSizeUseCase> getRemoteFileSizeUseCaseProvider;

  public AppManagementModule_ProvideGetValidatedRuntimeAppOperationsUseCaseFactory(
      Provider<AppOperationRepository> appOperationRepositoryProvider,
      Provider<ValidateAppOperationsUseCase> validateAppOperationsUseCaseProvider,
      Provider<GetRemoteFileSizeUseCase> getRemoteFileSizeUseCaseProvider) {
    this.appOperationRepositoryProvider = appOperationRepositoryProvider;
    this.validateAppOperationsUseCaseProvider = validateAppOperationsUseCaseProvider;
    this.getRemoteFileSizeUseCaseProvider = getRemoteFileSizeUseCaseProvider;
  }

  @Override
  public GetValidatedRuntimeAppOperationsUseCase get() {
    // Each call makes three provider lookups, left to right: repository, validator, then remote
    // file size. An exception from any of them aborts the call before the module method runs.
    return provideGetValidatedRuntimeAppOperationsUseCase(appOperationRepositoryProvider.get(), validateAppOperationsUseCaseProvider.get(), getRemoteFileSizeUseCaseProvider.get());
  }

  public static AppManagementModule_ProvideGetValidatedRuntimeAppOperationsUseCaseFactory create(
      Provider<AppOperationRepository> appOperationRepositoryProvider,
      Provider<ValidateAppOperationsUseCase> validateAppOperationsUseCaseProvider,
      Provider<GetRemoteFileSizeUseCase> getRemoteFileSizeUseCaseProvider) {
    return new AppManagementModule_ProvideGetValidatedRuntimeAppOperationsUseCaseFactory(appOperationRepositoryProvider, validateAppOperationsUseCaseProvider, getRemoteFileSizeUseCaseProvider);
  }

  public static GetValidatedRuntimeAppOperationsUseCase provideGetValidatedRuntimeAppOperationsUseCase(
      AppOperationRepository appOperationRepository,
      ValidateAppOperationsUseCase validateAppOperationsUseCase,
      GetRemoteFileSizeUseCase getRemoteFileSizeUseCase) {
    // Throws NullPointerException when the module returns null, so a null use case never leaves
    // this factory.
    return Preconditions.checkNotNullFromProvides(AppManagementModule.INSTANCE.provideGetValidatedRuntimeAppOperationsUseCase(appOperationRepository, validateAppOperationsUseCase, getRemoteFileSizeUseCase));
  }
}
