package unnamed;

public final class BuildConfig {
  public static final boolean debug = false;
  public static final String packageName = "com.scwang.smartrefresh.horizontal";
  public static final int versionCode = 1;
  public static final String versionName = "1.0";
  public static final String flavor = "";
  public static final String buildType = "release";
  /** The app module's product flavour (none in this build) and its version name, from the app's build settings. */
  public static final int FLAVOR = 0;
  public static final String VERSION_NAME = AppConstants4.versionName;
}
