package sk.aldatra.kit.provider.device;

public final class R {
    private R() {
    }
}
