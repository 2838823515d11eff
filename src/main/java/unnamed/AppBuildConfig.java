/*
 * Compile-time build constants for a release build with DEBUG false. Java inlines these static
 * final primitives and strings into callers, so changing them means recompiling those callers.
 */
package unnamed;

public final class AppBuildConfig {

  public static final String EMPTY_STRING = "";

  public static final String BUILD_TYPE = "release";
  public static final boolean DEBUG = false;
  public static final String PACKAGE_NAME = "com.liulishuo.filedownloader";
  public static final String VERSION_NAME = "1.0";
  public static final int VERSION_CODE = -1;

  @Deprecated
  public static final String LEGACY_PACKAGE_NAME = "com.liulishuo.filedownloader";

}
