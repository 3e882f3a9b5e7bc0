/*
 * Supplies a CoroutineScope for view models, built on the main dispatcher. get() reads a
 * dispatcher from the stored provider and passes it to
 * ViewModelModule.INSTANCE.provideViewModelCoroutineScope, not to CoroutineModule, and throws if
 * the result is null. create() returns a new factory per call because each factory keeps its own
 * provider.
 */
package sk.aldatra.kit.tool.common.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineScope;

public final class ViewModelModule_ProvideViewModelCoroutineScopeFactory implements Factory<CoroutineScope> {
  private final Provider<CoroutineDispatcher> mainCoroutineDispatcherProvider;

  public ViewModelModule_ProvideViewModelCoroutineScopeFactory(
      Provider<CoroutineDispatcher> mainCoroutineDispatcherProvider) {
    this.mainCoroutineDispatcherProvider = mainCoroutineDispatcherProvider;
  }

  @Override
  public CoroutineScope get() {
    // Each get() asks the provider again, so two scopes may or may not share a dispatcher,
    // depending on how that provider is bound.
    return provideViewModelCoroutineScope(mainCoroutineDispatcherProvider.get());
  }

  public static ViewModelModule_ProvideViewModelCoroutineScopeFactory create(
      Provider<CoroutineDispatcher> mainCoroutineDispatcherProvider) {
    return new ViewModelModule_ProvideViewModelCoroutineScopeFactory(mainCoroutineDispatcherProvider);
  }

  public static CoroutineScope provideViewModelCoroutineScope(
      CoroutineDispatcher mainCoroutineDispatcher) {
    return Preconditions.checkNotNullFromProvides(ViewModelModule.INSTANCE.provideViewModelCoroutineScope(mainCoroutineDispatcher));
  }
}
