/*
 * Dagger module that only pulls WebsocketClientModule's bindings into the graph.
 */
package sk.aldatra.kit.provider.server.websocket.client.di;

import dagger.Module;

@Module(
        includes = {WebsocketClientModule.class}
)
public final class HiltWrapper_WebsocketClientModule {
}
