package sk.aldatra.kit.provider.auth;

public final class R {
  private R() {
  }
}
