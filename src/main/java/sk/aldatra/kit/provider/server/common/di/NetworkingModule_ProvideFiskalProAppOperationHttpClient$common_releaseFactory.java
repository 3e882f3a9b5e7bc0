/*
 * Supplies an HttpClient built from the ProjectConfig. get() resolves the config provider and
 * passes the config to the NetworkingModule singleton's matching provide method, whose result is
 * null-checked. create() only stores the config provider, so the config is read at each get()
 * call, not at construction.
 */
package sk.aldatra.kit.provider.server.common.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.ktor.client.HttpClient;

import javax.inject.Provider;

import sk.aldatra.kit.provider.common.ProjectConfig;

public final class NetworkingModule_ProvideFiskalProAppOperationHttpClient$common_releaseFactory implements Factory<HttpClient> {
  private final Provider<ProjectConfig> configProvider;

  public NetworkingModule_ProvideFiskalProAppOperationHttpClient$common_releaseFactory(
      Provider<ProjectConfig> configProvider) {
    this.configProvider = configProvider;
  }

  @Override
  public HttpClient get() {
    return provideFiskalProAppOperationHttpClient$common_release(configProvider.get());
  }

  public static NetworkingModule_ProvideFiskalProAppOperationHttpClient$common_releaseFactory create(
      Provider<ProjectConfig> configProvider) {
    return new NetworkingModule_ProvideFiskalProAppOperationHttpClient$common_releaseFactory(configProvider);
  }

  public static HttpClient provideFiskalProAppOperationHttpClient$common_release(
      ProjectConfig config) {
    // A null HttpClient from the module surfaces as a NullPointerException here.
    return Preconditions.checkNotNullFromProvides(NetworkingModule.INSTANCE.provideFiskalProAppOperationHttpClient$common_release(config));
  }
}
