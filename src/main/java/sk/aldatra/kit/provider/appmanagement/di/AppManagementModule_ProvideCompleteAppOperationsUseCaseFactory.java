/*
 * Produces the CompleteAppOperationsUseCase from the AppManagementRepository and a
 * SendRuntimeOperationStatusUseCase, with AppManagementModule doing the actual construction. The
 * repository argument is the type built by the app management repository factory. Requesting this
 * use case through the graph may therefore pull in that repository's four inputs as well.
 */
package sk.aldatra.kit.provider.appmanagement.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import sk.aldatra.kit.provider.appmanagement.domain.AppManagementRepository;
import sk.aldatra.kit.provider.appmanagement.domain.usecase.CompleteAppOperationsUseCase;
import sk.aldatra.kit.provider.appmanagement.domain.usecase.SendRuntimeOperationStatusUseCase;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class AppManagementModule_ProvideCompleteAppOperationsUseCaseFactory implements Factory<CompleteAppOperationsUseCase> {
  private final Provider<AppManagementRepository> appManagementRepositoryProvider;

  // A second use case is injected as a dependency, so its own dependencies are resolved as part of
  // building this one.
  private final Provider<SendRuntimeOperationStatusUseCase> sendRuntimeOperationStatusUseCaseProvider;

  public AppManagementModule_ProvideCompleteAppOperationsUseCaseFactory(
      Provider<AppManagementRepository> appManagementRepositoryProvider,
      Provider<SendRuntimeOperationStatusUseCase> sendRuntimeOperationStatusUseCaseProvider) {
    this.appManagementRepositoryProvider = appManagementRepositoryProvider;
    this.sendRuntimeOperationStatusUseCaseProvider = sendRuntimeOperationStatusUseCaseProvider;
  }

  @Override
  public CompleteAppOperationsUseCase get() {
    // The repository is fetched first, then the status use case; each call yields a new use case
    // from the module unless a scope is applied elsewhere.
    return provideCompleteAppOperationsUseCase(appManagementRepositoryProvider.get(), sendRuntimeOperationStatusUseCaseProvider.get());
  }

  public static AppManagementModule_ProvideCompleteAppOperationsUseCaseFactory create(
      Provider<AppManagementRepository> appManagementRepositoryProvider,
      Provider<SendRuntimeOperationStatusUseCase> sendRuntimeOperationStatusUseCaseProvider) {
    return new AppManagementModule_ProvideCompleteAppOperationsUseCaseFactory(appManagementRepositoryProvider, sendRuntimeOperationStatusUseCaseProvider);
  }

  public static CompleteAppOperationsUseCase provideCompleteAppOperationsUseCase(
      AppManagementRepository appManagementRepository,
      SendRuntimeOperationStatusUseCase sendRuntimeOperationStatusUseCase) {
    // Throws a NullPointerException if the module returns null.
    return Preconditions.checkNotNullFromProvides(AppManagementModule.INSTANCE.provideCompleteAppOperationsUseCase(appManagementRepository, sendRuntimeOperationStatusUseCase));
  }
}
