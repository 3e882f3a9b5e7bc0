package sk.aldatra.kit.provider.distribution;

public final class R {
    private R() {
    }
}
