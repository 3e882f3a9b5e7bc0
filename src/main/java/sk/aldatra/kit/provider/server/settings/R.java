package sk.aldatra.kit.provider.server.settings;

public final class R {
    private R() {}
}
