package sk.aldatra.kit.tool.networking;

public final class R {
    private R() {}
}
