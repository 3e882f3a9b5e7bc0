/*
 * Supplies a SettingsBarcodesRemoteDataSource to Dagger by taking an ApiClient from its provider
 * and passing it to SettingsBarcodesModule's provide method; get() and the static entry point
 * share that call, and its result is checked for null.
 */
package sk.aldatra.kit.provider.server.codelists.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import sk.aldatra.kit.provider.server.codelists.settingsbarcodes.data.SettingsBarcodesRemoteDataSource;
import sk.aldatra.kit.provider.server.common.data.ApiClient;

public final class SettingsBarcodesModule_ProvideSettingsBarcodesRemoteDataSourceFactory implements Factory<SettingsBarcodesRemoteDataSource> {
  private final Provider<ApiClient> apiClientProvider;

  public SettingsBarcodesModule_ProvideSettingsBarcodesRemoteDataSourceFactory(
      Provider<ApiClient> apiClientProvider) {
    this.apiClientProvider = apiClientProvider;
  }

  @Override
  public SettingsBarcodesRemoteDataSource get() {
    // The client is resolved at each call and the module is asked again, since this class holds no
    // built instance.
    return provideSettingsBarcodesRemoteDataSource(apiClientProvider.get());
  }

  public static SettingsBarcodesModule_ProvideSettingsBarcodesRemoteDataSourceFactory create(
      Provider<ApiClient> apiClientProvider) {
    return new SettingsBarcodesModule_ProvideSettingsBarcodesRemoteDataSourceFactory(apiClientProvider);
  }

  public static SettingsBarcodesRemoteDataSource provideSettingsBarcodesRemoteDataSource(
      ApiClient apiClient) {
    // A null result raises NullPointerException here.
    return Preconditions.checkNotNullFromProvides(SettingsBarcodesModule.INSTANCE.provideSettingsBarcodesRemoteDataSource(apiClient));
  }
}
