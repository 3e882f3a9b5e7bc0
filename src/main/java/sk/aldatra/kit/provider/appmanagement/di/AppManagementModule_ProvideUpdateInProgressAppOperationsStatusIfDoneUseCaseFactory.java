/*
 * Supplies UpdateInProgressAppOperationsStatusIfDoneUseCase by resolving a
 * PlatformInformationRepository and an AppManagementRepository from their providers and passing
 * both to AppManagementModule.INSTANCE. The platform repository comes first in the constructor, in
 * get() and in the module call. Nothing is cached in this factory, so every get() repeats the
 * provider requests and the module call.
 */
package sk.aldatra.kit.provider.appmanagement.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import sk.aldatra.kit.provider.appmanagement.domain.AppManagementRepository;
import sk.aldatra.kit.provider.appmanagement.domain.usecase.UpdateInProgressAppOperationsStatusIfDoneUseCase;
import sk.aldatra.kit.provider.platform.information.domain.PlatformInformationRepository;

public final class AppManagementModule_ProvideUpdateInProgressAppOperationsStatusIfDoneUseCaseFactory implements Factory<UpdateInProgressAppOperationsStatusIfDoneUseCase> {
  private final Provider<PlatformInformationRepository> platformInformationRepositoryProvider;

  private final Provider<AppManagementRepository> appManagementRepositoryProvider;

  /**
   * Keeps both providers unresolved; the parameter order here matches the order get() later uses.
   */
  public AppManagementModule_ProvideUpdateInProgressAppOperationsStatusIfDoneUseCaseFactory(
      Provider<PlatformInformationRepository> platformInformationRepositoryProvider,
      Provider<AppManagementRepository> appManagementRepositoryProvider) {
    this.platformInformationRepositoryProvider = platformInformationRepositoryProvider;
    this.appManagementRepositoryProvider = appManagementRepositoryProvider;
  }

  @Override
  public UpdateInProgressAppOperationsStatusIfDoneUseCase get() {
    // Platform information is fetched before the app management repository; if the first provider
    // throws, the second is never queried.
    return provideUpdateInProgressAppOperationsStatusIfDoneUseCase(platformInformationRepositoryProvider.get(), appManagementRepositoryProvider.get());
  }

  public static AppManagementModule_ProvideUpdateInProgressAppOperationsStatusIfDoneUseCaseFactory create(
      Provider<PlatformInformationRepository> platformInformationRepositoryProvider,
      Provider<AppManagementRepository> appManagementRepositoryProvider) {
    return new AppManagementModule_ProvideUpdateInProgressAppOperationsStatusIfDoneUseCaseFactory(platformInformationRepositoryProvider, appManagementRepositoryProvider);
  }

  public static UpdateInProgressAppOperationsStatusIfDoneUseCase provideUpdateInProgressAppOperationsStatusIfDoneUseCase(
      PlatformInformationRepository platformInformationRepository,
      AppManagementRepository appManagementRepository) {
    // checkNotNullFromProvides throws a NullPointerException on a null module result.
    return Preconditions.checkNotNullFromProvides(AppManagementModule.INSTANCE.provideUpdateInProgressAppOperationsStatusIfDoneUseCase(platformInformationRepository, appManagementRepository));
  }
}
