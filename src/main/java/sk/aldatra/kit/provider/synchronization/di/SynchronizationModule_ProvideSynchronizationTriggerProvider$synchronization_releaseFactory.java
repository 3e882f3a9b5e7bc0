/*
 * Supplies the SynchronizationTriggerProvider, which the module builds with no inputs. get() and
 * the static provide method both go straight to the module singleton and reject a null result.
 */
package sk.aldatra.kit.provider.synchronization.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import sk.aldatra.kit.provider.synchronization.common.domain.SynchronizationTriggerProvider;

public final class SynchronizationModule_ProvideSynchronizationTriggerProvider$synchronization_releaseFactory implements Factory<SynchronizationTriggerProvider> {
  @Override
  public SynchronizationTriggerProvider get() {
    return provideSynchronizationTriggerProvider$synchronization_release();
  }

  public static SynchronizationModule_ProvideSynchronizationTriggerProvider$synchronization_releaseFactory create(
      ) {
    // Returns one shared factory instead of a new one each time. Sharing is possible because this
    // factory has no fields.
    return InstanceHolder.INSTANCE;
  }

  public static SynchronizationTriggerProvider provideSynchronizationTriggerProvider$synchronization_release(
      ) {
    return Preconditions.checkNotNullFromProvides(SynchronizationModule.INSTANCE.provideSynchronizationTriggerProvider$synchronization_release());
  }

  /**
   * The holder class is initialized only on first access to INSTANCE. Class initialization
   * therefore creates the factory lazily and exactly once.
   */
  private static final class InstanceHolder {
    private static final SynchronizationModule_ProvideSynchronizationTriggerProvider$synchronization_releaseFactory INSTANCE = new SynchronizationModule_ProvideSynchronizationTriggerProvider$synchronization_releaseFactory();
  }
}
