package unnamed;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/** Thread pools whose threads carry a name. */
public class ExecutorFactory {

    /** A pool of a fixed number of threads, named prefix-1, prefix-2, … */
    public static ExecutorService newFixedExecutor(int threads, final String prefix) {
        // One counter per pool, so each pool's names start at 1.
        final AtomicInteger count = new AtomicInteger();
        // Core and max sizes are equal and the queue is unbounded: there are never more than
        // threads threads, and extra tasks wait.
        return new ThreadPoolExecutor(threads, threads, 0L, TimeUnit.MILLISECONDS, new LinkedBlockingQueue<Runnable>(),
                runnable -> new Thread(runnable, prefix + "-" + count.incrementAndGet()));
    }
}
