/*
 * Builds a ClosuresSettingsLocalDataSource for dependency injection by taking a
 * LocalSettingsRepository and an IO coroutine dispatcher from their providers and passing both to
 * the CodeListsModule singleton. The instance method get resolves the providers when it is called.
 * The static provide method does the same work for callers that already hold the two values.
 */
package sk.aldatra.kit.provider.codelists.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

import sk.aldatra.kit.provider.codelists.closures.domain.ClosuresSettingsLocalDataSource;
import sk.aldatra.kit.provider.settings.local.domain.LocalSettingsRepository;

public final class CodeListsModule_ProvideClosuresSettingsLocalDataSourceFactory implements Factory<ClosuresSettingsLocalDataSource> {
  /**
   * Resolved on each get call, not at construction, so the repository need not exist when the
   * factory is built.
   */
  private final Provider<LocalSettingsRepository> localSettingsRepositoryProvider;

  private final Provider<CoroutineDispatcher> ioCoroutineDispatcherProvider;

  public CodeListsModule_ProvideClosuresSettingsLocalDataSourceFactory(
      Provider<LocalSettingsRepository> localSettingsRepositoryProvider,
      Provider<CoroutineDispatcher> ioCoroutineDispatcherProvider) {
    this.localSettingsRepositoryProvider = localSettingsRepositoryProvider;
    this.ioCoroutineDispatcherProvider = ioCoroutineDispatcherProvider;
  }

  @Override
  public ClosuresSettingsLocalDataSource get() {
    // Java evaluates arguments left to right, so the repository provider is asked before the
    // dispatcher provider. Each call returns whatever the module returns, and this class keeps
    // nothing between calls.
    return provideClosuresSettingsLocalDataSource(localSettingsRepositoryProvider.get(), ioCoroutineDispatcherProvider.get());
  }

  public static CodeListsModule_ProvideClosuresSettingsLocalDataSourceFactory create(
      Provider<LocalSettingsRepository> localSettingsRepositoryProvider,
      Provider<CoroutineDispatcher> ioCoroutineDispatcherProvider) {
    return new CodeListsModule_ProvideClosuresSettingsLocalDataSourceFactory(localSettingsRepositoryProvider, ioCoroutineDispatcherProvider);
  }

  public static ClosuresSettingsLocalDataSource provideClosuresSettingsLocalDataSource(
      LocalSettingsRepository localSettingsRepository, CoroutineDispatcher ioCoroutineDispatcher) {
    // Throws NullPointerException if the module returns null, so a null never reaches an injection
    // site.
    return Preconditions.checkNotNullFromProvides(CodeListsModule.INSTANCE.provideClosuresSettingsLocalDataSource(localSettingsRepository, ioCoroutineDispatcher));
  }
}
