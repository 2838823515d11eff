/*
 * Wraps android.util.Log so each call first asks the shared LogConfig whether its priority may
 * print, then builds the tag through buildTag. Each level has three overloads: plain, with a
 * caller object whose class and calling method go into the tag, and with a Throwable that Log
 * prints after the message. Filtered calls print nothing.
 */
package unnamed;

import android.util.Log;

/**
 * The LEVEL_ values equal Log.VERBOSE through Log.ASSERT, so they can go straight to println or
 * isLoggable.
 */
public final class Logger2 {
    /**
     * Priority constant for the println method; increasing severity.
     */
    public static final int LEVEL_VERBOSE = 2;
    /**
     * Priority constant for the println method; increasing severity.
     */
    public static final int LEVEL_DEBUG = 3;
    /**
     * Priority constant for the println method; increasing severity.
     */
    public static final int LEVEL_INFO = 4;
    /**
     * Priority constant for the println method; increasing severity.
     */
    public static final int LEVEL_WARN = 5;
    /**
     * Priority constant for the println method; increasing severity.
     */
    public static final int LEVEL_ERROR = 6;
    /**
     * Priority constant for the println method; increasing severity.
     */
    public static final int LEVEL_ASSERT = 7;

    public static final String TAG_PREFIX = StringDecoder.decode(new byte[]{}, new byte[]{});
    /**
     * The one shared LogConfig; every logging method gates on its shouldLog and both enabled
     * queries forward to its isEnabled.
     */
    private static LogConfig config = new LogConfig();

    // config forwarding
    public static final boolean isLoggingEnabled() {
        return config.isEnabled();
    }

    public static final boolean isEnabled() {
        return config.isEnabled();
    }

    // logging methods
    public static final void verbose(String tag, String msg) {
        if (config.shouldLog(LEVEL_VERBOSE)) {
            Log.v(buildTag(tag, null), msg);
        }
    }

    /**
     * The caller object supplies the class name, while the method name comes from the stack, so
     * passing some other object mixes two sources.
     */
    public static final void verbose(String tag, String msg, Object caller) {
        if (config.shouldLog(LEVEL_VERBOSE)) {
            Log.v(buildTag(tag, caller), msg);
        }
    }

    /**
     * Throwable overloads pass a null caller, so their tag is only the leading string plus the
     * sub-tag.
     */
    public static final void verbose(String tag, String msg, Throwable t) {
        if (config.shouldLog(LEVEL_VERBOSE)) {
            Log.v(buildTag(tag, null), msg, t);
        }
    }

    public static final void debug(String tag, String msg) {
        if (config.shouldLog(LEVEL_DEBUG)) {
            Log.d(buildTag(tag, null), msg);
        }
    }

    public static final void debug(String tag, String msg, Object caller) {
        if (config.shouldLog(LEVEL_DEBUG)) {
            Log.d(buildTag(tag, caller), msg);
        }
    }

    public static final void debug(String tag, String msg, Throwable t) {
        if (config.shouldLog(LEVEL_DEBUG)) {
            Log.d(buildTag(tag, null), msg, t);
        }
    }

    public static final void info(String tag, String msg) {
        if (config.shouldLog(LEVEL_INFO)) {
            Log.i(buildTag(tag, null), msg);
        }
    }

    public static final void info(String tag, String msg, Object caller) {
        if (config.shouldLog(LEVEL_INFO)) {
            Log.i(buildTag(tag, caller), msg);
        }
    }

    public static final void info(String tag, String msg, Throwable t) {
        if (config.shouldLog(LEVEL_INFO)) {
            Log.i(buildTag(tag, null), msg, t);
        }
    }

    public static final void warn(String tag, String msg) {
        if (config.shouldLog(LEVEL_WARN)) {
            Log.w(buildTag(tag, null), msg);
        }
    }

    public static final void warn(String tag, String msg, Object caller) {
        if (config.shouldLog(LEVEL_WARN)) {
            Log.w(buildTag(tag, caller), msg);
        }
    }

    public static final void warn(String tag, String msg, Throwable t) {
        if (config.shouldLog(LEVEL_WARN)) {
            Log.w(buildTag(tag, null), msg, t);
        }
    }

    public static final void error(String tag, String msg) {
        if (config.shouldLog(LEVEL_ERROR)) {
            Log.e(buildTag(tag, null), msg);
        }
    }

    public static final void error(String tag, String msg, Object caller) {
        if (config.shouldLog(LEVEL_ERROR)) {
            Log.e(buildTag(tag, caller), msg);
        }
    }

    public static final void error(String tag, String msg, Throwable t) {
        if (config.shouldLog(LEVEL_ERROR)) {
            Log.e(buildTag(tag, null), msg, t);
        }
    }

    /**
     * Accepts any priority, not just the LEVEL_ values; returns the byte count from Log.println
     * when printed and -1 when config filters it out.
     */
    public static final int println(int priority, String tag, String msg) {
        if (config.shouldLog(priority)) {
            return Log.println(priority, buildTag(tag, null), msg);
        }
        return -1;
    }

    // pass-through methods
    public static final String getStackTraceString(Throwable tr) {
        return Log.getStackTraceString(tr);
    }

    public static final boolean isLoggable(String tag, int level) {
        return Log.isLoggable(tag, level);
    }

    /**
     * Builds the tag as a leading string, then, for a non-null caller, class name, separator,
     * method name, separator, and finally subTag.
     */
    private static final String buildTag(String subTag, Object caller) {
        String tag = StringDecoder.decode(new byte[]{}, new byte[]{});
        // A throw inside the try, such as a stack shallower than three frames, skips the remaining
        // appends, subTag included, and returns what was built so far.
        try {
            if (caller != null) {
                String className = caller.getClass().getName();
                tag += className;
                tag += StringDecoder.decode(new byte[]{}, new byte[]{});
                // Frame 0 is buildTag and frame 1 the public logging method, so frame 2 is the
                // code that called Logger2: Foo.bar calling debug yields bar.
                String methodName = new Exception().getStackTrace()[2].getMethodName();
                tag += methodName;
                tag += StringDecoder.decode(new byte[]{}, new byte[]{});
            }
            // A null subTag is appended as the text null.
            tag += subTag;
        } catch (Exception e) {
            // ignore
        }
        return tag;
    }
}
