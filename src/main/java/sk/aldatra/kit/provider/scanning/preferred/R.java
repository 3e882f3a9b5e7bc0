package sk.aldatra.kit.provider.scanning.preferred;

public final class R {
    private R() {}
}
