package unnamed;

/**
 * 广点通广告源模块的构建信息
 */
public final class GdtSdkInfo {

    /** 版本名称 */
    public static final String VERSION_NAME = "3.0.0.2";
    /** 包名 */
    public static final String PACKAGE_NAME = "com.talratra.guang.adsource.gdtsource";
    /** 版本号 */
    public static final int VERSION_CODE = 30002;

    /** 构建类型 */
    public static final String BUILD_TYPE = "release";
    /** 是否调试版 */
    public static final boolean DEBUG = false;

}
