/*
 * Supplies the WebsocketMessageDtoSerializer binding by delegating to the singleton
 * WebsocketCommonModule.INSTANCE. It takes no dependencies, so one shared factory instance serves
 * all callers.
 */
package sk.aldatra.kit.provider.websocket.common;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import sk.aldatra.kit.provider.websocket.common.domain.WebsocketMessageDtoSerializer;

public final class WebsocketCommonModule_ProvideWebsocketMessageDtoSerializer$common_releaseFactory implements Factory<WebsocketMessageDtoSerializer> {
  @Override
  public WebsocketMessageDtoSerializer get() {
    // No caching happens here, so each get asks the module for a serializer again.
    return provideWebsocketMessageDtoSerializer$common_release();
  }

  public static WebsocketCommonModule_ProvideWebsocketMessageDtoSerializer$common_releaseFactory create(
      ) {
    // Repeated create calls return the same holder instance, which the JVM builds on first access
    // of InstanceHolder.
    return InstanceHolder.INSTANCE;
  }

  public static WebsocketMessageDtoSerializer provideWebsocketMessageDtoSerializer$common_release(
      ) {
    // checkNotNullFromProvides throws if the module returns null, so a missing serializer fails
    // here and not later where it is injected.
    return Preconditions.checkNotNullFromProvides(WebsocketCommonModule.INSTANCE.provideWebsocketMessageDtoSerializer$common_release());
  }

  private static final class InstanceHolder {
    private static final WebsocketCommonModule_ProvideWebsocketMessageDtoSerializer$common_releaseFactory INSTANCE = new WebsocketCommonModule_ProvideWebsocketMessageDtoSerializer$common_releaseFactory();
  }
}
