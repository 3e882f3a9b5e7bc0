package sk.aldatra.kit.provider.settings.local;

public final class R {
    private R() {
    }
}
