package sk.aldatra.kit.provider.documents;

/**
 * Compile-time tags of Android resources.
 */
public final class R {
  private R() {
    // prevent instance creation
  }
}
