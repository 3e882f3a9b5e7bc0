/*
 * Creates PostponeAppOperationsUseCase instances from an AppManagementRepository provider,
 * deferring the repository lookup until get() runs. Construction goes through
 * AppManagementModule.INSTANCE via the static provide method, which also serves callers that
 * already hold a repository.
 */
package sk.aldatra.kit.provider.appmanagement.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import sk.aldatra.kit.provider.appmanagement.domain.AppManagementRepository;
import sk.aldatra.kit.provider.appmanagement.domain.usecase.PostponeAppOperationsUseCase;

public final class AppManagementModule_ProvidePostponeAppOperationsUseCaseFactory implements Factory<PostponeAppOperationsUseCase> {
  private final Provider<AppManagementRepository> appManagementRepositoryProvider;

  public AppManagementModule_ProvidePostponeAppOperationsUseCaseFactory(
      Provider<AppManagementRepository> appManagementRepositoryProvider) {
    this.appManagementRepositoryProvider = appManagementRepositoryProvider;
  }

  @Override
  public PostponeAppOperationsUseCase get() {
    // Makes one provider lookup and one module call per invocation; no instance is kept between
    // calls.
    return providePostponeAppOperationsUseCase(appManagementRepositoryProvider.get());
  }

  public static AppManagementModule_ProvidePostponeAppOperationsUseCaseFactory create(
      Provider<AppManagementRepository> appManagementRepositoryProvider) {
    return new AppManagementModule_ProvidePostponeAppOperationsUseCaseFactory(appManagementRepositoryProvider);
  }

  public static PostponeAppOperationsUseCase providePostponeAppOperationsUseCase(
      AppManagementRepository appManagementRepository) {
    // checkNotNullFromProvides makes a null return from the module fail at once with
    // NullPointerException instead of reaching the caller.
    return Preconditions.checkNotNullFromProvides(AppManagementModule.INSTANCE.providePostponeAppOperationsUseCase(appManagementRepository));
  }
}
