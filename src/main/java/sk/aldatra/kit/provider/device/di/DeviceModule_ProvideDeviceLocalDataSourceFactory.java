/*
 * Builds DeviceLocalDataSource from a coroutine dispatcher and the local settings repository by
 * delegating to DeviceModule. The constructor stores the two providers, and get() resolves them
 * only when a data source is requested. The values then go to the static
 * provideDeviceLocalDataSource, which forwards them to the module's INSTANCE. The same module also
 * declares the DeviceRepository factory, which takes this data source as one of its inputs.
 */
package sk.aldatra.kit.provider.device.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

import sk.aldatra.kit.provider.device.data.DeviceLocalDataSource;
import sk.aldatra.kit.provider.settings.local.domain.LocalSettingsRepository;

public final class DeviceModule_ProvideDeviceLocalDataSourceFactory implements Factory<DeviceLocalDataSource> {
  private final Provider<CoroutineDispatcher> ioCoroutineDispatcherProvider;

  private final Provider<LocalSettingsRepository> localSettingsRepositoryProvider;

  public DeviceModule_ProvideDeviceLocalDataSourceFactory(
      Provider<CoroutineDispatcher> ioCoroutineDispatcherProvider,
      Provider<LocalSettingsRepository> localSettingsRepositoryProvider) {
    this.ioCoroutineDispatcherProvider = ioCoroutineDispatcherProvider;
    this.localSettingsRepositoryProvider = localSettingsRepositoryProvider;
  }

  @Override
  public DeviceLocalDataSource get() {
    // Arguments are evaluated left to right, so the dispatcher is resolved before the settings
    // repository. Each call yields a new data source.
    return provideDeviceLocalDataSource(ioCoroutineDispatcherProvider.get(), localSettingsRepositoryProvider.get());
  }

  public static DeviceModule_ProvideDeviceLocalDataSourceFactory create(
      Provider<CoroutineDispatcher> ioCoroutineDispatcherProvider,
      Provider<LocalSettingsRepository> localSettingsRepositoryProvider) {
    return new DeviceModule_ProvideDeviceLocalDataSourceFactory(ioCoroutineDispatcherProvider, localSettingsRepositoryProvider);
  }

  public static DeviceLocalDataSource provideDeviceLocalDataSource(
      CoroutineDispatcher ioCoroutineDispatcher, LocalSettingsRepository localSettingsRepository) {
    // A null from the module method is turned into an exception here.
    return Preconditions.checkNotNullFromProvides(DeviceModule.INSTANCE.provideDeviceLocalDataSource(ioCoroutineDispatcher, localSettingsRepository));
  }
}
