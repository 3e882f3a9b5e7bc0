package sk.aldatra.kit.provider.server.company;

public final class R {
	private R() {
	}
}
