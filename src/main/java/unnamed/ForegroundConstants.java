package unnamed;

/**
 * Foreground related constant.
 *
 */
public class ForegroundConstants {
  /**
   * The key of the foreground flag.
   */
  public static final String FOREGROUND_KEY = "is_foreground";
}
