package sk.aldatra.kit.provider.server.lotteryticket;

public final class R {
    private R() {
    }
}
