/*
 * Installs a process-wide crash handler that restarts the app and then passes the crash to the
 * handler captured at construction. restoreDefaultHandler puts the captured handler back.
 */
package unnamed;

import com.syvetor.basis.utils.ProcessPhoenix;

public class CrashHandler2 {

    private Thread.UncaughtExceptionHandler defaultHandler;
    private Thread.UncaughtExceptionHandler crashHandler;

    public CrashHandler2() {
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        crashHandler = (thread, throwable) -> {
            ProcessPhoenix.restart(AppHelper.getApplication());
            defaultHandler.uncaughtException(thread, throwable);
        };
    }

    public void restoreDefaultHandler() {
        if (defaultHandler != null) {
            Thread.setDefaultUncaughtExceptionHandler(defaultHandler);
        }
    }

    public void installHandler() {
        Thread.setDefaultUncaughtExceptionHandler(crashHandler);
    }
}
