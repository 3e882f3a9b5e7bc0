package sk.aldatra.kit.provider.server.common;

public final class R {
    private R(){
    }
}
