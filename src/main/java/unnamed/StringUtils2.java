/*
 * Null-safe string helper: nullToEmpty maps null to an empty string and returns any other input
 * unchanged.
 */
package unnamed;

/**
 * 字符串工具类
 */
public class StringUtils2 {
    public static String nullToEmpty(String value) {
        return value == null ? "" : value;
    }
}
