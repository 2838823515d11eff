/*
 * Builds Volley request queues and a shared thread pool for network work. getQueue and
 * getAsyncQueue each create and start one queue on first call, under the class lock, and return
 * that queue afterwards. The async queue hands response delivery to SERIAL_EXECUTOR, which feeds
 * callbacks one by one into THREAD_POOL.
 */
package unnamed;

import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.HttpStack;
import android.content.Context;

import com.android.volley.ExecutorDelivery;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.BaseHttpStack;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HurlStack;

import java.io.File;
import java.io.IOException;
import java.util.ArrayDeque;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class VolleyQueues {

    private static RequestQueue sQueue;

    private static RequestQueue sAsyncQueue;

    private static final int MIN_CONCURRENCY = 1;

    private static final int CPU_COUNT = Runtime.getRuntime().availableProcessors();

    private static final int CORE_POOL_SIZE = CPU_COUNT + 1;

    private static final int MAX_POOL_SIZE = CPU_COUNT * 2 + 1;

    /**
     * The atomic counter keeps names such as "NetWorker #1", "NetWorker #2" distinct when threads
     * start concurrently.
     */
    private static final ThreadFactory THREAD_FACTORY = new ThreadFactory() {
        private final AtomicInteger counter = new AtomicInteger(1);
        @Override
        public Thread newThread(Runnable r) {
            return new Thread(r, "NetWorker #" + counter.getAndIncrement());
        }
    };
    private static final BlockingQueue<Runnable> POOL_QUEUE = new LinkedBlockingQueue<>(128);

    public static final Executor SERIAL_EXECUTOR = new SerialExecutor();
    /**
     * With 4 processors the pool keeps 5 core threads and grows toward 9 only once the 128-slot
     * queue is full; extra threads end after 1 second idle, and a task arriving when both are full
     * is rejected by the default policy.
     */
    private static final Executor THREAD_POOL = new ThreadPoolExecutor(CORE_POOL_SIZE, MAX_POOL_SIZE,
            1, TimeUnit.SECONDS, POOL_QUEUE, THREAD_FACTORY);

    private static int sThreadCount = 3;

    private VolleyQueues() {

    }

    public static RequestQueue newRequestQueue(Context context, int threadCount) {
        File asynDir = new File(context.getCacheDir(), "volley_asyn");
        BaseHttpStack httpStack = new HurlStack();
        BasicNetwork network = new BasicNetwork(httpStack);
        // Listeners run in submission order on pool threads instead of Volley's default
        // main-thread delivery. Each call builds a new queue over the same "volley_asyn" cache
        // directory.
        RequestQueue queue = new RequestQueue(new DiskBasedCache(asynDir), network, threadCount, new ExecutorDelivery(SERIAL_EXECUTOR));
        queue.start();
        return queue;
    }

    private static RequestQueue createQueue(Context context) {
        BasicNetwork network = new BasicNetwork(new HurlStack());
        File cacheDir = new File(context.getCacheDir(), "volley");
        // Gives 4 dispatchers on 1 processor (MAX_POOL_SIZE 3), 5 on 2, and 6 on 3 or more.
        int threadCount = Math.min(6, Math.max(MAX_POOL_SIZE, 4));
        RequestQueue queue = new RequestQueue(new DiskBasedCache(cacheDir), network, threadCount);
        queue.start();
        return queue;
    }

    public static synchronized RequestQueue getQueue(Context context) {
        // The context is used only on the first call; later calls return the stored queue whatever
        // context they pass.
        if (sQueue == null) {
            sQueue = VolleyQueues.createQueue(context);
        }
        return sQueue;
    }

    public static synchronized RequestQueue getAsyncQueue(Context context) {
        if (sAsyncQueue == null) {
            sAsyncQueue = newRequestQueue(context, sThreadCount);
        }
        return sAsyncQueue;
    }

    public static Executor getExecutor() {
        return THREAD_POOL;
    }

    // Toggles a "check" file in the folder: deletes it if present, otherwise creates it.
    private static void probeCacheDir(final File cacheFolder) {
        ThreadUtils3.execute(() -> {
            File file = new File(cacheFolder, "check");
            if (file.exists()) {
                file.delete();
            } else {
                try {
                    file.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    // Runs submitted tasks one at a time, in order, on the shared thread pool.
    public static class SerialExecutor implements Executor {

        public final ArrayDeque<Runnable> mTasks = new ArrayDeque<>();
        public Runnable mActive;

        private SerialExecutor() { }

        @Override
        public synchronized void execute(final Runnable r) {
            mTasks.offer(new Runnable() {
                @Override
                public void run() {
                    try {
                        r.run();
                    } finally {
                        // In finally, so the next queued task starts even if this one throws.
                        scheduleNext();
                    }

                }
            });
            // mActive stays non-null while a task runs, so a new task only waits in the deque;
            // scheduleNext resets mActive to null once the deque is empty.
            if (mActive == null) {
                scheduleNext();
            }
        }

        public synchronized void scheduleNext() {
            if ((mActive = mTasks.poll()) != null) {
                getExecutor().execute(mActive);
            }
        }
    }
}
