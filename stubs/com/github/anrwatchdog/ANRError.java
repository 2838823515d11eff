// Replacement for ANRWatchDog's ANRError (served, but its factories New/NewMainOnly are package-private there):
// an Error whose stack trace is the main thread's (and, with New, the other threads' named by the prefix) at
// the time the app stopped responding.
package com.github.anrwatchdog;

import android.os.Looper;

import java.util.Map;

public class ANRError extends Error {

    private ANRError(String message, Throwable cause) {
        super(message, cause);
    }

    private static Throwable threadTrace(Thread thread, Throwable cause) {
        Throwable t = new Throwable(thread.getName() + " (state = " + thread.getState() + ")", cause);
        t.setStackTrace(thread.getStackTrace());
        return t;
    }

    public static ANRError New(long duration, String prefix, boolean logThreadsWithoutStackTrace) {
        Thread main = Looper.getMainLooper().getThread();
        Throwable cause = null;
        // Other threads enter the cause chain in map order; ANRWatchDog's ANRError sorts them by
        // name after the main thread.
        for (Map.Entry<Thread, StackTraceElement[]> e : Thread.getAllStackTraces().entrySet()) {
            Thread t = e.getKey();
            boolean named = prefix != null && t.getName().startsWith(prefix);
            if (t != main && named && (logThreadsWithoutStackTrace || e.getValue().length > 0)) {
                cause = threadTrace(t, cause);
            }
        }
        ANRError error = new ANRError("Application Not Responding for at least " + duration + " ms.",
                threadTrace(main, cause));
        error.setStackTrace(main.getStackTrace());
        return error;
    }

    public static ANRError NewMainOnly(long duration) {
        Thread main = Looper.getMainLooper().getThread();
        ANRError error = new ANRError("Application Not Responding for at least " + duration + " ms.",
                threadTrace(main, null));
        error.setStackTrace(main.getStackTrace());
        return error;
    }
}
