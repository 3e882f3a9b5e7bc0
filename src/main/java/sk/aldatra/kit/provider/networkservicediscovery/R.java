package sk.aldatra.kit.provider.networkservicediscovery;

public final class R {
    private R() {
    }
}
