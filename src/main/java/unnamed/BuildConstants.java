/*
 * Fixed build values: a build number, a package name, a jar version string, an empty default, a
 * release build type and debugging switched off.
 */
package unnamed;

public final class BuildConstants {

    /**
     * Version info for the build
     */
    public static final int buildNumber = 13;
    public static final String vivoIdentifierPackage = "com.vivo.identifier";
    public static final String sdkJarVersion = "1.0.0.12.jar";

    public static final String defaultEmpty = "";
    public static final String buildType = "release";
    public static final boolean debugEnabled = false;
}
