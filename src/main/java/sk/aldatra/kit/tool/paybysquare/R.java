package sk.aldatra.kit.tool.paybysquare;

public final class R {
    private R() {}
}
