/*
 * Dagger module with no bindings of its own; it only pulls in WebsocketCommonModule.
 */
package sk.aldatra.kit.provider.websocket.common;

@dagger.Module(
    includes = WebsocketCommonModule.class
)
public final class HiltWrapper_WebsocketCommonModule {
}
