/*
 * Supplies the SynchronizationProviderConfig declared in SynchronizationModule. get() and the
 * static method both call the module's shared INSTANCE, and checkNotNullFromProvides throws if the
 * module returns null, so callers never receive null. The factory has no fields, so create()
 * always returns one shared instance.
 */
package sk.aldatra.update.synchronization.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import sk.aldatra.kit.provider.synchronization.common.domain.model.SynchronizationProviderConfig;

public final class SynchronizationModule_ProvideSynchronizationProviderConfigFactory implements Factory<SynchronizationProviderConfig> {
  @Override
  public SynchronizationProviderConfig get() {
    return provideSynchronizationProviderConfig();
  }

  public static SynchronizationModule_ProvideSynchronizationProviderConfigFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static SynchronizationProviderConfig provideSynchronizationProviderConfig() {
    return Preconditions.checkNotNullFromProvides(SynchronizationModule.INSTANCE.provideSynchronizationProviderConfig());
  }

  /**
   * Holder class delays creating the shared factory until create() first reads it, and the JVM's
   * class initialization makes that one-time setup thread-safe.
   */
  private static final class InstanceHolder {
    private static final SynchronizationModule_ProvideSynchronizationProviderConfigFactory INSTANCE = new SynchronizationModule_ProvideSynchronizationProviderConfigFactory();
  }
}
