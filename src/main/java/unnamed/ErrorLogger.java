/*
 * Static wrapper around android.util.Log that formats a message and writes it under one tag. Every
 * public entry point funnels into printLog with a priority (3 debug, 4 info, 5 warn, 6 error);
 * logEnabled gates all output and debugEnabled additionally gates debug.
 */
package unnamed;

import android.util.Log;

public final class ErrorLogger {
    private static final String LOG_TAG = "";
    /**
     * Volatile so a flag change on one thread is seen by logging calls on others.
     */
    private static volatile boolean debugEnabled = false;
    private static volatile boolean logEnabled = true;

    private ErrorLogger() {
    }

    public static void setDebugEnabled(boolean enabled) {
        debugEnabled = enabled;
    }

    public static void setLogEnabled(boolean enabled) {
        logEnabled = enabled;
    }

    public static void logErrorWithCause(Throwable throwable, String method, Object... objects) {
        printLog(6, throwable, method, objects);
    }

    @Deprecated
    public static void disableLogging() {
        setLogEnabled(false);
    }

    @Deprecated
    public static void enableLogging() {
        setLogEnabled(true);
    }

    public static void logThrowable(Throwable throwable) {
        printLog(6, throwable, (String)null);
    }

    public static void warn(String method, Object... objects) {
        printLog(5, (Throwable)null, method, objects);
    }

    public static void logError(String method, Object... objects) {
        printLog(6, (Throwable)null, method, objects);
    }

    private static void printLog(int priority, Throwable throwable, String method, Object... objects) {
        if (logEnabled) {
            String buff = method;
            // Formatting runs only when arguments are given, so a bare message containing % is
            // printed as is.
            if (objects.length > 0) {
                buff = String.format(method, objects);
            }

            if (throwable != null) {
                if (buff == null) {
                    // logThrowable passes a null message and no arguments, so the text falls back
                    // to the throwable's message here.
                    buff = throwable.getMessage();
                }

                buff = String.format("", buff, Log.getStackTraceString(throwable));
            }

            Log.println(priority, LOG_TAG, buff);
        }

    }

    public static void debug(String method, Object... objects) {
        if (debugEnabled) {
            printLog(3, (Throwable)null, method, objects);
        }

    }

    public static void info(String method, Object... objects) {
        printLog(4, (Throwable)null, method, objects);
    }
}
