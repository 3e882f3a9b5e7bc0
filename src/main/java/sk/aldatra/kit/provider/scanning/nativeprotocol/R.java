package sk.aldatra.kit.provider.scanning.nativeprotocol;

public final class R {
    private R() {}
}
