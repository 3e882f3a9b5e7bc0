package sk.aldatra.kit.provider.nativeprotocol.client;

public final class R {
    private R() {
    }
}
