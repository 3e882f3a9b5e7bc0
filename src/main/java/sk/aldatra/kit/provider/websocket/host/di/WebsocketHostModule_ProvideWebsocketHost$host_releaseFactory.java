/*
 * Builds a WebsocketHost from a serializer taken from its provider, and leaves the construction
 * itself to WebsocketHostModule.INSTANCE.
 */
package sk.aldatra.kit.provider.websocket.host.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import sk.aldatra.kit.provider.websocket.common.domain.WebsocketMessageDtoSerializer;
import sk.aldatra.kit.provider.websocket.host.data.WebsocketHost;

public final class WebsocketHostModule_ProvideWebsocketHost$host_releaseFactory implements Factory<WebsocketHost> {
  /**
   * Only the provider is kept, not a serializer, so the serializer is not created until the first
   * get.
   */
  private final Provider<WebsocketMessageDtoSerializer> websocketMessageDtoSerializerProvider;

  public WebsocketHostModule_ProvideWebsocketHost$host_releaseFactory(
      Provider<WebsocketMessageDtoSerializer> websocketMessageDtoSerializerProvider) {
    this.websocketMessageDtoSerializerProvider = websocketMessageDtoSerializerProvider;
  }

  @Override
  public WebsocketHost get() {
    // Every get queries the serializer provider and asks the module for a host again. This factory
    // caches neither value.
    return provideWebsocketHost$host_release(websocketMessageDtoSerializerProvider.get());
  }

  public static WebsocketHostModule_ProvideWebsocketHost$host_releaseFactory create(
      Provider<WebsocketMessageDtoSerializer> websocketMessageDtoSerializerProvider) {
    return new WebsocketHostModule_ProvideWebsocketHost$host_releaseFactory(websocketMessageDtoSerializerProvider);
  }

  public static WebsocketHost provideWebsocketHost$host_release(
      WebsocketMessageDtoSerializer websocketMessageDtoSerializer) {
    // A null result from the module method throws here rather than reaching the injection site.
    return Preconditions.checkNotNullFromProvides(WebsocketHostModule.INSTANCE.provideWebsocketHost$host_release(websocketMessageDtoSerializer));
  }
}
