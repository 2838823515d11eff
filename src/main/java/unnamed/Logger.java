/*
 * Offers two independent logging paths over android.util.Log. The first (info, error, warn, debug
 * and their variants) writes under a "ygsdk"-prefixed tag only while debugEnabled is set and
 * LogManager's isAllowed returns false for the tag. It splits long messages into 4000-character
 * pieces and can append lines to a test log file. The second (logDebug, logVerbose, logInfo,
 * logWarning, logError) writes when logLevel or Log.isLoggable permits and hands each call that
 * passes its null checks to logInterceptor. The two paths share no state.
 */
package unnamed;

import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.Nullable;

public class Logger {
    private static final String TAG_PREFIX = "ygsdk";
    /**
     * Off by default, so the prefixed family writes nothing until setDebugEnabled(true).
     */
    private static boolean debugEnabled;
    public static final int MAX_SEGMENT_LENGTH = 4000;
    public static final int MAX_SEGMENTS = 4;

    public static void info(String tag, String message) {
        // Logs to logcat only, never to the test file.
        infoWithUpload(tag, message, false);
    }

    public static void setDebugEnabled(boolean enabled) {
        debugEnabled = enabled;
    }

    public static void infoWithUpload(String tag, String message, boolean upload) {
        if (isLoggable(tag)) {
            tag = formatTag(tag);
            if (message == null) {
                return;
            }
            // Up to five full 4000-character chunks are written while i runs 0 to 4, then the rest
            // goes out in one call whatever its length: a 25000-character message gives five
            // chunks and a final 5000-character call.
            int i = 0;
            if (message.length() > MAX_SEGMENT_LENGTH) {
                while (message.length() > MAX_SEGMENT_LENGTH && i <= 4) {
                    Log.i(tag, message.substring(0, MAX_SEGMENT_LENGTH));
                    message = message.substring(MAX_SEGMENT_LENGTH);
                    i++;
                }
            }
            Log.i(tag, message);
            // When upload is true the final piece is also appended to the test log file. Earlier
            // chunks only reach logcat.
            if (upload) {
                FileLogger.appendLine(SdkConstants2.StoragePaths.LOG_TEST_FILE, "I/" + tag + ":" + message + "\r\n");
            }
        }
    }

    public static void error(String tag, String message) {
        errorWithUpload(tag, message, false);
    }

    /**
     * No chunking here, so a long error message goes to Log.e as one call.
     */
    public static void errorWithUpload(String tag, String message, boolean upload) {
        if (isLoggable(tag)) {
            tag = formatTag(tag);
            if (message == null) {
                return;
            }
            Log.e(tag, message);
            if (upload) {
                FileLogger.appendLine(SdkConstants2.StoragePaths.LOG_TEST_FILE, "E/" + tag + ":" + message + "\r\n");
            }
        }
    }

    public static boolean isDebugEnabled() {
        return debugEnabled;
    }

    public static void warn(String tag, String message) {
        // Writes one call whatever the length and has no upload option.
        if (isLoggable(tag)) {
            tag = formatTag(tag);
            if (message == null) {
                return;
            }
            Log.w(tag, message);
        }
    }

    public static void debug(String tag, String message) {
        if (isLoggable(tag)) {
            tag = formatTag(tag);
            if (message == null) {
                return;
            }
            int i = 0;
            if (message.length() > MAX_SEGMENT_LENGTH) {
                while (message.length() > MAX_SEGMENT_LENGTH && i <= 4) {
                    Log.d(tag, message.substring(0, MAX_SEGMENT_LENGTH));
                    message = message.substring(MAX_SEGMENT_LENGTH);
                    i++;
                }
            }
            Log.d(tag, message);
        }
    }

    public static void debugWithThrowable(String tag, String message, Throwable throwable) {
        if (isLoggable(tag)) {
            tag = formatTag(tag);
            if (message == null) {
                return;
            }
            // A null message suppresses the line even when a throwable is given, unlike the
            // level-based overloads.
            Log.d(tag, message, throwable);
        }
    }

    private static String formatTag(String tag) {
        // Null or empty tags become "ygsdk_DEBUGGING"; "net" becomes "ygsdk_net", while any tag
        // already starting with "ygsdk" is kept as is.
        if (TextUtils.isEmpty(tag)) {
            return TAG_PREFIX + "_DEBUGGING";
        }
        if (tag.startsWith(TAG_PREFIX)) {
            return tag;
        }
        return TAG_PREFIX + "_" + tag;
    }

    private static boolean isLoggable(String tag) {
        // Both conditions are needed: debugEnabled must be true and LogManager must report the
        // raw, unprefixed tag as not allowed.
        return debugEnabled && !LogManager.getInstance().isAllowed(tag);
    }

    public static void logBanner(String tag, String message) {
        // Each of the five lines goes through info and its checks separately.
        info(tag, "================================================================================");
        info(tag, "==");
        info(tag, "==" + message);
        info(tag, "==");
        info(tag, "================================================================================");
    }

    public static void logWarnBanner(String tag, String message) {
        warn(tag, "================================================================================");
        warn(tag, "==");
        warn(tag, "==" + message);
        warn(tag, "==");
        warn(tag, "================================================================================");
    }

    public static LogFileWriter taggedLogger(@Nullable String tag) {
        // A new LogFileWriter is made on every call; tag may be null.
        return new LogFileWriter(tag);
    }

    public static void logException(String tag, Throwable throwable) {
        if (isLoggable(tag)) {
            // With a null message the stack trace goes to standard error through printStackTrace
            // instead of logcat; otherwise only the message is logged, without the trace.
            String message = throwable.getMessage();
            if (message == null) {
                throwable.printStackTrace();
            } else {
                error(tag, message);
            }
        }
    }

    public static void logLongDebug(String tag, String message) {
        if (isLoggable(tag)) {
            tag = formatTag(tag);
            if (message == null) {
                return;
            }
            int i = 0;
            if (message.length() > MAX_SEGMENT_LENGTH) {
                // Same chunking as info but with i up to 8, so up to nine full chunks precede the
                // final call.
                while (message.length() > MAX_SEGMENT_LENGTH && i <= 8) {
                    Log.d(tag, message.substring(0, MAX_SEGMENT_LENGTH));
                    message = message.substring(MAX_SEGMENT_LENGTH);
                    i++;
                }
            }
            Log.d(tag, message);
        }
    }

    public static void logLongVerbose(String tag, String message) {
        if (isLoggable(tag)) {
            tag = formatTag(tag);
            if (message == null) {
                return;
            }
            int i = 0;
            if (message.length() > MAX_SEGMENT_LENGTH) {
                // Same five-chunk limit as info, at verbose priority.
                while (message.length() > MAX_SEGMENT_LENGTH && i <= 4) {
                    Log.v(tag, message.substring(0, MAX_SEGMENT_LENGTH));
                    message = message.substring(MAX_SEGMENT_LENGTH);
                    i++;
                }
            }
            Log.v(tag, message);
        }
    }


    public static final String defaultTag = "";
    /**
     * With the default ERROR level, debug, verbose, info and warning calls reach logcat only when
     * Log.isLoggable allows their tag.
     */
    public static int logLevel = Log.ERROR;
    /**
     * Called on every level-based log call that passes the null checks, whether or not logcat
     * output happened; the default discards everything.
     */
    public static LogInterceptor logInterceptor = new LogInterceptor() {
        @Override
        public void onLog(int level, final String tag, String msg, Throwable e) {
            // ignore
        }
    };

    /**
     * Log a debug message.
     *
     * @param message
     */
    public static void logDebug(String message) {
        logDebug(defaultTag, message);
    }

    /**
     * Log a debug message.
     *
     * @param tag
     * @param message
     */
    public static void logDebug(String tag, String message) {
        // A null message is dropped before the interceptor is reached, so this overload never
        // passes it a null message.
        if (message == null) {
            return;
        }

        tag += defaultTag;
        // Truncation happens before the level test, so Log.isLoggable and the interceptor both
        // receive the shortened tag.
        tag = truncateTag(tag);

        if (logLevel <= Log.DEBUG || Log.isLoggable(tag, Log.DEBUG)) {
            Log.d(tag, message);
        }

        // The interceptor runs even when logLevel and Log.isLoggable suppressed the logcat line.
        logInterceptor.onLog(Log.DEBUG, tag, message, null);
    }

    /**
     * Log a debug message with a throwable.
     *
     * @param tag
     * @param message
     * @param e
     */
    public static void logDebug(String tag, String message, Throwable e) {
        // A null message is accepted when a throwable is given, and the reverse.
        if ((message == null) && (e == null)) {
            return;
        }

        tag += defaultTag;
        tag = truncateTag(tag);

        if (logLevel <= Log.DEBUG || Log.isLoggable(tag, Log.DEBUG)) {
            Log.d(tag, message, e);
        }

        logInterceptor.onLog(Log.DEBUG, tag, message, e);
    }

    /**
     * Log a debug exception message.
     *
     * @param e
     */
    public static void logDebugException(Throwable e) {
        if (e == null) {
            return;
        }

        // e.getMessage() may be null; the three-argument overload still logs because e is
        // non-null.
        logDebug(defaultTag, e.getMessage(), e);
    }

    /**
     * Log a verbose message.
     *
     * @param message
     */
    public static void logVerbose(String message) {
        logVerbose(defaultTag, message);
    }

    /**
     * Log a verbose message.
     *
     * @param tag
     * @param message
     */
    public static void logVerbose(String tag, String message) {
        if (message == null) {
            return;
        }

        tag += defaultTag;
        tag = truncateTag(tag);

        if (logLevel <= Log.VERBOSE || Log.isLoggable(tag, Log.VERBOSE)) {
            Log.v(tag, message);
        }

        logInterceptor.onLog(Log.VERBOSE, tag, message, null);
    }

    /**
     * Log a verbose throwable.
     *
     * @param tag
     * @param message
     * @param e
     */
    public static void logVerbose(String tag, String message, Throwable e) {
        if ((message == null) && (e == null)) {
            return;
        }

        tag += defaultTag;
        tag = truncateTag(tag);

        if (logLevel <= Log.VERBOSE || Log.isLoggable(tag, Log.VERBOSE)) {
            Log.v(tag, message, e);
        }

        logInterceptor.onLog(Log.VERBOSE, tag, message, e);
    }

    /**
     * Log an error message.
     *
     * @param message
     */
    public static void logError(String message) {
        logError(defaultTag, message);
    }

    /**
     * Log an error message.
     *
     * @param tag
     * @param message
     */
    public static void logError(String tag, String message) {
        if (message == null) {
            return;
        }

        tag += defaultTag;

        // Unlike the other levels, error tags are not truncated and Log.isLoggable is not
        // consulted, so only logLevel decides whether logcat gets the line.
        if (logLevel <= Log.ERROR) {
            Log.e(tag, message);
        }

        logInterceptor.onLog(Log.ERROR, tag, message, null);
    }

    /**
     * Log an error throwable.
     *
     * @param tag
     * @param message
     * @param e
     */
    public static void logError(String tag, String message, Throwable e) {
        if ((message == null) && (e == null)) {
            return;
        }

        tag += defaultTag;

        if (logLevel <= Log.ERROR) {
            Log.e(tag, message, e);
        }

        logInterceptor.onLog(Log.ERROR, tag, message, e);
    }

    /**
     * Log an information message.
     *
     * @param message
     */
    public static void logInfo(String message) {
        logInfo(defaultTag, message);
    }

    /**
     * Log an information message.
     *
     * @param tag
     * @param message
     */
    public static void logInfo(String tag, String message) {
        if (message == null) {
            return;
        }

        tag += defaultTag;
        tag = truncateTag(tag);

        if (logLevel <= Log.INFO || Log.isLoggable(tag, Log.INFO)) {
            Log.i(tag, message);
        }

        logInterceptor.onLog(Log.INFO, tag, message, null);
    }

    /**
     * Log an information message.
     *
     * @param tag
     * @param message
     * @param e
     */
    public static void logInfo(String tag, String message, Throwable e) {
        if ((message == null) && (e == null)) {
            return;
        }

        tag += defaultTag;
        tag = truncateTag(tag);

        if (logLevel <= Log.INFO || Log.isLoggable(tag, Log.INFO)) {
            Log.i(tag, message, e);
        }

        logInterceptor.onLog(Log.INFO, tag, message, e);
    }

    /**
     * Log a warning message.
     *
     * @param message
     */
    public static void logWarning(String message) {
        logWarning(defaultTag, message);
    }

    /**
     * Log a warning message.
     *
     * @param tag
     * @param message
     */
    public static void logWarning(String tag, String message) {
        if (message == null) {
            return;
        }

        tag += defaultTag;
        tag = truncateTag(tag);

        if (logLevel <= Log.WARN || Log.isLoggable(tag, Log.WARN)) {
            Log.w(tag, message);
        }

        logInterceptor.onLog(Log.WARN, tag, message, null);
    }

    /**
     * Log a warning throwable.
     *
     * @param tag
     * @param message
     * @param e
     */
    public static void logWarning(String tag, String message, Throwable e) {
        if ((message == null) && (e == null)) {
            return;
        }

        tag += defaultTag;
        tag = truncateTag(tag);
        if (logLevel <= Log.WARN || Log.isLoggable(tag, Log.WARN)) {
            Log.w(tag, message, e);
        }

        logInterceptor.onLog(Log.WARN, tag, message, e);
    }

    /**
     * Returns the log level
     *
     * @return the log level
     */
    public static int getLogLevel() {
        return logLevel;
    }

    /**
     * Set the log level
     *
     * @param logLevel the log level to use
     */
    public static void setLogLevel(int logLevel) {
        // Log priorities rise from VERBOSE to ERROR, so a lower value lets more levels through;
        // setting Log.VERBOSE lets all five levels through.
        Logger.logLevel = logLevel;
    }

    public static void setLogInterceptor(LogInterceptor logInterceptor) {
        // Must not be null, since every level-based log call invokes it without a check.
        Logger.logInterceptor = logInterceptor;
    }

    /**
     * Used to if current is debug state.
     *
     * @return if true, debug state
     */
    public static boolean isDebugLevel() {
        // True for VERBOSE as well as DEBUG, since both are at or below Log.DEBUG.
        return logLevel <= Log.DEBUG;
    }


    /**
     * Throw an exception when in debug.
     *
     * @param text
     */
    public static void throwInDebug(String text) {
        // Throws only while isDebugLevel is true; otherwise the text is dropped without logging.
        if (isDebugLevel())
            throw new IllegalStateException(text);
    }

    /**
     * Log a call stack.
     * Use this for debug.
     *
     * @param tag
     * @param entries
     */
    public static void logCallStack(String tag, int entries) {
        // Throws and catches a fresh Exception to capture the current stack; the loop starts at 1
        // to skip logCallStack's own frame.
        try {
            //noinspection ThrowableInstanceNeverThrown
            throw new Exception();
        } catch (Exception e) {
            StackTraceElement[] trace = e.getStackTrace();
            StringBuilder sb = new StringBuilder();
            // entries counts that skipped frame too: entries = 5 yields at most four caller
            // frames, joined by newlines.
            for (int i = 1; i < Math.min(entries, trace.length); i++) {
                if (i > 1) sb.append('\n');
                sb.append(getSimpleClassName(trace[i].getClassName()))
                        .append(".").append(trace[i].getMethodName());
            }

            // Goes through logVerbose, so output needs the verbose level or a loggable tag.
            Logger.logVerbose(tag, sb.toString());
        }
    }


    private static String getSimpleClassName(String className) {
        // "a.b.Outer$Inner" becomes "Outer$Inner"; a name without dots is returned whole.
        int lastIndex = className.lastIndexOf('.');
        if (lastIndex < 0)
            return className;
        return className.substring(lastIndex + 1);
    }

    public interface LogInterceptor {

        public void onLog(int level, final String tag, String msg, Throwable e);
    }

    /**
     * Print the throwable and throw an exception in debug mode
     *
     * @param e throwable to report
     */
    public static void reportThrowable(Throwable e) {
        if (e == null)
            return;
        // The stack trace is always printed; at debug level the throwable is then rethrown wrapped
        // in a RuntimeException.
        e.printStackTrace();
        if (Logger.isDebugLevel())
            throw new RuntimeException("Error! Now in debug, we alert to you to correct it !", e);
    }

    // Tags are limited to 23 characters
    static private String truncateTag(String tag) {
        final int max = 23;
        // Example: the 29-character "ygsdk_network_request_handler" becomes
        // "ygsdk_network_request_h".
        return tag.length() > max ? tag.substring(0, max) : tag;
    }
}
