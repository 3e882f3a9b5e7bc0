package sk.aldatra.kit.provider.company;

public final class R {
	private R() {}
}
