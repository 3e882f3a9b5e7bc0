package sk.aldatra.kit.provider.server.codelists;

public final class R {
  private R() {
  }
}
