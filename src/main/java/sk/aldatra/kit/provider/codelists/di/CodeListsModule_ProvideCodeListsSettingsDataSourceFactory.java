/*
 * Creates a CodeListsSettingsDataSource from an IO coroutine dispatcher and a
 * LocalSettingsRepository via CodeListsModule. Unlike the closures and distribution settings
 * factories, this one takes the dispatcher first. The constructor, create and the static provide
 * method all follow that order. Reordering the provider parameters in one of them without the
 * others would not compile, because the two provider types differ.
 */
package sk.aldatra.kit.provider.codelists.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

import sk.aldatra.kit.provider.codelists.common.data.CodeListsSettingsDataSource;
import sk.aldatra.kit.provider.settings.local.domain.LocalSettingsRepository;

public final class CodeListsModule_ProvideCodeListsSettingsDataSourceFactory implements Factory<CodeListsSettingsDataSource> {
  /**
   * Dispatcher provider, consulted on every get.
   */
  private final Provider<CoroutineDispatcher> ioCoroutineDispatcherProvider;

  private final Provider<LocalSettingsRepository> localSettingsRepositoryProvider;

  public CodeListsModule_ProvideCodeListsSettingsDataSourceFactory(
      Provider<CoroutineDispatcher> ioCoroutineDispatcherProvider,
      Provider<LocalSettingsRepository> localSettingsRepositoryProvider) {
    this.ioCoroutineDispatcherProvider = ioCoroutineDispatcherProvider;
    this.localSettingsRepositoryProvider = localSettingsRepositoryProvider;
  }

  @Override
  public CodeListsSettingsDataSource get() {
    // Arguments are evaluated left to right, so the dispatcher is obtained before the settings
    // repository.
    return provideCodeListsSettingsDataSource(ioCoroutineDispatcherProvider.get(), localSettingsRepositoryProvider.get());
  }

  public static CodeListsModule_ProvideCodeListsSettingsDataSourceFactory create(
      Provider<CoroutineDispatcher> ioCoroutineDispatcherProvider,
      Provider<LocalSettingsRepository> localSettingsRepositoryProvider) {
    return new CodeListsModule_ProvideCodeListsSettingsDataSourceFactory(ioCoroutineDispatcherProvider, localSettingsRepositoryProvider);
  }

  public static CodeListsSettingsDataSource provideCodeListsSettingsDataSource(
      CoroutineDispatcher ioCoroutineDispatcher, LocalSettingsRepository localSettingsRepository) {
    // A null result from the module is rejected with a NullPointerException.
    return Preconditions.checkNotNullFromProvides(CodeListsModule.INSTANCE.provideCodeListsSettingsDataSource(ioCoroutineDispatcher, localSettingsRepository));
  }
}
