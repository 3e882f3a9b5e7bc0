/*
 * Supplies a DistributionSettingsLocalDataSource that CodeListsModule builds from a
 * LocalSettingsRepository and an IO coroutine dispatcher. The argument order, repository then
 * dispatcher, matches the closures settings factory, not the code-lists settings one. get reads
 * both providers on each call and passes them to the static provide method. That method calls the
 * module singleton and null-checks its answer.
 */
package sk.aldatra.kit.provider.codelists.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

import sk.aldatra.kit.provider.codelists.distribution.domain.DistributionSettingsLocalDataSource;
import sk.aldatra.kit.provider.settings.local.domain.LocalSettingsRepository;

public final class CodeListsModule_ProvideDistributionSettingsLocalDataSourceFactory implements Factory<DistributionSettingsLocalDataSource> {
  /**
   * Settings repository provider, consulted on each get.
   */
  private final Provider<LocalSettingsRepository> localSettingsRepositoryProvider;

  private final Provider<CoroutineDispatcher> ioCoroutineDispatcherProvider;

  public CodeListsModule_ProvideDistributionSettingsLocalDataSourceFactory(
      Provider<LocalSettingsRepository> localSettingsRepositoryProvider,
      Provider<CoroutineDispatcher> ioCoroutineDispatcherProvider) {
    this.localSettingsRepositoryProvider = localSettingsRepositoryProvider;
    this.ioCoroutineDispatcherProvider = ioCoroutineDispatcherProvider;
  }

  @Override
  public DistributionSettingsLocalDataSource get() {
    // The repository is resolved before the dispatcher because Java evaluates arguments left to
    // right.
    return provideDistributionSettingsLocalDataSource(localSettingsRepositoryProvider.get(), ioCoroutineDispatcherProvider.get());
  }

  public static CodeListsModule_ProvideDistributionSettingsLocalDataSourceFactory create(
      Provider<LocalSettingsRepository> localSettingsRepositoryProvider,
      Provider<CoroutineDispatcher> ioCoroutineDispatcherProvider) {
    return new CodeListsModule_ProvideDistributionSettingsLocalDataSourceFactory(localSettingsRepositoryProvider, ioCoroutineDispatcherProvider);
  }

  public static DistributionSettingsLocalDataSource provideDistributionSettingsLocalDataSource(
      LocalSettingsRepository localSettingsRepository, CoroutineDispatcher ioCoroutineDispatcher) {
    // A NullPointerException results if the module returns null.
    return Preconditions.checkNotNullFromProvides(CodeListsModule.INSTANCE.provideDistributionSettingsLocalDataSource(localSettingsRepository, ioCoroutineDispatcher));
  }
}
