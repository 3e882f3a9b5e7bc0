package sk.aldatra.kit.provider.lotteryticket;

public final class R {
    private R() {}
}
