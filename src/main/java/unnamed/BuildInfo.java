/*
 * Compile-time constants for a release, non-debug build: version name 1.0, version code 1, empty
 * flavor.
 */
package unnamed;

public final class BuildInfo {
    public static final String LIBRARY_PACKAGE = "com.scwang.smartrefresh.layout";
    public static final int VERSION_CODE = 1;
    public static final String VERSION_NAME = "1.0";
    public static final boolean DEBUG = false;
    public static final String FLAVOR = "";
    public static final String BUILD_TYPE = "release";
}
