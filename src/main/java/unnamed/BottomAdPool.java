/*
 * Keeps a fallback pool of ad loaders for each application on top of the keyed pools in
 * AdCacheManager. Each application maps to the key "AD_POOL_BOTTOM_" plus its name. Almost every
 * method builds that key and delegates to the matching base-class call. chooseLoader and
 * getLoaders remove what they return, while peekLoader leaves it in place. Expiry is reported as
 * disabled for this pool. onCacheExpired hands refilling to the BottomAdPoolManager singleton.
 */
package unnamed;

import androidx.annotation.Nullable;

import com.talratra.guang.adcore.ad.loader.AdLoader;

import java.util.Collection;
import java.util.Set;
import java.util.SortedSet;
import java.util.concurrent.ConcurrentSkipListSet;

/**
 * 描述：兜底广告池
 */
public final class BottomAdPool extends AdCacheManager implements AdPoolManager {

    public BottomAdPool() {
        super();
        // The default constructor appends the pool name to the inherited tag; the tagged
        // constructor leaves the tag exactly as given.
        logTag = logTag + "$兜底广告池";
    }

    public BottomAdPool(String tag) {
        super(tag);
    }

    @Override
    public AdLoader chooseLoader(String application, @Nullable AdLoader targetLoader,
                                 boolean removeOnlyConcurrency) {
        // The chosen loader is removed from the pool; targetLoader, which may be null, and
        // removeOnlyConcurrency go into the query unchanged.
        return fetchLoader(
                PoolQuery.Builder.create("AD_POOL_BOTTOM_" + application)
                        .setRemove(true)
                        .setTargetLoader(targetLoader)
                        .setRemoveOnlyConcurrency(removeOnlyConcurrency)
                        .build()
        );
    }

    @Override
    public AdLoader chooseDefaultLoader(String application) {
        // Chooses with no target loader and removeOnlyConcurrency set to false.
        return chooseLoader(application, null, false);
    }

    @Override
    public AdLoader peekLoader(String application) {
        // Uses the same key as chooseLoader but with removal off, so repeated peeks can return the
        // same loader.
        return fetchLoader(
                PoolQuery.Builder.create("AD_POOL_BOTTOM_" + application)
                        .setRemove(false)
                        .build()
        );
    }

    @Override
    public AdLoader[] getLoaders(String application, @Nullable AdLoader targetLoader,
                                 boolean removeOnlyConcurrency) {
        // A query-all with both filters null takes every loader in the pool and removes them.
        return queryLoaders(
                PoolQuery.Builder.create("AD_POOL_BOTTOM_" + application)
                        .setRemove(true)
                        .setSourceFilter(null)
                        .setTypeFilter(null)
                        .setTargetLoader(targetLoader)
                        .setRemoveOnlyConcurrency(removeOnlyConcurrency)
                        .setQueryAll(true)
                        .build()
        );
    }

    @Override
    public void putLoader(String application, AdLoader loader) {
        // 重置加载成功时间
        loader.resetLoadSuccessTime();
        // The reset runs before insertion, so the entry enters the pool with the reset time
        // already in place.
        addToPool("AD_POOL_BOTTOM_" + application, loader);
    }

    @Override
    public void addLoader(String application, AdLoader loader) {
        // Delegates to putLoader, so this path also resets the success time.
        putLoader(application, loader);
    }

    @Override
    public AdLoader findLoader(String application, String targetId, int index) {
        return findPoolLoader("AD_POOL_BOTTOM_" + application, targetId, index);
    }

    @Override
    public void deleteLoader(String application, AdLoader loader) {
        removeFromPool("AD_POOL_BOTTOM_" + application, loader);
    }

    @Override
    public int getLoaderCount(String application, boolean removeFailed) {
        return countLoaders("AD_POOL_BOTTOM_" + application, removeFailed);
    }

    @Override
    public String describePool(String application) {
        // Reads poolMap directly. A missing key yields only the label, while a pool holding p1 and
        // p2 yields "兜底广告池key:AD_POOL_BOTTOM_x,p1,p2," for application x.
        String key = "AD_POOL_BOTTOM_" + application;
        StringBuilder sb = new StringBuilder();
        sb.append("兜底广告池");
        ConcurrentSkipListSet<CacheEntry> loaders = poolMap.get(key);
        if (loaders != null) {
            sb.append("key:" + key + ",");
            for (CacheEntry obj : loaders) {
                sb.append(obj.adLoader.getPositionId()).append(",");
            }
        }
        return sb.toString();
    }

    @Override
    public Set<CacheEntry> getPoolLoadersWithFlag(String application, boolean removeFailed) {
        return getPoolWithFlag("AD_POOL_BOTTOM_" + application, removeFailed);
    }

    @Override
    public Set<CacheEntry> getPoolLoaders(String application) {
        return getPool("AD_POOL_BOTTOM_" + application);
    }

    @Override
    public void fillPool(String application, AdPoolBase config) {
        // The fill config is looked up for this application from the given AdPoolBase.
        applyFillConfig("AD_POOL_BOTTOM_" + application, config.getFillConfig(application));
    }

    @Override
    public void removeLoader(String application) {
        clearPool("AD_POOL_BOTTOM_" + application);
    }

    @Override
    public boolean isLoaded(String application, boolean removeFailed) {
        return isPoolLoaded("AD_POOL_BOTTOM_" + application, removeFailed);
    }

    @Override
    public void onCacheExpired(int adBottom) {
        // Refilling goes through the BottomAdPoolManager singleton rather than filling this pool
        // directly.
        YgLog.debug(logTag, "缓存过期后，对应类型的池子为空，补充兜底池填充时机");
        BottomAdPoolManager.getInstance().refreshAndStartFill();
    }

    @Override
    public Collection<? extends SortedSet<CacheEntry>> getAllPools() {
        return getAllPoolSets();
    }

    @Override
    public boolean isExpireEnabled() {
        // Reports expiry as disabled for this fallback pool.
        return false;
    }
}
