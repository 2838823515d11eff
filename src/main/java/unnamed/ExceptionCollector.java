package unnamed;

import android.content.Context;

/** Logs the exceptions the app does not catch, then lets the previous handler deal with them. */
public class ExceptionCollector {
    private static boolean installed;

    public static synchronized void init(Context context) {
        // Later calls return here, so the handler never wraps itself and crashes are not logged
        // twice.
        if (installed) {
            return;
        }
        installed = true;
        final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((thread, error) -> {
            YgLog.error("ygsdk_CRASH", thread.getName() + ": " + error);
            // Passing on keeps the previous crash handling; with no previous handler, nothing more
            // is done here.
            if (previous != null) {
                previous.uncaughtException(thread, error);
            }
        });
    }
}
