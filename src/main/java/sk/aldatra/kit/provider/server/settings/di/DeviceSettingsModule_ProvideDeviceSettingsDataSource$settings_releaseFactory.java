/*
 * Dagger factory for DeviceSettingsDataSource. get() resolves an ApiClient from its provider,
 * passes it to DeviceSettingsModule's provide method and null-checks the result. create() only
 * wraps the provider, so no ApiClient is fetched until get() runs.
 */
package sk.aldatra.kit.provider.server.settings.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import sk.aldatra.kit.provider.server.common.data.ApiClient;
import sk.aldatra.kit.provider.server.settings.data.DeviceSettingsDataSource;

public final class DeviceSettingsModule_ProvideDeviceSettingsDataSource$settings_releaseFactory implements Factory<DeviceSettingsDataSource> {
  private final Provider<ApiClient> apiClientProvider;

  public DeviceSettingsModule_ProvideDeviceSettingsDataSource$settings_releaseFactory(
      Provider<ApiClient> apiClientProvider) {
    this.apiClientProvider = apiClientProvider;
  }

  @Override
  public DeviceSettingsDataSource get() {
    return provideDeviceSettingsDataSource$settings_release(apiClientProvider.get());
  }

  public static DeviceSettingsModule_ProvideDeviceSettingsDataSource$settings_releaseFactory create(
      Provider<ApiClient> apiClientProvider) {
    return new DeviceSettingsModule_ProvideDeviceSettingsDataSource$settings_releaseFactory(apiClientProvider);
  }

  public static DeviceSettingsDataSource provideDeviceSettingsDataSource$settings_release(
      ApiClient apiClient) {
    // checkNotNullFromProvides throws rather than let a null from the module reach injection
    // sites, since the binding is not marked nullable.
    return Preconditions.checkNotNullFromProvides(DeviceSettingsModule.INSTANCE.provideDeviceSettingsDataSource$settings_release(apiClient));
  }
}
