/*
 * Turns a ProjectConfig into an HttpClient for the Dagger graph by delegating to the
 * NetworkingModule singleton, with a null check on the result. Holding a provider instead of a
 * config value defers resolving the config until get() runs.
 */
package sk.aldatra.kit.provider.server.common.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.ktor.client.HttpClient;

import javax.inject.Provider;

import sk.aldatra.kit.provider.common.ProjectConfig;

public final class NetworkingModule_ProvideFiskalProHttpClient$common_releaseFactory implements Factory<HttpClient> {
  private final Provider<ProjectConfig> configProvider;

  public NetworkingModule_ProvideFiskalProHttpClient$common_releaseFactory(
      Provider<ProjectConfig> configProvider) {
    this.configProvider = configProvider;
  }

  @Override
  public HttpClient get() {
    // Each call resolves the config and builds through the module again, and this class keeps no
    // client between calls.
    return provideFiskalProHttpClient$common_release(configProvider.get());
  }

  public static NetworkingModule_ProvideFiskalProHttpClient$common_releaseFactory create(
      Provider<ProjectConfig> configProvider) {
    return new NetworkingModule_ProvideFiskalProHttpClient$common_releaseFactory(configProvider);
  }

  public static HttpClient provideFiskalProHttpClient$common_release(ProjectConfig config) {
    return Preconditions.checkNotNullFromProvides(NetworkingModule.INSTANCE.provideFiskalProHttpClient$common_release(config));
  }
}
