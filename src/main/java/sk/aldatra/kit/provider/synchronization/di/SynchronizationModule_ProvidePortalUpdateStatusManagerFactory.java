/*
 * Supplies a PortalUpdateStatusManager to Dagger by taking a WorkManager from its provider and
 * handing it to SynchronizationModule.INSTANCE. A null result from the module becomes an exception
 * instead of being injected.
 */
package sk.aldatra.kit.provider.synchronization.di;

import androidx.work.WorkManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import sk.aldatra.kit.provider.synchronization.domain.PortalUpdateStatusManager;

public final class SynchronizationModule_ProvidePortalUpdateStatusManagerFactory implements Factory<PortalUpdateStatusManager> {
  private final Provider<WorkManager> workManagerProvider;

  public SynchronizationModule_ProvidePortalUpdateStatusManagerFactory(
      Provider<WorkManager> workManagerProvider) {
    this.workManagerProvider = workManagerProvider;
  }

  @Override
  public PortalUpdateStatusManager get() {
    // This factory keeps no instance, so each call fetches a WorkManager and asks the module
    // again.
    return providePortalUpdateStatusManager(workManagerProvider.get());
  }

  public static SynchronizationModule_ProvidePortalUpdateStatusManagerFactory create(
      Provider<WorkManager> workManagerProvider) {
    return new SynchronizationModule_ProvidePortalUpdateStatusManagerFactory(workManagerProvider);
  }

  public static PortalUpdateStatusManager providePortalUpdateStatusManager(
      WorkManager workManager) {
    // checkNotNullFromProvides throws NullPointerException if the module returns null.
    return Preconditions.checkNotNullFromProvides(SynchronizationModule.INSTANCE.providePortalUpdateStatusManager(workManager));
  }
}
