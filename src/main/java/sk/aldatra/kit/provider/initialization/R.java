package sk.aldatra.kit.provider.initialization;

public final class R {
  private R() {
  }
}
