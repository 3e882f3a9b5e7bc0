package sk.aldatra.kit.provider.server.documents;

public final class R {
	private R() {
	}
}
