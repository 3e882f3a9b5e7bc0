/*
 * Hands out the ktor HttpClient built by NetworkingModule.INSTANCE.providesUnauthorizedHttpClient.
 * That method takes no dependencies, so one shared factory object serves every create() call.
 */
package sk.aldatra.kit.tool.networking.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.ktor.client.HttpClient;

public final class NetworkingModule_ProvidesUnauthorizedHttpClientFactory implements Factory<HttpClient> {
  @Override
  public HttpClient get() {
    return providesUnauthorizedHttpClient();
  }

  public static NetworkingModule_ProvidesUnauthorizedHttpClientFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static HttpClient providesUnauthorizedHttpClient() {
    return Preconditions.checkNotNullFromProvides(NetworkingModule.INSTANCE.providesUnauthorizedHttpClient());
  }

  /**
   * The holder class is initialised on first access from create(), so the single factory is built
   * lazily and only once, with the JVM's class-initialisation locking.
   */
  private static final class InstanceHolder {
    private static final NetworkingModule_ProvidesUnauthorizedHttpClientFactory INSTANCE = new NetworkingModule_ProvidesUnauthorizedHttpClientFactory();
  }
}
