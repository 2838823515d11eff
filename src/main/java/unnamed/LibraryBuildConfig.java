/*
 * Fixed build metadata for the bundled image-loader library: its package, release build type,
 * version code and name, an empty flavor, and debug turned off.
 */
package unnamed;

public final class LibraryBuildConfig {
    public static final boolean DEBUG = false;
    public static final String LIBRARY_PACKAGE = "com.nostra13.universalimageloader";
    public static final String BUILD_TYPE = "release";
    public static final int LIBRARY_VERSION_CODE = 40;
    public static final String LIBRARY_VERSION_NAME = "1.9.5";
    public static final String FLAVOR = "";
}
