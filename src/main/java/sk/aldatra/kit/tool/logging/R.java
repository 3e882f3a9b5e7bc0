package sk.aldatra.kit.tool.logging;

public final class R {
    private R() {}
}
