/*
 * Static logging tagged "ygsdk_" plus the caller's simple class name. Errors and warnings always
 * go to logcat, while debug lines go there only when enabled or debugMode is set.
 */
package unnamed;

import android.util.Log;

/** The SDK's internal log of unexpected states (formatted messages, tagged with the reporting object). */
public class ErrorReporter {
    public static boolean debugMode;
    public static boolean enabled;

    public static void report(Object who, String format, Object... args) {
        Log.e(tag(who), String.format(format, args));
    }

    public static void log(Object who, String format, Object... args) {
        if (enabled || debugMode) {
            Log.d(tag(who), String.format(format, args));
        }
    }

    public static void warn(Object who, String format, Object... args) {
        Log.w(tag(who), String.format(format, args));
    }

    private static String tag(Object who) {
        // A null caller gives the bare "ygsdk_" tag; passing an AdPool instance gives
        // "ygsdk_AdPool".
        return "ygsdk_" + (who == null ? "" : who.getClass().getSimpleName());
    }
}
