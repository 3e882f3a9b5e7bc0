package sk.aldatra.kit.provider.server.device;

public final class R {
	private R() {
	}
}
