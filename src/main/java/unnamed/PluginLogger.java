package unnamed;

import android.util.Log;

/**
 * 插件日志输出类
 */
public final class PluginLogger {

    private static final String TAG = "UpdatePluginLog";

    /**
     * 日志开关状态
     */
    public static boolean enabled = true;

    /**
     * 打印错误日志到控制台
     *
     * @param throwable  错误对象
     * @param message    打印日志
     * @param formatArgs 格式参数
     */
    public static void logError(Throwable throwable, String message, Object... formatArgs) {
        // Arguments are formatted only while enabled. A message with % and mismatched arguments
        // makes String.format throw.
        if (enabled) {
            Log.e(TAG, String.format(message, formatArgs), throwable);
        }
    }

    /**
     * 打印消息日志到控制台
     *
     * @param message    打印日志
     * @param formatArgs 格式参数
     */
    public static void logDebug(String message, Object... formatArgs) {
        if (enabled) {
            Log.d(TAG, String.format(message, formatArgs));
        }
    }
}
