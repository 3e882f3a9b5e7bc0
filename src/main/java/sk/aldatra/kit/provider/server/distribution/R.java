package sk.aldatra.kit.provider.server.distribution;

public final class R {
	private R() {
	}
}
