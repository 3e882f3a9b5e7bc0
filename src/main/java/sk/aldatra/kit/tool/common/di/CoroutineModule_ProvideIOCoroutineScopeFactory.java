/*
 * Produces the IO CoroutineScope for Dagger. get() takes an IO dispatcher from the stored provider
 * and hands it to CoroutineModule.INSTANCE.provideIOCoroutineScope, and a null result throws. The
 * static provideIOCoroutineScope lets a caller that already has a dispatcher skip the provider.
 */
package sk.aldatra.kit.tool.common.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineScope;

public final class CoroutineModule_ProvideIOCoroutineScopeFactory implements Factory<CoroutineScope> {
  /**
   * Resolved on each get() rather than once in the constructor.
   */
  private final Provider<CoroutineDispatcher> ioCoroutineDispatcherProvider;

  public CoroutineModule_ProvideIOCoroutineScopeFactory(
      Provider<CoroutineDispatcher> ioCoroutineDispatcherProvider) {
    this.ioCoroutineDispatcherProvider = ioCoroutineDispatcherProvider;
  }

  @Override
  public CoroutineScope get() {
    return provideIOCoroutineScope(ioCoroutineDispatcherProvider.get());
  }

  public static CoroutineModule_ProvideIOCoroutineScopeFactory create(
      Provider<CoroutineDispatcher> ioCoroutineDispatcherProvider) {
    // A fresh factory per call, since its provider field differs between callers.
    return new CoroutineModule_ProvideIOCoroutineScopeFactory(ioCoroutineDispatcherProvider);
  }

  public static CoroutineScope provideIOCoroutineScope(CoroutineDispatcher ioCoroutineDispatcher) {
    return Preconditions.checkNotNullFromProvides(CoroutineModule.INSTANCE.provideIOCoroutineScope(ioCoroutineDispatcher));
  }
}
