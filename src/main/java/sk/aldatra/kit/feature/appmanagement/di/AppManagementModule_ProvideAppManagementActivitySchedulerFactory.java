/*
 * Supplies an AppManagementActivityScheduler to the dependency graph from a single WorkManager
 * dependency. An instance holds a WorkManager provider and, on each get(), resolves it and routes
 * the result through the static provider method. That method delegates to the module object's
 * provider method and then checks the result for null. create() is the static route to an
 * instance; the static method serves callers that already hold a WorkManager.
 */
package sk.aldatra.kit.feature.appmanagement.di;

import androidx.work.WorkManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import sk.aldatra.kit.feature.appmanagement.domain.AppManagementActivityScheduler;

public final class AppManagementModule_ProvideAppManagementActivitySchedulerFactory implements Factory<AppManagementActivityScheduler> {
  private final Provider<WorkManager> workManagerProvider;

  public AppManagementModule_ProvideAppManagementActivitySchedulerFactory(
      Provider<WorkManager> workManagerProvider) {
    this.workManagerProvider = workManagerProvider;
  }

  @Override
  public AppManagementActivityScheduler get() {
    // WorkManager is fetched on every call, so any reuse of the scheduler depends on the provider,
    // not this class.
    return provideAppManagementActivityScheduler(workManagerProvider.get());
  }

  public static AppManagementModule_ProvideAppManagementActivitySchedulerFactory create(
      Provider<WorkManager> workManagerProvider) {
    return new AppManagementModule_ProvideAppManagementActivitySchedulerFactory(workManagerProvider);
  }

  public static AppManagementActivityScheduler provideAppManagementActivityScheduler(
      WorkManager workManager) {
    // checkNotNullFromProvides throws when the module returns null, so a missing scheduler fails
    // at injection time instead of at first use.
    return Preconditions.checkNotNullFromProvides(AppManagementModule.INSTANCE.provideAppManagementActivityScheduler(workManager));
  }
}
