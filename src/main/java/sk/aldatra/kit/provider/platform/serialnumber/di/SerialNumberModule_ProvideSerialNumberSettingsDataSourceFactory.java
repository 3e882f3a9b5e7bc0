/*
 * Supplies SerialNumberSettingsDataSource to the dependency graph, built from the local settings
 * repository and the dispatcher passed as ioCoroutineDispatcher. get() resolves both providers at
 * call time and forwards them to the static method, which delegates to SerialNumberModule's
 * INSTANCE and rejects a null result.
 */
package sk.aldatra.kit.provider.platform.serialnumber.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

import sk.aldatra.kit.provider.platform.serialnumber.data.SerialNumberSettingsDataSource;
import sk.aldatra.kit.provider.settings.local.domain.LocalSettingsRepository;

public final class SerialNumberModule_ProvideSerialNumberSettingsDataSourceFactory implements Factory<SerialNumberSettingsDataSource> {
  private final Provider<LocalSettingsRepository> localSettingsRepositoryProvider;

  /**
   * Which CoroutineDispatcher arrives here is decided by the binding behind this provider, not by
   * this class.
   */
  private final Provider<CoroutineDispatcher> ioCoroutineDispatcherProvider;

  public SerialNumberModule_ProvideSerialNumberSettingsDataSourceFactory(
      Provider<LocalSettingsRepository> localSettingsRepositoryProvider,
      Provider<CoroutineDispatcher> ioCoroutineDispatcherProvider) {
    this.localSettingsRepositoryProvider = localSettingsRepositoryProvider;
    this.ioCoroutineDispatcherProvider = ioCoroutineDispatcherProvider;
  }

  @Override
  public SerialNumberSettingsDataSource get() {
    // Both dependencies are fetched anew on each call; nothing is stored between calls.
    return provideSerialNumberSettingsDataSource(localSettingsRepositoryProvider.get(), ioCoroutineDispatcherProvider.get());
  }

  public static SerialNumberModule_ProvideSerialNumberSettingsDataSourceFactory create(
      Provider<LocalSettingsRepository> localSettingsRepositoryProvider,
      Provider<CoroutineDispatcher> ioCoroutineDispatcherProvider) {
    return new SerialNumberModule_ProvideSerialNumberSettingsDataSourceFactory(localSettingsRepositoryProvider, ioCoroutineDispatcherProvider);
  }

  public static SerialNumberSettingsDataSource provideSerialNumberSettingsDataSource(
      LocalSettingsRepository localSettingsRepository, CoroutineDispatcher ioCoroutineDispatcher) {
    // A null from the module method is turned into an exception here rather than handed to the
    // caller.
    return Preconditions.checkNotNullFromProvides(SerialNumberModule.INSTANCE.provideSerialNumberSettingsDataSource(localSettingsRepository, ioCoroutineDispatcher));
  }
}
