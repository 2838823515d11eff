package unnamed;

import android.util.Log;

/** The scene-ad SDK's log: debug and info lines only while debugging, warnings and errors always. */
public final class YgLog {

    /**
     * Characters per piece, which keeps each piece under logcat's limit on the length of one
     * entry.
     */
    private static final int MAX_LINE = 3000;
    /**
     * Volatile so a switch made on any thread reaches every logging call.
     */
    private static volatile boolean debugEnabled;

    private YgLog() {
    }

    public static void setDebugEnabled(boolean enabled) {
        debugEnabled = enabled;
    }

    public static boolean isDebugEnabled() {
        return debugEnabled;
    }

    public static void debug(String tag, String message) {
        if (debugEnabled) {
            Log.d(tag, message);
        }
    }

    public static void debugWithThrowable(String tag, String message, Throwable throwable) {
        if (debugEnabled) {
            Log.d(tag, message, throwable);
        }
    }

    public static void info(String tag, String message) {
        if (debugEnabled) {
            Log.i(tag, message);
        }
    }

    /**
     * Logs only when both this flag and the debug switch are on.
     */
    public static void info(String tag, String message, boolean enabled) {
        if (enabled) {
            info(tag, message);
        }
    }

    /** An info line; the SDK would also upload it with its stats when asked to, which this build does not. */
    public static void infoWithUpload(String tag, String message, boolean upload) {
        info(tag, message);
    }

    public static void warn(String tag, String message) {
        // Warnings and errors are logged whatever the debug switch says.
        Log.w(tag, message);
    }

    public static void error(String tag, String message) {
        Log.e(tag, message);
    }

    public static void logException(String tag, Throwable throwable) {
        // The exception's text becomes the message, and the stack trace follows it.
        Log.e(tag, throwable.toString(), throwable);
    }

    /** A line that stands out in the log: the message between two rules. */
    public static void logBanner(String tag, String message) {
        debug(tag, "========================================");
        debug(tag, message);
        debug(tag, "========================================");
    }

    /** A message longer than one log line can hold, in pieces. */
    public static void logLongVerbose(String tag, String message) {
        if (!debugEnabled || message == null) {
            return;
        }
        for (int start = 0; start < message.length(); start += MAX_LINE) {
            // For example, 7000 characters are logged as pieces of 3000, 3000 and 1000.
            Log.v(tag, message.substring(start, Math.min(message.length(), start + MAX_LINE)));
        }
    }

    public static TaggedLogger taggedLogger(String fileName) {
        return new TaggedLogger(fileName);
    }
}
