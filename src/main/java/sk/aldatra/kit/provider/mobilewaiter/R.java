package sk.aldatra.kit.provider.mobilewaiter;

public final class R {
    private R() {}
}
