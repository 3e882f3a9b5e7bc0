package sk.aldatra.kit.provider.security;

/**
 * Compile-time tags of Android resources.
 */
public final class R {
  private R() {
    // prevent instance creation
  }


  /**
   * Compile-time tags for {@code id} Android resource type.
   *
   * @see R
   */
  public static final class id {
    public static int pinpadView = 0x7f0905f0;


    private id() {
      // prevent instance creation
    }
  }


  /**
   * Compile-time tags for {@code layout} Android resource type.
   *
   * @see R
   */
  public static final class layout {
    public static int view_pinpad = 0x7f0c01f0;


    private layout() {
      // prevent instance creation
    }
  }
}
