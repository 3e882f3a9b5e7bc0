/*
 * Creates the main-dispatcher CoroutineScope for Dagger. On get(), the stored provider yields a
 * main dispatcher, which goes to CoroutineModule.INSTANCE.provideMainCoroutineScope, and a null
 * scope throws. create() builds a new factory each time because each factory keeps its caller's
 * provider.
 */
package sk.aldatra.kit.tool.common.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineScope;

public final class CoroutineModule_ProvideMainCoroutineScopeFactory implements Factory<CoroutineScope> {
  private final Provider<CoroutineDispatcher> mainCoroutineDispatcherProvider;

  public CoroutineModule_ProvideMainCoroutineScopeFactory(
      Provider<CoroutineDispatcher> mainCoroutineDispatcherProvider) {
    this.mainCoroutineDispatcherProvider = mainCoroutineDispatcherProvider;
  }

  @Override
  public CoroutineScope get() {
    // The dispatcher is fetched here on every call, so the provider's own scoping decides whether
    // it is reused.
    return provideMainCoroutineScope(mainCoroutineDispatcherProvider.get());
  }

  public static CoroutineModule_ProvideMainCoroutineScopeFactory create(
      Provider<CoroutineDispatcher> mainCoroutineDispatcherProvider) {
    return new CoroutineModule_ProvideMainCoroutineScopeFactory(mainCoroutineDispatcherProvider);
  }

  public static CoroutineScope provideMainCoroutineScope(
      CoroutineDispatcher mainCoroutineDispatcher) {
    return Preconditions.checkNotNullFromProvides(CoroutineModule.INSTANCE.provideMainCoroutineScope(mainCoroutineDispatcher));
  }
}
