package unnamed;

import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.Nullable;

/**
 * Static logging front end over android.util.Log. Output happens only while debug is enabled and
 * the tag is not matched by LogConfig.isAllowed.
 */
public class Logger {
    private static final String TAG_PREFIX = "ygsdk";
    private static boolean debugEnabled;
    public static final int MAX_SEGMENT_LENGTH = 4000;
    public static final int MAX_SEGMENTS = 4;

    public static void info(String str, String str2) {
        infoWithUpload(str, str2, false);
    }

    public static void setDebugEnabled(boolean z) {
        debugEnabled = z;
    }

    /**
     * Long messages are split into 4000-char chunks, at most 5 full chunks before the remainder
     * goes out in one call. For example, 25000 chars logs 5 x 4000, then a final 5000.
     */
    public static void infoWithUpload(String str, String str2, boolean z) {
        if (isLoggable(str)) {
            str = formatTag(str);
            if (str2 == null) {
                return;
            }
            // The loop bound is i <= 4, not MAX_SEGMENTS, so up to five chunks are emitted.
            int i = 0;
            if (str2.length() > 4000) {
                while (str2.length() > 4000 && i <= 4) {
                    Log.i(str, str2.substring(0, 4000));
                    str2 = str2.substring(4000);
                    i++;
                }
            }
            Log.i(str, str2);
            // When z is true the final piece is also appended to the test log file. Earlier chunks
            // only reach logcat.
            if (z) {
                FileLogger.appendLine(SdkConstants.StoragePaths.LOG_TEST_FILE, "I/" + str + ":" + str2 + "\r\n");
            }
        }
    }

    public static void error(String str, String str2) {
        errorWithUpload(str, str2, false);
    }

    /**
     * Messages are never chunked here, so very long errors may be truncated by logcat.
     */
    public static void errorWithUpload(String str, String str2, boolean z) {
        if (isLoggable(str)) {
            str = formatTag(str);
            if (str2 == null) {
                return;
            }
            Log.e(str, str2);
            if (z) {
                FileLogger.appendLine(SdkConstants.StoragePaths.LOG_TEST_FILE, "E/" + str + ":" + str2 + "\r\n");
            }
        }
    }

    public static boolean isDebugEnabled() {
        return debugEnabled;
    }

    public static void warn(String str, String str2) {
        if (isLoggable(str)) {
            str = formatTag(str);
            if (str2 == null) {
                return;
            }
            Log.w(str, str2);
        }
    }

    public static void debug(String str, String str2) {
        if (isLoggable(str)) {
            str = formatTag(str);
            if (str2 == null) {
                return;
            }
            int i = 0;
            if (str2.length() > 4000) {
                while (str2.length() > 4000 && i <= 4) {
                    Log.d(str, str2.substring(0, 4000));
                    str2 = str2.substring(4000);
                    i++;
                }
            }
            Log.d(str, str2);
        }
    }

    public static void debugWithThrowable(String str, String str2, Throwable th) {
        if (isLoggable(str)) {
            str = formatTag(str);
            if (str2 == null) {
                return;
            }
            Log.d(str, str2, th);
        }
    }

    /**
     * An empty or null tag becomes "ygsdk_DEBUGGING". A tag that already starts with the prefix is
     * kept as is, so the prefix is never doubled.
     */
    private static String formatTag(String str) {
        String str2 = "ygsdk_DEBUGGING";
        if (TextUtils.isEmpty(str)) {
            return str2;
        }
        if (str.startsWith("ygsdk")) {
            return str;
        }
        return "ygsdk_" + str;
    }

    /**
     * A true result from isAllowed suppresses output. This is the inverse of what the name reads
     * like.
     */
    private static boolean isLoggable(String str) {
        return debugEnabled && !LogConfig.getInstance().isAllowed(str);
    }

    public static void logBanner(String str, String str2) {
        info(str, "================================================================================");
        info(str, "==");
        info(str, "==" + str2);
        info(str, "==");
        info(str, "================================================================================");
    }

    public static void logWarnBanner(String str, String str2) {
        warn(str, "================================================================================");
        warn(str, "==");
        warn(str, "==" + str2);
        warn(str, "==");
        warn(str, "================================================================================");
    }

    public static LogFileWriter taggedLogger(@Nullable String str) {
        return new LogFileWriter(str);
    }

    /**
     * A null message prints the stack trace instead of a blank error. Unlike the other methods,
     * the raw tag is passed on, and error() formats it.
     */
    public static void logException(String str, Throwable th) {
        if (isLoggable(str)) {
            String th2 = th.getMessage();
            if (th2 == null) {
                th.printStackTrace();
            } else {
                error(str, th2);
            }
        }
    }

    /**
     * Same as debug() but allows up to 9 full chunks. For example, 40000 chars logs 9 x 4000 plus
     * a final 4000.
     */
    public static void logLongDebug(String str, String str2) {
        if (isLoggable(str)) {
            str = formatTag(str);
            if (str2 == null) {
                return;
            }
            int i = 0;
            if (str2.length() > 4000) {
                while (str2.length() > 4000 && i <= 8) {
                    Log.d(str, str2.substring(0, 4000));
                    str2 = str2.substring(4000);
                    i++;
                }
            }
            Log.d(str, str2);
        }
    }

    public static void logLongVerbose(String str, String str2) {
        if (isLoggable(str)) {
            str = formatTag(str);
            if (str2 == null) {
                return;
            }
            int i = 0;
            if (str2.length() > 4000) {
                while (str2.length() > 4000 && i <= 4) {
                    Log.v(str, str2.substring(0, 4000));
                    str2 = str2.substring(4000);
                    i++;
                }
            }
            Log.v(str, str2);
        }
    }
}
