/*
 * Supplies the AppManagementScheduler by passing the AndroidX WorkManager to AppManagementModule;
 * that WorkManager is the scheduler's only input here.
 */
package sk.aldatra.kit.provider.appmanagement.di;

import androidx.work.WorkManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import sk.aldatra.kit.provider.appmanagement.domain.AppManagementScheduler;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class AppManagementModule_ProvideAppManagementSchedulerFactory implements Factory<AppManagementScheduler> {
  private final Provider<WorkManager> workManagerProvider;

  public AppManagementModule_ProvideAppManagementSchedulerFactory(
      Provider<WorkManager> workManagerProvider) {
    this.workManagerProvider = workManagerProvider;
  }

  @Override
  public AppManagementScheduler get() {
    // WorkManager is taken from the graph's provider on each call rather than stored, so the
    // factory itself holds no scheduler state.
    return provideAppManagementScheduler(workManagerProvider.get());
  }

  public static AppManagementModule_ProvideAppManagementSchedulerFactory create(
      Provider<WorkManager> workManagerProvider) {
    return new AppManagementModule_ProvideAppManagementSchedulerFactory(workManagerProvider);
  }

  public static AppManagementScheduler provideAppManagementScheduler(WorkManager workManager) {
    // A null scheduler from the module raises a NullPointerException instead of being injected.
    return Preconditions.checkNotNullFromProvides(AppManagementModule.INSTANCE.provideAppManagementScheduler(workManager));
  }
}
