package sk.aldatra.kit.provider.server.appmanagement;

public final class R {
  private R() {
  }
}
