package sk.aldatra.kit.provider.nativeprotocol.common;

public final class R {
    private R() {
    }
}
