/*
 * Runs BlockTask objects on the main thread, either one message per task or in timed batches,
 * while tasks flagged immediate go to a fixed pool of five threads. dispatch picks the route:
 * cancelled tasks execute on the caller's thread, immediate ones go to the pool, and the rest are
 * posted as MSG_RUN or, when drainDelay is above 0 and no flush is requested, queued in pending.
 * drainPending moves up to batchSize tasks into active and posts them as one MSG_DRAIN after
 * drainDelay milliseconds. The handler runs that batch, clears active and drains again. pending
 * and active are guarded by lock, and all callers share one instance.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.ArrayList;
import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * 在主线程分发任务；drainDelay > 0 时按 batchSize 分批延迟执行。
 */
public class TaskDispatcher {

    public static final int DEFAULT_DELAY;
    public static final int DEFAULT_BATCH;
    public static final int MSG_RUN;
    public static final int MSG_DRAIN;

    static {
        DEFAULT_DELAY = 10;
        DEFAULT_BATCH = 5;
        MSG_RUN = 1;
        MSG_DRAIN = 2;
    }

    private final ArrayList<BlockTask> active;
    private final LinkedBlockingQueue<BlockTask> pending;
    private final Handler handler;
    private final Object lock = new Object();
    private static final Executor EXECUTOR = ExecutorFactory.newFixedExecutor(5, "BlockCompleted");

    /**
     * Read on every dispatch and drain, so changes take effect on the next call; a value of 0 or
     * less turns batching off.
     */
    public static int drainDelay = DEFAULT_DELAY;
    public static int batchSize = DEFAULT_BATCH;

    private void postMessage(BlockTask task) {
        handler.sendMessage(handler.obtainMessage(MSG_RUN, task));
    }

    public static boolean tryRunImmediately(BlockTask task) {
        return runIfReady(task);
    }

    private static boolean runIfReady(BlockTask task) {
        // Immediate tasks run on the five-thread pool, not on the main thread.
        if (task.isImmediate()) {
            EXECUTOR.execute(new Runnable() {
                @Override
                public void run() {
                    task.execute();
                }
            });
            return true;
        }
        return false;
    }

    private TaskDispatcher() {
        this.active = new ArrayList<>();
        // Bound to the main looper, so every MSG_RUN and MSG_DRAIN is handled on the main thread,
        // whichever thread posted it.
        this.handler = new Handler(Looper.getMainLooper(), new DispatchCallback());
        this.pending = new LinkedBlockingQueue<>();
    }

    public static TaskDispatcher getInstance() {
        return TaskDispatcher.SingletonHolder.getInstance();
    }

    private void enqueue(BlockTask task) {
        synchronized (this.lock) {
            this.pending.offer(task);
        }
        drainPending();
    }

    private void drainPending() {
        boolean hasActive = false;
        boolean hasPending = false;
        int delay;
        synchronized (this.lock) {
            hasActive = !active.isEmpty();
            hasPending = !pending.isEmpty();
            // Returns while a batch is still in active, so no second MSG_DRAIN is posted until the
            // handler has cleared the current one.
            if (hasActive || !hasPending) {
                return;
            }
            if (isDelayEnabled()) {
                delay = drainDelay;
                // Example: with 12 pending, batchSize 5 and drainDelay 10, batches of 5, 5 and 2
                // run, each 10 ms after the previous batch finishes.
                int batchSize = Math.min(pending.size(), TaskDispatcher.batchSize);
                for (int i = 0; i < batchSize; i++) {
                    active.add(pending.remove());
                }
            } else {
                delay = 0;
                // With batching off, the whole queue moves at once and is posted with no delay.
                this.pending.drainTo(this.active);
            }
        }
        // The message carries the active list itself, not a copy; runBatch clears it, and that is
        // what lets the next drainPending proceed.
        Message message = handler.obtainMessage(MSG_DRAIN, active);
        handler.sendMessageDelayed(message, delay);
    }

    public static void drainNow(TaskDispatcher dispatcher) {
        dispatcher.drainPending();
    }

    private static final class SingletonHolder {

        private final static TaskDispatcher INSTANCE = new TaskDispatcher();

        public static TaskDispatcher getInstance() {
            return INSTANCE;
        }
    }

    public static boolean isDelayEnabled() {
        return drainDelay > 0;
    }

    public void dispatch(BlockTask task, boolean flush) {
        // Cancelled tasks are executed at once on the caller's thread and skip every queue.
        if (task.isCancelled()) {
            task.execute();
            return;
        }
        if (runIfReady(task)) {
            return;
        }
        // If batching is now off but tasks remain in pending, they are posted first, in queue
        // order, so they run before the new task.
        if (!isDelayEnabled() && !this.pending.isEmpty()) {
            synchronized (this.lock) {
                if (!pending.isEmpty()) {
                    for (BlockTask pendingTask : pending) {
                        postMessage(pendingTask);
                    }
                }
                pending.clear();
            }
        }
        // flush set to true bypasses batching even when it is enabled.
        if (isDelayEnabled() && !flush) {
            enqueue(task);
        } else {
            postMessage(task);
        }
    }

    public void submit(BlockTask task) {
        dispatch(task, false);
    }

    public static class DispatchCallback implements Handler.Callback {

        private void runBatch(ArrayList<BlockTask> tasks) {
            for (BlockTask task : tasks) {
                // Immediate tasks inside a batch still go to the pool.
                if (TaskDispatcher.tryRunImmediately(task)) {
                    continue;
                }
                task.execute();
            }
            tasks.clear();
        }

        private DispatchCallback() {
        }

        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == MSG_RUN) {
                BlockTask task = (BlockTask) msg.obj;
                task.execute();
            } else if (msg.what == MSG_DRAIN) {
                ArrayList<BlockTask> tasks = (ArrayList<BlockTask>) msg.obj;
                runBatch(tasks);
                // Starts the next batch, which is possible because active was just cleared.
                TaskDispatcher.drainNow(TaskDispatcher.getInstance());
            }
            return true;
        }
    }
}
