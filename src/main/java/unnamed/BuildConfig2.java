/*
 * Fixed build constants marking a release, non-debug build, with its version code, version name
 * and package name.
 */
package unnamed;

public final class BuildConfig2 {
  public static final boolean DEBUG = false;
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 30013;
  public static final String VERSION_NAME = "3.0.1.3";
  public static final String PACKAGE_NAME = "com.talratra.guang.support";
}
