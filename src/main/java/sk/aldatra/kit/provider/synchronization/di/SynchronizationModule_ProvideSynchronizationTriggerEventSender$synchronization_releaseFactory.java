/*
 * Supplies a SynchronizationTriggerEventSender that SynchronizationModule builds from a
 * SynchronizationTriggerProvider. get() resolves the single stored provider and passes its value
 * to the static provide method, which calls the module singleton and rejects a null result.
 */
package sk.aldatra.kit.provider.synchronization.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import sk.aldatra.kit.provider.synchronization.common.domain.SynchronizationTriggerEventSender;
import sk.aldatra.kit.provider.synchronization.common.domain.SynchronizationTriggerProvider;

public final class SynchronizationModule_ProvideSynchronizationTriggerEventSender$synchronization_releaseFactory implements Factory<SynchronizationTriggerEventSender> {
  /**
   * A Provider of the trigger provider type. It is not called until get().
   */
  private final Provider<SynchronizationTriggerProvider> synchronizationTriggerProvider;

  public SynchronizationModule_ProvideSynchronizationTriggerEventSender$synchronization_releaseFactory(
      Provider<SynchronizationTriggerProvider> synchronizationTriggerProvider) {
    this.synchronizationTriggerProvider = synchronizationTriggerProvider;
  }

  @Override
  public SynchronizationTriggerEventSender get() {
    // Every call resolves the trigger provider again. Whether that yields the same instance each
    // time depends on how the supplied Provider is bound.
    return provideSynchronizationTriggerEventSender$synchronization_release(synchronizationTriggerProvider.get());
  }

  public static SynchronizationModule_ProvideSynchronizationTriggerEventSender$synchronization_releaseFactory create(
      Provider<SynchronizationTriggerProvider> synchronizationTriggerProvider) {
    return new SynchronizationModule_ProvideSynchronizationTriggerEventSender$synchronization_releaseFactory(synchronizationTriggerProvider);
  }

  public static SynchronizationTriggerEventSender provideSynchronizationTriggerEventSender$synchronization_release(
      SynchronizationTriggerProvider synchronizationTriggerProvider) {
    // A null from the module throws a NullPointerException instead of being returned.
    return Preconditions.checkNotNullFromProvides(SynchronizationModule.INSTANCE.provideSynchronizationTriggerEventSender$synchronization_release(synchronizationTriggerProvider));
  }
}
