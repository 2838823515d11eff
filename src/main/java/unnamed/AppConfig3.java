/*
 * Holds build constants. The constants are compile-time values, so code that uses them copies them
 * in when it is compiled and must be recompiled after any change here.
 */
package unnamed;

public final class AppConfig3 {
    public static final String CONTENT_PACKAGE = "com.talratra.guang.content.baidu";
    public static final boolean DEBUG = false;
    public static final String BUILD_TYPE = "release";
    public static final String VERSION_NAME = "3.0.0.1.1.syvetor";
    public static final int VERSION_CODE = 3001;
}
