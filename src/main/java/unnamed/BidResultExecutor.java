package unnamed;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** The single background thread on which a pool prepares its high-eCPM and bottom fills. */
public class BidResultExecutor {
    private static final BidResultExecutor INSTANCE = new BidResultExecutor();
    /**
     * One thread: tasks run one at a time in the order they are submitted. The executor is never
     * shut down.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    public static BidResultExecutor getInstance() {
        return INSTANCE;
    }

    public void execute(Runnable runnable) {
        executor.execute(runnable);
    }
}
