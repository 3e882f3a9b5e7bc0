package sk.aldatra.kit.provider.settings.remote;

public final class R {
    private R() {
    }
}
