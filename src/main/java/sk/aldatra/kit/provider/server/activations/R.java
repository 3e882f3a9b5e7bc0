package sk.aldatra.kit.provider.server.activations;

public final class R {
  private R() {
  }
}
