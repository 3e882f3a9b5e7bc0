/*
 * Dagger module that adds nothing itself and only includes WebsocketHostModule.
 */
package sk.aldatra.kit.provider.websocket.host.di;

@dagger.Module(
    includes = WebsocketHostModule.class
)
public final class HiltWrapper_WebsocketHostModule {
}
