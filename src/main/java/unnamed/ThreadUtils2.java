package unnamed;

import android.os.Handler;
import android.os.Looper;

public class ThreadUtils2 {

    private static Handler mainHandler;
    private static TaskQueue taskQueue;

    public static void runOnMainThread(Runnable task, boolean alwaysPost) {
        if (task == null) {
            return;
        }
        ensureMainHandler();
        if (Looper.myLooper() == Looper.getMainLooper() && !alwaysPost) {
            task.run();
        } else {
            mainHandler.post(task);
        }
    }

    public static void postToMainThreadDelayed(Runnable task, long delayMillis) {
        if (task == null) {
            return;
        }
        ensureMainHandler();
        mainHandler.postDelayed(task, delayMillis);
    }

    public static void removeFromMainThread(Runnable task) {
        if (task == null) {
            return;
        }
        ensureMainHandler();
        mainHandler.removeCallbacks(task);
    }

    private static synchronized void ensureMainHandler() {
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
    }

    public static void postTaskQuick(Runnable task) {
        postTask(task, true);
    }

    public static synchronized void addTask(Runnable task) {
        if (task == null) {
            return;
        }
        ensureTaskQueue();
        taskQueue.add(task);
    }

    public static void runOnMainThreadSafe(Runnable task) {
        runOnMainThread(task, true);
    }

    public static void runOnUiThread(Runnable task) {
        runOnMainThread(task, false);
    }

    private static synchronized void ensureTaskQueue() {
        if (taskQueue == null) {
            taskQueue = new TaskQueue();
            taskQueue.start();
        }
    }

    public static void postTaskDelayed(Runnable task, long delayMillis) {
        if (task == null) {
            return;
        }
        ensureTaskQueue();
        taskQueue.addDelayed(task, delayMillis);
    }

    public static void postIdle(Runnable task) {
        TaskExecutor.getInstance().execute(task);
    }

    public static void postTask(Runnable task, boolean useQuickQueue) {
        if (task == null) {
            return;
        }
        ensureTaskQueue();
        taskQueue.add(task, useQuickQueue);
    }
}
