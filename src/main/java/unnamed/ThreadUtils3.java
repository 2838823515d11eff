/*
 * Static helpers that post work to the main looper or to one lazily created background
 * HandlerThread, or hand it to AppExecutors. Both handlers are created on first use under the
 * class lock, and null runnables are ignored. The remove methods act only once the matching
 * handler exists, so removing before anything was posted does nothing.
 */
package unnamed;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

public class ThreadUtils3 {

    private static HandlerThread backgroundThread;
    private static Handler backgroundHandler;

    private static Handler mainHandler;

    private static void ensureBackgroundHandler() {
        if (backgroundHandler == null) {
            synchronized (ThreadUtils3.class) {
                if (backgroundHandler == null) {
                    backgroundThread = new HandlerThread("com.fafa.sceneadsdk.thread.ThreadUtils");
                    // The thread is started before getLooper is called, because getLooper returns
                    // null for a thread that was never started.
                    backgroundThread.start();
                    backgroundHandler = new Handler(backgroundThread.getLooper());
                }
            }
        }
    }

    public static void postMainDelayed(Runnable runnable, long delay) {
        if (runnable == null) {
            return;
        }
        ensureMainHandler();
        mainHandler.postDelayed(runnable, delay);
    }

    public static void postBackgroundDelayed(Runnable runnable, long delay) {
        if (runnable == null) {
            return;
        }
        ensureBackgroundHandler();
        backgroundHandler.postDelayed(runnable, delay);
    }

    public static void removeBackgroundCallbacks(Runnable runnable) {
        if (runnable != null && backgroundHandler != null) {
            backgroundHandler.removeCallbacks(runnable);
        }
    }

    public static void removeMainCallbacks(Runnable runnable) {
        if (runnable != null && mainHandler != null) {
            mainHandler.removeCallbacks(runnable);
        }
    }

    public static void runOnMainThread(Runnable runnable) {
        runOnMainThread(runnable, true);
    }

    /**
     * With alwaysDelay false on the main thread the runnable runs at once; otherwise it is queued,
     * so with true even a main-thread caller returns before it runs.
     */
    public static void runOnMainThread(Runnable runnable, boolean alwaysDelay) {
        if (runnable == null) {
            return;
        }
        if (mainHandler == null) {
            synchronized (ThreadUtils3.class) {
                if (mainHandler == null) {
                    mainHandler = new Handler(Looper.getMainLooper());
                }
            }
        }
        // Compares loopers rather than threads; a thread without a looper yields null and counts
        // as not main.
        boolean mainThread = Looper.myLooper() == Looper.getMainLooper();
        if (mainThread && !alwaysDelay) {
            runnable.run();
        } else {
            mainHandler.post(runnable);
        }
    }

    /**
     * Static synchronized uses the same class lock as runOnMainThread, so both paths create at
     * most one main handler.
     */
    private synchronized static void ensureMainHandler() {
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
    }

    public static void execute(Runnable runnable) {
        if (runnable == null) {
            return;
        }
        AppExecutors.execute(runnable);
    }


    /** Posts to the main thread, also when called on it. */
    public static void postToMainThread(Runnable runnable) {
        runOnMainThread(runnable, true);
    }
}
