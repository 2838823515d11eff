/*
 * Holds back runnables while any tag is held and runs them in order once the last tag is released,
 * and separately broadcasts an enabled flag to listeners. Tag and queue changes from enqueue,
 * addTag and releaseTag are posted through ThreadUtils2.runOnMainThread, while setEnabled notifies
 * listeners on the calling thread. Callers reach one shared instance through getInstance.
 */
package unnamed;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 *
 *
 * Holds tasks back while any tag is active and runs them once all tags have been released
 */
public class AdEventRouter
{

    private boolean enabled;

    private final List<Runnable> pendingTasks = new CopyOnWriteArrayList<>();

    /**
     * Each tag appears at most once because acquireTag skips duplicates, so a single releaseTag
     * frees it.
     */
    private final List<String> activeTags = new CopyOnWriteArrayList<>();

    private final List<ResultCallback7<Boolean>> listeners = new CopyOnWriteArrayList<>();

    public static AdEventRouter getInstance()
    {
        return InstanceHolder.get();
    }

    public static class InstanceHolder
    {

        private static final AdEventRouter INSTANCE = new AdEventRouter();

        private InstanceHolder()
        {
        }

        public static AdEventRouter get()
        {
            return INSTANCE;
        }
    }

    private AdEventRouter()
    {
    }

    /**
     * Once the tag list is empty, every pending task runs in queue order and the queue is then
     * cleared. Releasing an unknown tag also drains the queue when no tags remain. Example: with A
     * and B held, releasing A runs nothing and releasing B runs the queue.
     */
    private void removeTagAndRun(String tag)
    {
        activeTags.remove(tag);
        if (activeTags.isEmpty()) {
            for (Runnable runnable : pendingTasks) {
                StringDecoder.decode(new byte[] {},
                        new byte[] {});
                StringDecoder.decode(new byte[] {},
                        new byte[] {});
                runnable.run();
            }
            pendingTasks.clear();
        }
    }

    /**
     * A task runs at once when no tag is held or when its own tag is one of the held ones. With A
     * held, a task tagged A runs now and one tagged B waits.
     */
    private void runOrQueue(String tag, Runnable runnable)
    {
        if (!activeTags.isEmpty() && !activeTags.contains(tag)) {
            StringDecoder.decode(new byte[] {},
                    new byte[] {});
            String message = StringDecoder.decode(
                    new byte[] {},
                    new byte[] {}) + tag;
            pendingTasks.add(runnable);
        } else {
            runnable.run();
        }
    }

    private void acquireTag(String tag)
    {
        if (tag != null) {
            if (activeTags.contains(tag)) {
                return;
            }
            activeTags.add(tag);
        }
    }

    public void setEnabled(boolean enabled)
    {
        this.enabled = enabled;
        for (ResultCallback7<Boolean> listener : listeners) {
            listener.onResult(this.enabled);
        }
    }

    public void enqueue(final String tag, final Runnable runnable)
    {
        ThreadUtils2.runOnMainThread(() -> {
            runOrQueue(tag, runnable);
        }, false);
    }

    public void releaseTag(final String tag)
    {
        ThreadUtils2.runOnMainThread(() -> {
            removeTagAndRun(tag);
        }, false);
    }

    public void addListener(ResultCallback7<Boolean> listener)
    {
        if (listener != null) {
            listeners.add(listener);
        }
    }

    public void removeListener(ResultCallback7<Boolean> listener)
    {
        if (listener != null) {
            listeners.remove(listener);
        }
    }

    public void addTag(final String tag)
    {
        ThreadUtils2.runOnMainThread(() -> {
            acquireTag(tag);
        }, false);
    }

    public boolean isEnabled()
    {
        return enabled;
    }
}
