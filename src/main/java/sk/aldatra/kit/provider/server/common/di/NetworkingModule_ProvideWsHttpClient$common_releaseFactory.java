/*
 * Supplies the HttpClient from NetworkingModule's no-argument provide method for this binding. A
 * stateless factory, so create() always returns the same instance.
 */
package sk.aldatra.kit.provider.server.common.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.ktor.client.HttpClient;

public final class NetworkingModule_ProvideWsHttpClient$common_releaseFactory implements Factory<HttpClient> {
  @Override
  public HttpClient get() {
    return provideWsHttpClient$common_release();
  }

  public static NetworkingModule_ProvideWsHttpClient$common_releaseFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static HttpClient provideWsHttpClient$common_release() {
    return Preconditions.checkNotNullFromProvides(NetworkingModule.INSTANCE.provideWsHttpClient$common_release());
  }

  private static final class InstanceHolder {
    /**
     * Built once, on first access, by the JVM's thread-safe class initialization of this holder.
     */
    private static final NetworkingModule_ProvideWsHttpClient$common_releaseFactory INSTANCE = new NetworkingModule_ProvideWsHttpClient$common_releaseFactory();
  }
}
