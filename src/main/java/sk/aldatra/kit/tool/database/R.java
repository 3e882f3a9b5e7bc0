package sk.aldatra.kit.tool.database;

public final class R {
    private R() {}
}
