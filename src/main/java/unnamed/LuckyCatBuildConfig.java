/*
 * Compile-time constants for the package name, the build type and the debug flag.
 */
package unnamed;

public final class LuckyCatBuildConfig {
  public static final String PACKAGE_NAME = "com.pangrowth.luckycat_api";

/**
   * Build configuration-related constants.
   */
  public static final String BUILD_TYPE = "release";
  public static final boolean DEBUG_ENABLED = false;
}
