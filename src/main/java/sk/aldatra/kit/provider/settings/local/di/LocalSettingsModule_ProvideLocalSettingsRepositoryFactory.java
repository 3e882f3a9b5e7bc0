/*
 * Dagger factory for LocalSettingsRepository, built from a dispatcher, a SettingsBuilder and a
 * CoroutineScope. get() resolves all three providers on each call and forwards them to
 * LocalSettingsModule's provide method. The module method receives the scope under the parameter
 * name appScope, and the returned repository is null-checked. create() only stores the providers.
 */
package sk.aldatra.kit.provider.settings.local.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineScope;

import sk.aldatra.kit.provider.settings.local.domain.LocalSettingsRepository;
import sk.aldatra.kit.tool.settings.SettingsBuilder;

public final class LocalSettingsModule_ProvideLocalSettingsRepositoryFactory implements Factory<LocalSettingsRepository> {
  private final Provider<CoroutineDispatcher> ioCoroutineDispatcherProvider;

  private final Provider<SettingsBuilder> settingsBuilderProvider;

  /**
   * Whatever CoroutineScope this provider yields reaches the module method as appScope.
   */
  private final Provider<CoroutineScope> coroutineScopeProvider;

  public LocalSettingsModule_ProvideLocalSettingsRepositoryFactory(
      Provider<CoroutineDispatcher> ioCoroutineDispatcherProvider,
      Provider<SettingsBuilder> settingsBuilderProvider,
      Provider<CoroutineScope> coroutineScopeProvider) {
    this.ioCoroutineDispatcherProvider = ioCoroutineDispatcherProvider;
    this.settingsBuilderProvider = settingsBuilderProvider;
    this.coroutineScopeProvider = coroutineScopeProvider;
  }

  @Override
  public LocalSettingsRepository get() {
    // Dispatcher first, builder second and scope third, matching the module method's parameter
    // order.
    return provideLocalSettingsRepository(ioCoroutineDispatcherProvider.get(), settingsBuilderProvider.get(), coroutineScopeProvider.get());
  }

  public static LocalSettingsModule_ProvideLocalSettingsRepositoryFactory create(
      Provider<CoroutineDispatcher> ioCoroutineDispatcherProvider,
      Provider<SettingsBuilder> settingsBuilderProvider,
      Provider<CoroutineScope> coroutineScopeProvider) {
    return new LocalSettingsModule_ProvideLocalSettingsRepositoryFactory(ioCoroutineDispatcherProvider, settingsBuilderProvider, coroutineScopeProvider);
  }

  public static LocalSettingsRepository provideLocalSettingsRepository(
      CoroutineDispatcher ioCoroutineDispatcher, SettingsBuilder settingsBuilder,
      CoroutineScope appScope) {
    // A null from the module fails here with an exception instead of being injected.
    return Preconditions.checkNotNullFromProvides(LocalSettingsModule.INSTANCE.provideLocalSettingsRepository(ioCoroutineDispatcher, settingsBuilder, appScope));
  }
}
