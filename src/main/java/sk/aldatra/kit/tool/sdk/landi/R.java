package sk.aldatra.kit.tool.sdk.landi;

public final class R {
    private R() {}
}
