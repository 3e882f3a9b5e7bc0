package sk.aldatra.kit.provider.server.websocket.client;

public final class R {
    private R() {}
}
