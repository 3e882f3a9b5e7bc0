/*
 * Declares the single method through which a WebsocketForegroundService receives field injection.
 */
package sk.aldatra.kit.provider.websocket.host.data;

public interface WebsocketForegroundService_GeneratedInjector {
  void injectWebsocketForegroundService(WebsocketForegroundService websocketForegroundService);
}
