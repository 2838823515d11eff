/*
 * Assembles image-loading components from Universal Image Loader types and local classes. These
 * are a memory cache sized from the device heap, a disk cache that falls back from size-limited to
 * unlimited, name and key generators, a downloader and executors. All methods are static. The only
 * shared state is the pool counter inside NamedThreadFactory, which numbers every factory the
 * executor builders create.
 */
package unnamed;

import android.annotation.TargetApi;
import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Build;

import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.assist.deque.LIFOLinkedBlockingDeque;
import com.nostra13.universalimageloader.core.download.ImageDownloader;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class ImageLoaderFactory {

    public static ImageCache createLruMemoryCache(Context context, int memoryCacheSize) {
        // A size of 0 means derive it as one eighth of the per-app heap class in megabytes. For
        // example, a memory class of 64 gives 1024 * 1024 * 64 / 8 = 8388608 bytes. On API 11 or
        // later, the large-heap class is used instead when the manifest requests a large heap.
        if (memoryCacheSize == 0) {
            ActivityManager am = ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE));
            int memoryClass = am.getMemoryClass();
            if (isHoneycombOrLater() && isLargeHeap(context)) {
                memoryClass = largeMemoryClass(am);
            }
            memoryCacheSize = 1024 * 1024 * memoryClass / 8;
        }
        return new LruImageCache(memoryCacheSize);
    }

    @TargetApi(11)
    private static boolean isLargeHeap(Context context) {
        return (context.getApplicationInfo().flags & ApplicationInfo.FLAG_LARGE_HEAP) != 0;
    }

    @TargetApi(11)
    private static int largeMemoryClass(ActivityManager am) {
        return am.getLargeMemoryClass();
    }

    private static ThreadFactory createThreadFactory(int threadPriority, String threadNamePrefix) {
        return new NamedThreadFactory(threadPriority, threadNamePrefix);
    }

    public static StringTransformer createFileNameGenerator() {
        return new DefaultFileNameGenerator();
    }

    public static class NamedThreadFactory implements ThreadFactory {

        /**
         * Shared by all factories, so each new factory takes the next pool number. threadInstance
         * numbers the threads within one factory, giving names like prefix1-thread-1 and
         * prefix1-thread-2.
         */
        static private final AtomicInteger theInstance = new AtomicInteger(1);

        private final AtomicInteger threadInstance = new AtomicInteger(1);
        private final int priority;
        private final ThreadGroup group;
        private final String namePrefix;

        /**
         * The first argument becomes the priority set on each created thread. The thread group is
         * taken from whichever thread constructs the factory.
         */
        public NamedThreadFactory(int theInstance, String namePrefix) {
            this.priority = theInstance;
            this.group = Thread.currentThread().getThreadGroup();
            this.namePrefix = namePrefix + NamedThreadFactory.theInstance.getAndIncrement() + "-thread-";
        }

        @Override
        public Thread newThread(Runnable r) {
            // A stack size of 0 lets the VM choose. The daemon flag inherited from the creating
            // thread is cleared, so pool threads are ordinary threads.
            Thread thread = new Thread(this.group, r, this.namePrefix + this.threadInstance.getAndIncrement(), 0);
            if (thread.isDaemon()) {
                thread.setDaemon(false);
            }
            thread.setPriority(this.priority);

            return thread;
        }
    }

    private static boolean isHoneycombOrLater() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB;
    }

    public static ImageDownloader createImageDownloader(Context context) {
        return new DefaultImageDownloader(context);
    }

    public static CacheKeyGenerator createCacheKeyGenerator() {
        return new DefaultCacheKeyGenerator();
    }

    public static FileResolver createDiskCache(Context context, StringTransformer fileNameGenerator, long diskCacheSize, int diskCacheFileCount) {
        File reserveCacheDir = getDiskCacheDirectory(context);
        // A positive size or file-count limit selects the size-limited cache. If building it
        // throws IOException, the error is logged and the unlimited cache below is returned
        // instead.
        if (diskCacheSize > 0 || diskCacheFileCount > 0) {
            File individualCacheDir = CacheDirectories.getLimitedCacheDir(context);
            try {
                return new SizeLimitedDiskCache(individualCacheDir, reserveCacheDir, fileNameGenerator, diskCacheSize, diskCacheFileCount);
            } catch (IOException e) {
                LogUtils.error(e);
            }
        }

        File individualCacheDir = CacheDirectories.getUnlimitedCacheDir(context);
        return new BasicDiskCache(individualCacheDir, reserveCacheDir, fileNameGenerator);
    }

    public static Executor createDefaultExecutor() {
        // Priority 5 equals Thread.NORM_PRIORITY. The cached pool creates threads on demand and
        // reuses idle ones.
        return Executors.newCachedThreadPool(createThreadFactory(5, ""));
    }

    private static File getDiskCacheDirectory(Context context) {
        File dir = CacheDirectories.getCacheDir(context, false);
        // If the uil-images subdirectory cannot be created, the parent cache directory itself
        // serves as the reserve.
        File reserveDir = new File(dir, "uil-images");
        if (!reserveDir.exists()) {
            if (!reserveDir.mkdir()) {
                reserveDir = dir;
            }
        }
        return reserveDir;
    }

    public static Executor createTaskExecutor(int numTasks, int threadPriority, QueueProcessingType tasksProcessingType) {
        boolean lifo = tasksProcessingType == QueueProcessingType.LIFO;
        // With LIFO the newest queued task runs first. Core and maximum size are both numTasks, so
        // the pool is fixed and the zero keep-alive never takes effect.
        BlockingQueue<Runnable> taskQueue = lifo ? new LIFOLinkedBlockingDeque<Runnable>() : new LinkedBlockingQueue<Runnable>();
        return new ThreadPoolExecutor(numTasks, numTasks, 0, TimeUnit.MILLISECONDS, taskQueue, createThreadFactory(threadPriority, ""));
    }

    public static BitmapLoader createMemoryCache(boolean str)
    {
        return new DefaultBitmapLoader(str);
    }
}
