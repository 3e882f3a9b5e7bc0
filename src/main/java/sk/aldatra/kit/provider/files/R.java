package sk.aldatra.kit.provider.files;

/**
 * Compile-time tags of Android resources.
 */
public final class R {
  private R() {
    // prevent instance creation
  }


  /**
   * Compile-time tags for {@code drawable} Android resource type.
   *
   * @see R
   */
  public static final class drawable {
    public static int ic_export_logs = 0x7f0800f4;


    private drawable() {
      // prevent instance creation
    }
  }


  /**
   * Compile-time tags for {@code string} Android resource type.
   *
   * @see R
   */
  public static final class string {
    public static int notification_channel_id = 0x7f1204d6;
    public static int notification_channel_name = 0x7f1204d7;
    public static int notification_export_logs_title = 0x7f1204d8;


    private string() {
      // prevent instance creation
    }
  }


  /**
   * Compile-time tags for {@code xml} Android resource type.
   *
   * @see R
   */
  public static final class xml {
    public static int providers_paths = 0x7f150001;


    private xml() {
      // prevent instance creation
    }
  }
}
