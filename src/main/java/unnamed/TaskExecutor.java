/*
 * Process-wide singleton that runs submitted Runnables on one shared cached thread pool, which
 * makes threads as needed and reuses idle ones.
 */
package unnamed;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class TaskExecutor {

    private ExecutorService executor = Executors.newCachedThreadPool();

    public static TaskExecutor getInstance() {
        return Holder.getInstance();
    }

    public void execute(Runnable task) {
        executor.execute(task);
    }

    public static class Holder {

        private static final TaskExecutor INSTANCE = new TaskExecutor();

        private Holder() {
        }

        public static TaskExecutor getInstance() {
            return INSTANCE;
        }
    }
}
