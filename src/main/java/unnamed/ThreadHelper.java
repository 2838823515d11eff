package unnamed;

import android.os.Handler;
import android.os.Looper;

/** Runs the ad pools' work on the main thread. */
public class ThreadHelper {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void runOnMainThread(Runnable runnable) {
        // Already on the main thread, so the runnable runs now, before the caller goes on.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            MAIN.post(runnable);
        }
    }

    /**
     * Always posts, even from the main thread, so the runnable runs after the current message.
     */
    public static void postToMainThread(Runnable runnable) {
        MAIN.post(runnable);
    }

    /** Posts to the main thread, or runs on the background executor when mainThread is false. */
    public static void post(Runnable runnable, boolean background) {
        if (background) {
            AppExecutors.execute(runnable);
        } else {
            MAIN.post(runnable);
        }
    }
}
