package sk.aldatra.kit.provider.server.platform;

public final class R {
    private R() {}
}
