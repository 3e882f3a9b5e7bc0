/*
 * Supplies DeviceRepository by gathering five dependencies and passing them to DeviceModule: the
 * server-side device data source, the project config, the local device data source, the native
 * protocol client and the remote settings repository. The constructor and create() only store the
 * five providers. get() resolves them in declaration order and hands the values to the static
 * provideDeviceRepository, which calls the module's INSTANCE and rejects a null result. The
 * rounding config factory in the country package takes a provider of this repository.
 */
package sk.aldatra.kit.provider.device.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import sk.aldatra.kit.provider.common.ProjectConfig;
import sk.aldatra.kit.provider.device.data.DeviceLocalDataSource;
import sk.aldatra.kit.provider.device.domain.DeviceRepository;
import sk.aldatra.kit.provider.nativeprotocol.client.domain.NativeProtocolClient;
import sk.aldatra.kit.provider.server.device.data.DeviceDataSource;
import sk.aldatra.kit.provider.settings.remote.domain.RemoteSettingsRepository;

public final class DeviceModule_ProvideDeviceRepositoryFactory implements Factory<DeviceRepository> {
  /**
   * This data source comes from the server device package, which is a different type from the
   * DeviceLocalDataSource held below.
   */
  private final Provider<DeviceDataSource> deviceDataSourceProvider;

  private final Provider<ProjectConfig> projectConfigProvider;

  /**
   * This is the local data source declared by this module's own DeviceLocalDataSource factory.
   */
  private final Provider<DeviceLocalDataSource> deviceLocalDataSourceProvider;

  private final Provider<NativeProtocolClient> nativeProtocolClientProvider;

  private final Provider<RemoteSettingsRepository> remoteSettingsRepositoryProvider;

  public DeviceModule_ProvideDeviceRepositoryFactory(
      Provider<DeviceDataSource> deviceDataSourceProvider,
      Provider<ProjectConfig> projectConfigProvider,
      Provider<DeviceLocalDataSource> deviceLocalDataSourceProvider,
      Provider<NativeProtocolClient> nativeProtocolClientProvider,
      Provider<RemoteSettingsRepository> remoteSettingsRepositoryProvider) {
    this.deviceDataSourceProvider = deviceDataSourceProvider;
    this.projectConfigProvider = projectConfigProvider;
    this.deviceLocalDataSourceProvider = deviceLocalDataSourceProvider;
    this.nativeProtocolClientProvider = nativeProtocolClientProvider;
    this.remoteSettingsRepositoryProvider = remoteSettingsRepositoryProvider;
  }

  @Override
  public DeviceRepository get() {
    // All five providers are resolved on every call, left to right. If one throws, the remaining
    // providers are not consulted and the module method does not run.
    return provideDeviceRepository(deviceDataSourceProvider.get(), projectConfigProvider.get(), deviceLocalDataSourceProvider.get(), nativeProtocolClientProvider.get(), remoteSettingsRepositoryProvider.get());
  }

  public static DeviceModule_ProvideDeviceRepositoryFactory create(
      Provider<DeviceDataSource> deviceDataSourceProvider,
      Provider<ProjectConfig> projectConfigProvider,
      Provider<DeviceLocalDataSource> deviceLocalDataSourceProvider,
      Provider<NativeProtocolClient> nativeProtocolClientProvider,
      Provider<RemoteSettingsRepository> remoteSettingsRepositoryProvider) {
    // The parameter order here must match the constructor's, because each position is typed to one
    // dependency.
    return new DeviceModule_ProvideDeviceRepositoryFactory(deviceDataSourceProvider, projectConfigProvider, deviceLocalDataSourceProvider, nativeProtocolClientProvider, remoteSettingsRepositoryProvider);
  }

  public static DeviceRepository provideDeviceRepository(DeviceDataSource deviceDataSource,
      ProjectConfig projectConfig, DeviceLocalDataSource deviceLocalDataSource,
      NativeProtocolClient nativeProtocolClient,
      RemoteSettingsRepository remoteSettingsRepository) {
    // checkNotNullFromProvides throws if the module returns null, so callers always get a
    // repository or an exception.
    return Preconditions.checkNotNullFromProvides(DeviceModule.INSTANCE.provideDeviceRepository(deviceDataSource, projectConfig, deviceLocalDataSource, nativeProtocolClient, remoteSettingsRepository));
  }
}
