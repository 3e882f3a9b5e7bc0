package sk.aldatra.kit.provider.platform;

public final class R {
    private R() {}
}
