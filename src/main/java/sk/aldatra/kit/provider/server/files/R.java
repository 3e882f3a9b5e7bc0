package sk.aldatra.kit.provider.server.files;

public final class R {
	private R() {
	}
}
