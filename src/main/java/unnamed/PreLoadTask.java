package unnamed;

/**
 * Lifecycle contract for a preload unit: start, stop, cancel, readiness check and release.
 */
public interface PreLoadTask {

    void start();

    void stop();

    void cancel();

    boolean isReady();

    Runnable getTask();

    void release();

    /** Called when every loader of the round failed. */
    default void onAllFailed() {
    }
}
