/*
 * Supplies the HttpClient from NetworkingModule's file-download provide method, which takes no
 * dependencies. Because the factory holds no state, create() returns one shared instance.
 */
package sk.aldatra.kit.provider.server.common.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.ktor.client.HttpClient;

public final class NetworkingModule_ProvideDownloadFileHttpClient$common_releaseFactory implements Factory<HttpClient> {
  @Override
  public HttpClient get() {
    return provideDownloadFileHttpClient$common_release();
  }

  public static NetworkingModule_ProvideDownloadFileHttpClient$common_releaseFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static HttpClient provideDownloadFileHttpClient$common_release() {
    return Preconditions.checkNotNullFromProvides(NetworkingModule.INSTANCE.provideDownloadFileHttpClient$common_release());
  }

  private static final class InstanceHolder {
    /**
     * The holder class is initialized on first access to INSTANCE, which the JVM makes
     * thread-safe, so the factory is built lazily and once.
     */
    private static final NetworkingModule_ProvideDownloadFileHttpClient$common_releaseFactory INSTANCE = new NetworkingModule_ProvideDownloadFileHttpClient$common_releaseFactory();
  }
}
