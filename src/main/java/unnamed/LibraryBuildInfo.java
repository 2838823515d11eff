/*
 * Compile-time constants that describe a release, non-debug library build and its version.
 */
package unnamed;

public final class LibraryBuildInfo {
    public static final String libraryPackage = "com.chad.library";

    public static final String buildType = "release";

    public static final String flavor = "";

    public static final int versionCode = 1;

    public static final String versionName = "1.0";

    public static final boolean debugFlag = false;
}
