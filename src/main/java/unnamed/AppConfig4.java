/*
 * Holds fixed app settings: a debug flag set to false, three strings decoded by StringDecoder when
 * the class initializes, and an integer version code.
 */
package unnamed;

/**
 * 配置信息
 */
public final class  AppConfig4 {

    /**
     * 是否是 debug 模式
     */
    public static final boolean DEBUG = false;
    
    final public static String CONFIG_STRING_1 = StringDecoder.decode(new byte[]{}, new byte[]{});
    final public static String CONFIG_STRING_2 = StringDecoder.decode(new byte[]{},
            new byte[]{});
    final public static String CONFIG_STRING_3 = StringDecoder.decode(new byte[]{},
            new byte[]{});
    /**
     * 版本代码
     */
    public static final int VERSION_CODE = 5010010;
}
