package sk.aldatra.kit.provider.location;

public final class R {
  private R() {
  }
}
