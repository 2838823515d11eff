package unnamed;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** The app's background executor for work that must leave the main thread. */
public class AppExecutors {
    /**
     * A cached pool: tasks never wait in a queue. An idle thread is reused or a new one is made,
     * so a long task doesn't hold up others.
     */
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

    public static void execute(Runnable runnable) {
        EXECUTOR.execute(runnable);
    }

    private static final AppExecutors INSTANCE = new AppExecutors();

    public static AppExecutors getInstance() {
        return INSTANCE;
    }
}
