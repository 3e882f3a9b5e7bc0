/*
 * Builds a RescheduleAppOperationFilesDownloadUseCase by fetching an AppManagementScheduler from
 * its provider and handing it to AppManagementModule's provide method. The factory keeps the
 * provider, not the scheduler, so each get() asks the provider again. The static provide method
 * can also be called directly with a scheduler already in hand.
 */
package sk.aldatra.kit.provider.appmanagement.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import sk.aldatra.kit.provider.appmanagement.domain.AppManagementScheduler;
import sk.aldatra.kit.provider.appmanagement.domain.usecase.scheduling.RescheduleAppOperationFilesDownloadUseCase;

public final class AppManagementModule_ProvideRescheduleAppOperationFilesDownloadUseCaseFactory implements Factory<RescheduleAppOperationFilesDownloadUseCase> {
  /**
   * Held unresolved, so the scheduler is requested only when get() runs, not when the factory is
   * built.
   */
  private final Provider<AppManagementScheduler> appManagementSchedulerProvider;

  public AppManagementModule_ProvideRescheduleAppOperationFilesDownloadUseCaseFactory(
      Provider<AppManagementScheduler> appManagementSchedulerProvider) {
    this.appManagementSchedulerProvider = appManagementSchedulerProvider;
  }

  @Override
  public RescheduleAppOperationFilesDownloadUseCase get() {
    return provideRescheduleAppOperationFilesDownloadUseCase(appManagementSchedulerProvider.get());
  }

  public static AppManagementModule_ProvideRescheduleAppOperationFilesDownloadUseCaseFactory create(
      Provider<AppManagementScheduler> appManagementSchedulerProvider) {
    return new AppManagementModule_ProvideRescheduleAppOperationFilesDownloadUseCaseFactory(appManagementSchedulerProvider);
  }

  public static RescheduleAppOperationFilesDownloadUseCase provideRescheduleAppOperationFilesDownloadUseCase(
      AppManagementScheduler appManagementScheduler) {
    // checkNotNullFromProvides throws a NullPointerException if the module returns null, so a null
    // never reaches an injection site.
    return Preconditions.checkNotNullFromProvides(AppManagementModule.INSTANCE.provideRescheduleAppOperationFilesDownloadUseCase(appManagementScheduler));
  }
}
