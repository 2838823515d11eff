package unnamed;

import android.app.Application;

/**
 * Runs the work that waits for the attribution, and hands out the device's risk-control blackbox (the one the
 * attribution cache keeps; no risk-control SDK is in this build).
 */
public class ThreadDispatcher {
    private static Application application;

    public interface BlackBoxCallback {
        void onBlackBox(String blackBox);
    }

    public static void start(Application app) {
        application = app;
    }

    public static void dispatch(Runnable task) {
        // A null task is ignored rather than handed to the executor.
        if (task != null) {
            ThreadUtils3.execute(task);
        }
    }

    public static void fetchBlackBox(BlackBoxCallback callback) {
        // Answers at once, on the calling thread, with the cached value. The callback must not be
        // null.
        callback.onBlackBox(AttributionCache.getTongdunBlackbox());
    }
}
