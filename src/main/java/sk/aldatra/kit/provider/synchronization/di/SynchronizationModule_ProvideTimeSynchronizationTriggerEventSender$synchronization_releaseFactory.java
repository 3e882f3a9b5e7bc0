/*
 * Supplies a TimeSynchronizationTriggerEventSender that SynchronizationModule builds from a
 * default coroutine scope and a SynchronizationTriggerEventSender. The binding hands out the
 * concrete time-based sender type while depending on the general sender interface. get() resolves
 * both providers and forwards them to the static provide method, which calls the module singleton
 * and rejects null.
 */
package sk.aldatra.kit.provider.synchronization.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

import sk.aldatra.kit.provider.synchronization.common.data.sender.TimeSynchronizationTriggerEventSender;
import sk.aldatra.kit.provider.synchronization.common.domain.SynchronizationTriggerEventSender;

public final class SynchronizationModule_ProvideTimeSynchronizationTriggerEventSender$synchronization_releaseFactory implements Factory<TimeSynchronizationTriggerEventSender> {
  /**
   * Supplies the default coroutine scope, passed as the first module argument.
   */
  private final Provider<CoroutineScope> defaultCoroutineScopeProvider;

  /**
   * Provider of the general sender interface, passed second. Its value is resolved only when get()
   * runs.
   */
  private final Provider<SynchronizationTriggerEventSender> synchronizationTriggerEventSenderProvider;

  public SynchronizationModule_ProvideTimeSynchronizationTriggerEventSender$synchronization_releaseFactory(
      Provider<CoroutineScope> defaultCoroutineScopeProvider,
      Provider<SynchronizationTriggerEventSender> synchronizationTriggerEventSenderProvider) {
    this.defaultCoroutineScopeProvider = defaultCoroutineScopeProvider;
    this.synchronizationTriggerEventSenderProvider = synchronizationTriggerEventSenderProvider;
  }

  @Override
  public TimeSynchronizationTriggerEventSender get() {
    // Resolves the scope first, then the sender. If the scope provider throws, the sender is never
    // requested.
    return provideTimeSynchronizationTriggerEventSender$synchronization_release(defaultCoroutineScopeProvider.get(), synchronizationTriggerEventSenderProvider.get());
  }

  public static SynchronizationModule_ProvideTimeSynchronizationTriggerEventSender$synchronization_releaseFactory create(
      Provider<CoroutineScope> defaultCoroutineScopeProvider,
      Provider<SynchronizationTriggerEventSender> synchronizationTriggerEventSenderProvider) {
    return new SynchronizationModule_ProvideTimeSynchronizationTriggerEventSender$synchronization_releaseFactory(defaultCoroutineScopeProvider, synchronizationTriggerEventSenderProvider);
  }

  /**
   * Declares the concrete TimeSynchronizationTriggerEventSender as its return type, not the
   * interface it receives as input.
   */
  public static TimeSynchronizationTriggerEventSender provideTimeSynchronizationTriggerEventSender$synchronization_release(
      CoroutineScope defaultCoroutineScope,
      SynchronizationTriggerEventSender synchronizationTriggerEventSender) {
    // A null from the module throws a NullPointerException, so callers never get a null sender.
    return Preconditions.checkNotNullFromProvides(SynchronizationModule.INSTANCE.provideTimeSynchronizationTriggerEventSender$synchronization_release(defaultCoroutineScope, synchronizationTriggerEventSender));
  }
}
