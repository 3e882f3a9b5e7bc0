package sk.aldatra.kit.provider.activations;

public final class R {
    private R() {}
}
