/*
 * Builds IsPreActivationAppOperationsAvailableUseCase on top of
 * GetPreActivationAppOperationsUseCase rather than a repository, so it depends on another use case
 * that AppManagementModule also provides. get() resolves that provider and forwards the result to
 * AppManagementModule.INSTANCE through the static provide method, which throws if the module
 * yields null.
 */
package sk.aldatra.kit.provider.appmanagement.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import sk.aldatra.kit.provider.appmanagement.domain.usecase.GetPreActivationAppOperationsUseCase;
import sk.aldatra.kit.provider.appmanagement.domain.usecase.IsPreActivationAppOperationsAvailableUseCase;

public final class AppManagementModule_ProvideIsPreActivationAppOperationsAvailableUseCaseFactory implements Factory<IsPreActivationAppOperationsAvailableUseCase> {
  /**
   * Each get() resolves this provider once; what that resolution builds in turn depends on the
   * provider bound for it.
   */
  private final Provider<GetPreActivationAppOperationsUseCase> getPreActivationAppOperationsUseCaseProvider;

  public AppManagementModule_ProvideIsPreActivationAppOperationsAvailableUseCaseFactory(
      Provider<GetPreActivationAppOperationsUseCase> getPreActivationAppOperationsUseCaseProvider) {
    this.getPreActivationAppOperationsUseCaseProvider = getPreActivationAppOperationsUseCaseProvider;
  }

  @Override
  public IsPreActivationAppOperationsAvailableUseCase get() {
    return provideIsPreActivationAppOperationsAvailableUseCase(getPreActivationAppOperationsUseCaseProvider.get());
  }

  public static AppManagementModule_ProvideIsPreActivationAppOperationsAvailableUseCaseFactory create(
      Provider<GetPreActivationAppOperationsUseCase> getPreActivationAppOperationsUseCaseProvider) {
    return new AppManagementModule_ProvideIsPreActivationAppOperationsAvailableUseCaseFactory(getPreActivationAppOperationsUseCaseProvider);
  }

  /**
   * Static path for callers that already hold the operations use case; the same null check
   * applies.
   */
  public static IsPreActivationAppOperationsAvailableUseCase provideIsPreActivationAppOperationsAvailableUseCase(
      GetPreActivationAppOperationsUseCase getPreActivationAppOperationsUseCase) {
    return Preconditions.checkNotNullFromProvides(AppManagementModule.INSTANCE.provideIsPreActivationAppOperationsAvailableUseCase(getPreActivationAppOperationsUseCase));
  }
}
