/*
 * Schedules Universal Image Loader load tasks and keeps shared loading state. submitLoadTask runs
 * on the distributor, checks the disk cache for the task's URI, and forwards the task to the
 * cached-images executor or the general executor. Before forwarding, it rebuilds any
 * engine-created executor that stop() shut down. The engine also maps view ids to their current
 * URI, hands out one ReentrantLock per URI, and lets pause and resume coordinate waiting threads
 * through pauseLock.
 */
package unnamed;

import com.nostra13.universalimageloader.core.imageaware.ImageAware;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.LoadAndDisplayImageTask;

import java.io.File;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.locks.ReentrantLock;

public class ImageLoaderEngine {

    public final ImageLoaderConfiguration configuration;

    private Executor taskExecutor;
    private Executor taskExecutorForCachedImages;
    private Executor taskDistributor;

    /**
     * Maps an ImageAware id to the URI last registered for it. Registering again for the same id
     * replaces the earlier URI.
     */
    private final Map<Integer, String> imageAwareUrls = Collections.synchronizedMap(new HashMap<Integer, String>());
    /**
     * Keys are weak, so an entry can disappear once its URI string is no longer strongly
     * referenced elsewhere. A later getUrlLock call then creates a fresh lock.
     */
    private final Map<String, ReentrantLock> urlLocks = new WeakHashMap<>();

    private final AtomicBoolean paused = new AtomicBoolean(false);
    private final AtomicBoolean networkDenied = new AtomicBoolean(false);
    /**
     * Read only through isCustomTaskExecutor. stop and resetExecutorsIfShutdown check the
     * configuration's flags instead.
     */
    private final AtomicBoolean customTaskExecutor = new AtomicBoolean(false);

    private final Object pauseLock = new Object();

    public ImageLoaderEngine(ImageLoaderConfiguration configuration) {
        this.configuration = configuration;

        taskExecutor = configuration.taskExecutor;
        taskExecutorForCachedImages = configuration.taskExecutorForCachedImages;

        // The distributor is always created here, never taken from the configuration, and stop()
        // does not shut it down.
        taskDistributor = ImageLoaderFactory.createDefaultExecutor();
    }

    private Executor createTaskExecutor() {
        return ImageLoaderFactory.createTaskExecutor(configuration.threadPoolSize, configuration.threadPriority,
                configuration.tasksProcessingType);
    }

    public static Executor getTaskExecutorForCachedImages(ImageLoaderEngine engine) {
        return engine.taskExecutorForCachedImages;
    }

    /**
     * Executors the configuration marks as custom are left untouched. Engine-created ones are cast
     * to ExecutorService and, if already shut down (for example after stop()), replaced through
     * createTaskExecutor using the configured pool size, priority and processing type.
     */
    private void resetExecutorsIfShutdown() {
        if (!configuration.customTaskExecutor && ((ExecutorService) taskExecutor).isShutdown()) {
            taskExecutor = createTaskExecutor();
        }
        if (!configuration.customTaskExecutorForCachedImages && ((ExecutorService) taskExecutorForCachedImages).isShutdown()) {
            taskExecutorForCachedImages = createTaskExecutor();
        }
    }

    public static Executor getTaskExecutor(ImageLoaderEngine engine) {
        return engine.taskExecutor;
    }

    /**
     * Static entry point used by the anonymous runnable in submitLoadTask to rebuild stopped
     * executors.
     */
    public static void ensureExecutorsReady(ImageLoaderEngine engine) {
        engine.resetExecutorsIfShutdown();
    }

    public boolean isNetworkDenied() {
        return networkDenied.get();
    }

    public AtomicBoolean getPausedFlag() {
        return paused;
    }

    /**
     * Executors are rebuilt first, so a PostProcessRunnable submitted after stop() still runs. It
     * always goes to the cached-images executor.
     */
    public void submitTask(PostProcessRunnable r) {
        resetExecutorsIfShutdown();
        taskExecutorForCachedImages.execute(r);
    }

    public void registerImageUrl(ImageAware imageAware, String uri) {
        int viewId = imageAware.getId();
        imageAwareUrls.put(viewId, uri);
    }

    public Object getPauseLock() {
        return pauseLock;
    }

    public boolean isCustomTaskExecutor() {
        return customTaskExecutor.get();
    }

    public void setNetworkDenied(boolean denied) {
        networkDenied.set(denied);
    }

    public void unregisterImageAware(ImageAware imageAware) {
        imageAwareUrls.remove(imageAware.getId());
    }

    public void setCustomTaskExecutor(boolean customTaskExecutor) {
        this.customTaskExecutor.set(customTaskExecutor);
    }

    public void submitLoadTask(final LoadAndDisplayImageTask task) {
        taskDistributor.execute(new Runnable() {
            @Override
            public void run() {
                File image = configuration.diskCache.get(task.getLoadingUri());
                // A cache entry whose file no longer exists counts as a miss, and the task goes to
                // the general executor.
                boolean isImageCachedOnDisk = image != null && image.exists();
                ImageLoaderEngine.ensureExecutorsReady(ImageLoaderEngine.this);
                // Images already on disk go to the cached-images executor
                if (isImageCachedOnDisk) {
                    ImageLoaderEngine.getTaskExecutorForCachedImages(ImageLoaderEngine.this).execute(task);
                } else {
                    ImageLoaderEngine.getTaskExecutor(ImageLoaderEngine.this).execute(task);
                }
            }
        });
    }

    /**
     * Returns the same lock for a URI while its entry survives. The first request for a URI
     * creates and stores the lock.
     */
    public ReentrantLock getUrlLock(String uri) {
        ReentrantLock lock = urlLocks.get(uri);
        if (lock == null) {
            lock = new ReentrantLock();
            urlLocks.put(uri, lock);
        }
        return lock;
    }

    public void pause() {
        paused.set(true);
    }

    public String getUrlForImageAware(ImageAware imageAware) {
        int viewId = imageAware.getId();
        return imageAwareUrls.get(viewId);
    }

    /**
     * The flag is cleared before notifyAll, so threads woken on pauseLock see the engine running.
     * notifyAll requires holding pauseLock.
     */
    public void resume() {
        paused.set(false);
        synchronized (pauseLock) {
            pauseLock.notifyAll();
        }
    }

    public void submitInternalTask(Runnable r) {
        taskDistributor.execute(r);
    }

    /**
     * Shuts down only engine-created executors. taskDistributor keeps running, so a later
     * submitLoadTask still runs and rebuilds the executors it forwards to. Clearing the maps drops
     * all view-to-URI entries and locks.
     */
    public void stop() {
        if (!configuration.customTaskExecutor) {
            ((ExecutorService) taskExecutor).shutdownNow();
        }
        if (!configuration.customTaskExecutorForCachedImages) {
            ((ExecutorService) taskExecutorForCachedImages).shutdownNow();
        }

        imageAwareUrls.clear();
        urlLocks.clear();
    }
}
