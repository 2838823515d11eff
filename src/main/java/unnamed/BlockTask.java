package unnamed;

/** A task that TaskDispatcher runs on the main thread, or on its pool once the task is ready for that. */
public interface BlockTask {
    /** A cancelled task is run at once, where it is dispatched. */
    boolean isCancelled();

    /** The task runs on the dispatcher's pool instead of the main thread. */
    boolean isImmediate();

    /**
     * Runs the task's work, on the thread that isImmediate selects.
     */
    void execute();
}
