/*
 * Spreads Runnables over two HandlerThreads. Each post goes to whichever handler has the fewest
 * queued-but-undispatched messages. CountingHandler keeps that count: it rises when a message is
 * sent and falls after it is dispatched. startThreads must run before any post or removal, because
 * those methods read the handlers it creates.
 */
package unnamed;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

public class TaskQueue {

    private static final int POOL_SIZE = 2;
    private static final String THREAD_NAME_PREFIX = StringDecoder.decode(new byte[]{

    }, new byte[]{

    });

    private final CountingHandler[] handlers = new CountingHandler[POOL_SIZE];

    /**
     * Linear scan where ties keep the earlier handler. Pending counts [3, 1] pick handler 1, and
     * [2, 2] pick handler 0.
     */
    private CountingHandler leastBusyHandler() {
        if (handlers.length <= 0) return null;

        CountingHandler result = handlers[0];
        for (CountingHandler handler : handlers) {
            if (CountingHandler.getPendingCount(handler) < CountingHandler.getPendingCount(result)) {
                result = handler;
            }
        }
        return result;
    }

    public void postDelayed(Runnable runnable, long delay) {
        if (runnable == null) {
            return;
        }
        Handler handler = leastBusyHandler();
        if (handler != null) {
            handler.postDelayed(runnable, delay);
        }
    }

    public void removeCallbacks(Runnable runnable) {
        if (runnable == null) {
            return;
        }

        // The queue does not record which handler received a runnable, so the runnable is removed
        // from every handler.
        for (Handler handler : handlers) {
            handler.removeCallbacks(runnable);
        }
    }

    public void startThreads() {
        HandlerThread thread;
        for (int i = 0; i < handlers.length; i++) {
            thread = new HandlerThread(StringDecoder.decode(new byte[]{

            }, new byte[]{

            }) + i);
            thread.start();
            // getLooper waits until the new thread's looper is ready. Each thread is named with a
            // decoded prefix plus its index.
            handlers[i] = new CountingHandler(thread.getLooper());
        }
    }

    public void postRunnable(Runnable runnable, boolean delayed) {
        if (runnable == null) {
            return;
        }

        Handler handler = leastBusyHandler();
        if (handler != null) {
            // Runs inline only when the caller is already on the chosen handler's thread and
            // delayed is false. Otherwise the runnable is queued. The delayed flag forces queueing
            // but adds no delay time.
            if (Looper.myLooper() == handler.getLooper() && !delayed) {
                runnable.run();
            } else {
                handler.post(runnable);
            }
        }
    }

    public void post(Runnable runnable) {
        postRunnable(runnable, false);
    }

    /**
     * Convenience Counting Handler.
     */
    public static class CountingHandler extends android.os.Handler {

        private int pendingCount = 0;

        public CountingHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void dispatchMessage(Message msg) {
            super.dispatchMessage(msg);
            // The count drops after dispatch, so a message still counts as pending while it runs.
            pendingCount--;
        }

        @Override
        public boolean sendMessageAtTime(Message msg, long uptimeMillis) {
            // Handler's post and postDelayed both go through sendMessageAtTime, so every queued
            // runnable is counted here.
            pendingCount++;
            return super.sendMessageAtTime(msg, uptimeMillis);
        }

        public static int getPendingCount(CountingHandler handler) {
            return handler.pendingCount;
        }

    }
}
