/*
 * Tracks the loaders currently loading in one channel and caps how many may run at once.
 * tryAddLoader admits a loader only while the count is below maxConcurrency, then posts its start
 * to the main thread and records it. removeLoader later drops it, first by plain removal and then
 * by matching source id and position id. Both methods change the set under the write lock.
 */
package unnamed;

import android.text.TextUtils;

import com.talratra.guang.adcore.ad.loader.AdLoader;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

/**
 * 描述：控制并发数量的加载池
 */
public abstract class ConcurrentLoaderPool implements LoaderChannel {

    /**
     * Holds the loaders that are loading now; tryAddLoader and removeLoader change it under the
     * write lock.
     */
    public Set<AdLoader> loaders = new HashSet<>();

    public String logTag;

    public final ReadWriteLock lock = new ReentrantReadWriteLock();

    /**
     * This is 0 until setMaxConcurrency is called, so tryAddLoader turns away every loader before
     * then.
     */
    public int maxConcurrency;

    /**
     * Removes at most one entry whose source id and position id both match, even if it is a
     * different object; callers hold the write lock.
     */
    private void removeDuplicateLoader(AdLoader loader) {
        Iterator<AdLoader> its = loaders.iterator();
        while (its.hasNext()) {
            AdLoader adLoader = its.next();
            // 即相同类型的流还是能够加载，但是相同型号的不可
            if (adLoader.getSourceId().equals(loader.getSourceId())
                    && adLoader.getPositionId()
                    .equals(loader.getPositionId())) {
                its.remove();
                break;
            }
        }
    }

    public int getLoaderCount() {
        return loaders.size();
    }

    @Override
    public void removeLoader(AdLoader loader, boolean forMulti) {
        lock.writeLock().lock();
        try {
            // Plain removal is tried first; the fallback handles a different instance that stands
            // for the same source and position.
            boolean removed = loaders.remove(loader);
            if (!removed) {
                // 先直接尝试移除，无法移除，移除重复项
                removeDuplicateLoader(loader);
            }
        } finally {
            lock.writeLock().unlock();
        }
    }

    /**
     * 打印日志
     *
     * @param loader 加载器
     * @param log    日志信息
     */
    public void logLoadEvent(AdLoader loader, String log) {
        // The first loader logged fixes the tag, e.g. product ad id 12 gives "ygsdk_AD_LOAD_12"
        // for all later messages.
        if (TextUtils.isEmpty(logTag)) {
            logTag = "ygsdk_AD_LOAD_" + loader.getProductAdId();
        }
        YgLog.debug(logTag, log);
    }

    @Override
    public void setMaxConcurrency(int maxConcurrency) {
        this.maxConcurrency = maxConcurrency;
    }

    @Override
    public int getLoaderCountLocked() {
        lock.readLock().lock();
        try {
            return loaders.size();
        } finally {
            lock.readLock().unlock();
        }
    }

    @Override
    public boolean tryAddLoader(AdLoader loader) {
        // The count is read before adding, so with 2 loaders and a maximum of 3 a third is
        // admitted, and the log shows 2.
        int count = getLoaderCount();
        if (count >= maxConcurrency) {
            logLoadEvent(loader, "通道["
                    + getChannelName() + "] 当前并发数为："
                    + count + ", 已达到并发数上限["
                    + maxConcurrency
                    + "]，不接受新的代码位["
                    + loader.getPositionId() + "]");
            return false;
        }
        // startLoad is only posted, so loading may begin after this method returns; the loader is
        // added to the set right after posting.
        ThreadUtils3.postToMainThread(loader::startLoad);
        lock.writeLock().lock();
        try {
            loaders.add(loader);
        } finally {
            lock.writeLock().unlock();
        }
        logLoadEvent(loader, "通道["
                + getChannelName() + "] 当前并发数为："
                + count + ", 未达到并发数上限["
                + maxConcurrency
                + "]，开始加载代码位[" +
                loader.getPositionId() + "]");
        return true;
    }
}
