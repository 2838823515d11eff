package unnamed;

/** A check run on an attribution answer, answering true or false. */
public interface StartupTask {

    /**
     * The answer comes through the callback, not a return value, so a check may finish later.
     */
    void execute(RequestInfo2 context, BoolCallback callback);

    interface BoolCallback {
        void onResult(boolean value);
    }
}
