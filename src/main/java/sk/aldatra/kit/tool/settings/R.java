package sk.aldatra.kit.tool.settings;

public final class R {
    private R() {}
}
