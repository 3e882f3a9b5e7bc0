/*
 * Supplies RescheduleAppOperationCheckUseCase from an AppManagementScheduler, the only factory
 * here whose input is a scheduler rather than a repository, dispatcher or another use case. get()
 * resolves the scheduler provider, passes it to AppManagementModule.INSTANCE, and checks the
 * result for null before returning it.
 */
package sk.aldatra.kit.provider.appmanagement.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import sk.aldatra.kit.provider.appmanagement.domain.AppManagementScheduler;
import sk.aldatra.kit.provider.appmanagement.domain.usecase.scheduling.RescheduleAppOperationCheckUseCase;

public final class AppManagementModule_ProvideRescheduleAppOperationCheckUseCaseFactory implements Factory<RescheduleAppOperationCheckUseCase> {
  /**
   * Held unresolved, so the scheduler is only obtained when a reschedule use case is requested.
   */
  private final Provider<AppManagementScheduler> appManagementSchedulerProvider;

  public AppManagementModule_ProvideRescheduleAppOperationCheckUseCaseFactory(
      Provider<AppManagementScheduler> appManagementSchedulerProvider) {
    this.appManagementSchedulerProvider = appManagementSchedulerProvider;
  }

  @Override
  public RescheduleAppOperationCheckUseCase get() {
    return provideRescheduleAppOperationCheckUseCase(appManagementSchedulerProvider.get());
  }

  /**
   * Builds the factory without resolving the scheduler provider.
   */
  public static AppManagementModule_ProvideRescheduleAppOperationCheckUseCaseFactory create(
      Provider<AppManagementScheduler> appManagementSchedulerProvider) {
    return new AppManagementModule_ProvideRescheduleAppOperationCheckUseCaseFactory(appManagementSchedulerProvider);
  }

  public static RescheduleAppOperationCheckUseCase provideRescheduleAppOperationCheckUseCase(
      AppManagementScheduler appManagementScheduler) {
    return Preconditions.checkNotNullFromProvides(AppManagementModule.INSTANCE.provideRescheduleAppOperationCheckUseCase(appManagementScheduler));
  }
}
