package sk.aldatra.pbs_library;

public final class R {

    private R() {}
}
