/*
 * Builds a CoroutineScope from the default dispatcher for Dagger. get() first pulls a dispatcher
 * from the injected provider, then passes it to
 * CoroutineModule.INSTANCE.provideDefaultCoroutineScope and fails if the scope is null. Unlike the
 * dispatcher factories, create() returns a new factory on each call because each one keeps its own
 * provider.
 */
package sk.aldatra.kit.tool.common.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineScope;

public final class CoroutineModule_ProvideDefaultCoroutineScopeFactory implements Factory<CoroutineScope> {
  private final Provider<CoroutineDispatcher> defaultCoroutineDispatcherProvider;

  public CoroutineModule_ProvideDefaultCoroutineScopeFactory(
      Provider<CoroutineDispatcher> defaultCoroutineDispatcherProvider) {
    this.defaultCoroutineDispatcherProvider = defaultCoroutineDispatcherProvider;
  }

  @Override
  public CoroutineScope get() {
    // A dispatcher is requested on every get(), so whether scopes share one dispatcher depends on
    // how that provider is scoped.
    return provideDefaultCoroutineScope(defaultCoroutineDispatcherProvider.get());
  }

  public static CoroutineModule_ProvideDefaultCoroutineScopeFactory create(
      Provider<CoroutineDispatcher> defaultCoroutineDispatcherProvider) {
    return new CoroutineModule_ProvideDefaultCoroutineScopeFactory(defaultCoroutineDispatcherProvider);
  }

  public static CoroutineScope provideDefaultCoroutineScope(
      CoroutineDispatcher defaultCoroutineDispatcher) {
    return Preconditions.checkNotNullFromProvides(CoroutineModule.INSTANCE.provideDefaultCoroutineScope(defaultCoroutineDispatcher));
  }
}
