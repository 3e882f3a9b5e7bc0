/*
 * Supplies ObserveSimpleRuntimeAppOperationsUseCase by resolving an AppManagementRepository
 * provider inside get() and passing it to AppManagementModule.INSTANCE. The factory caches
 * nothing, so every get() repeats both the lookup and the module call. A null result is turned
 * into a NullPointerException before anything is returned.
 */
package sk.aldatra.kit.provider.appmanagement.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import sk.aldatra.kit.provider.appmanagement.domain.AppManagementRepository;
import sk.aldatra.kit.provider.appmanagement.domain.usecase.ObserveSimpleRuntimeAppOperationsUseCase;

public final class AppManagementModule_ProvideObserveSimpleRuntimeAppOperationsUseCaseFactory implements Factory<ObserveSimpleRuntimeAppOperationsUseCase> {
  private final Provider<AppManagementRepository> appManagementRepositoryProvider;

  public AppManagementModule_ProvideObserveSimpleRuntimeAppOperationsUseCaseFactory(
      Provider<AppManagementRepository> appManagementRepositoryProvider) {
    this.appManagementRepositoryProvider = appManagementRepositoryProvider;
  }

  @Override
  public ObserveSimpleRuntimeAppOperationsUseCase get() {
    // The repository is fetched at call time, not at construction, so this line is where a failing
    // repository provider would throw.
    return provideObserveSimpleRuntimeAppOperationsUseCase(appManagementRepositoryProvider.get());
  }

  public static AppManagementModule_ProvideObserveSimpleRuntimeAppOperationsUseCaseFactory create(
      Provider<AppManagementRepository> appManagementRepositoryProvider) {
    return new AppManagementModule_ProvideObserveSimpleRuntimeAppOperationsUseCaseFactory(appManagementRepositoryProvider);
  }

  public static ObserveSimpleRuntimeAppOperationsUseCase provideObserveSimpleRuntimeAppOperationsUseCase(
      AppManagementRepository appManagementRepository) {
    return Preconditions.checkNotNullFromProvides(AppManagementModule.INSTANCE.provideObserveSimpleRuntimeAppOperationsUseCase(appManagementRepository));
  }
}
