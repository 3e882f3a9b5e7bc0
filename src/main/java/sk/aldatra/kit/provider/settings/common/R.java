package sk.aldatra.kit.provider.settings.common;

public final class R {
    private R() {
    }
}
