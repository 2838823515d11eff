package unnamed;

import android.util.Log;

/**
 * Provide logger util. Used to debug.
 */
public class Logger {

    public static final String defaultTag = "";
    public static int logLevel = Log.ERROR;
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
        if (message == null) {
            return;
        }

        tag += defaultTag;
        tag = truncateTag(tag);

        if (logLevel <= Log.DEBUG || Log.isLoggable(tag, Log.DEBUG)) {
            Log.d(tag, message);
        }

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
        Logger.logLevel = logLevel;
    }

    public static void setLogInterceptor(LogInterceptor logInterceptor) {
        Logger.logInterceptor = logInterceptor;
    }

    /**
     * Used to if current is debug state.
     *
     * @return if true, debug state
     */
    public static boolean isDebugEnabled() {
        return logLevel <= Log.DEBUG;
    }


    /**
     * Throw an exception when in debug.
     *
     * @param text
     */
    public static void throwInDebug(String text) {
        if (isDebugEnabled())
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
        try {
            //noinspection ThrowableInstanceNeverThrown
            throw new Exception();
        } catch (Exception e) {
            StackTraceElement[] trace = e.getStackTrace();
            StringBuilder sb = new StringBuilder();
            for (int i = 1; i < Math.min(entries, trace.length); i++) {
                if (i > 1) sb.append('\n');
                sb.append(getSimpleClassName(trace[i].getClassName()))
                        .append(".").append(trace[i].getMethodName());
            }

            Logger.logVerbose(tag, sb.toString());
        }
    }


    private static String getSimpleClassName(String className) {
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
        e.printStackTrace();
        if (Logger.isDebugEnabled())
            throw new RuntimeException("Error! Now in debug, we alert to you to correct it !", e);
    }

    // Tags are limited to 23 characters
    static private String truncateTag(String tag) {
        final int max = 23;
        return tag.length() > max ? tag.substring(0, max) : tag;
    }

}
