package sk.aldatra.kit.provider.referencecode;

public final class R {

    private R() { }

}
