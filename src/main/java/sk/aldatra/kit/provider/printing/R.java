package sk.aldatra.kit.provider.printing;

public final class R {
    private R() {
    }
}
