/*
 * Builds DeviceDataSource for Dagger. get() resolves apiClientProvider and forwards the client to
 * provideDeviceDataSource, which calls DeviceModule.INSTANCE and null-checks the result.
 */
package sk.aldatra.kit.provider.server.device.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import sk.aldatra.kit.provider.server.common.data.ApiClient;
import sk.aldatra.kit.provider.server.device.data.DeviceDataSource;

public final class DeviceModule_ProvideDeviceDataSourceFactory implements Factory<DeviceDataSource> {
  private final Provider<ApiClient> apiClientProvider;

  public DeviceModule_ProvideDeviceDataSourceFactory(Provider<ApiClient> apiClientProvider) {
    this.apiClientProvider = apiClientProvider;
  }

  @Override
  public DeviceDataSource get() {
    return provideDeviceDataSource(apiClientProvider.get());
  }

  /**
   * create and the public constructor do the same thing. Neither touches the provider, so the
   * ApiClient is resolved only later, when get() runs.
   */
  public static DeviceModule_ProvideDeviceDataSourceFactory create(
      Provider<ApiClient> apiClientProvider) {
    return new DeviceModule_ProvideDeviceDataSourceFactory(apiClientProvider);
  }

  public static DeviceDataSource provideDeviceDataSource(ApiClient apiClient) {
    return Preconditions.checkNotNullFromProvides(DeviceModule.INSTANCE.provideDeviceDataSource(apiClient));
  }
}
