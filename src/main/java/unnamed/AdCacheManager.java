/*
 * Each pool keeps a map from a full key to a sorted set of entries. Methods that take a short key
 * add the pool's prefix and delegate to the full-key methods. Every lookup goes through collect,
 * which walks a set in order, drops unusable entries and applies the query's filters. Adding a
 * loader first removes any entry for the same loader, so a loader appears at most once per key.
 */
package unnamed;

import androidx.annotation.Nullable;

import com.talratra.guang.adcore.ad.loader.AdLoader;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.SortedSet;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentSkipListSet;

/**
 * A cache pool of loaded ads: per key a set of {@link CacheEntry}, ordered best first (bidding ads
 * by eCPM, waterfall ads by level and index). A lookup takes the first usable entry: an expired
 * entry (in a pool whose entries expire) and an ad already shown are dropped on the way. The app
 * has a normal pool (per position), a shared pool and a high-eCPM pool (per position type), the
 * bottom pool, and one temporary pool per load that is merged into the position's pool at the end.
 */
public class AdCacheManager implements AdPoolBase, SharePool {

    /**
     * The three app pools are separate instances, each with its own map, its own key prefix, and
     * its name used only in the log tag.
     */
    private static final AdCacheManager NORMAL = new AdCacheManager("普通广告池", "AD_POOL_");
    private static final AdCacheManager SHARED = new AdCacheManager("共享广告池", SharePool.SHARE_POOL_PREFIX);
    private static final AdCacheManager HIGH_ECPM = new AdCacheManager("高价广告池", "AD_POOL_HIGH_ECPM_");
    /**
     * bottomPool, getBottomPool and getInstance all return this one BottomAdPool.
     */
    private static final BottomAdPool BOTTOM = new BottomAdPool();

    /**
     * Keys include the prefix: short key 123 in the normal pool is stored under AD_POOL_123.
     */
    public final ConcurrentHashMap<String, ConcurrentSkipListSet<CacheEntry>> poolMap = new ConcurrentHashMap<>();
    public String logTag;
    private final String prefix;

    /**
     * Without arguments the pool uses the bottom-pool prefix and a fixed log tag.
     */
    public AdCacheManager() {
        this("ygsdk_AD_CACHE_POOL", AdPoolManager.BOTTOM_POOL_PREFIX);
    }

    public AdCacheManager(String tag) {
        this(tag, AdPoolManager.BOTTOM_POOL_PREFIX);
    }

    public AdCacheManager(String tag, String prefix) {
        // The given tag is appended to a common log prefix.
        this.logTag = "ygsdk_AD_CACHE_POOL_" + tag;
        this.prefix = prefix;
    }

    // ---- the app's pools ----

    public static AdCacheManager normalPool() {
        return NORMAL;
    }

    public static AdCacheManager getCachePool() {
        return NORMAL;
    }

    public static AdCacheManager sharedPool() {
        return SHARED;
    }

    public static AdCacheManager getSharePool() {
        return SHARED;
    }

    public static AdCacheManager highEcpmPool() {
        return HIGH_ECPM;
    }

    public static BottomAdPool bottomPool() {
        return BOTTOM;
    }

    public static BottomAdPool getBottomPool() {
        return BOTTOM;
    }

    public static BottomAdPool getInstance() {
        return BOTTOM;
    }

    /**
     * Each call makes a new temporary pool; two calls with the same key share nothing.
     */
    public static ConfigCallbackHolder normalTempPool(String key) {
        return new ConfigCallbackHolder("普通临时池_" + key);
    }

    public static ConfigCallbackHolder highEcpmTempPool(String key) {
        return new ConfigCallbackHolder("高价临时池_" + key);
    }

    public static ConfigCallbackHolder bottomTempPool(String key) {
        return new ConfigCallbackHolder("兜底临时池_" + key);
    }

    // ---- the pool itself, by full key ----

    public void addToPool(String fullKey, AdLoader loader) {
        if (fullKey == null || loader == null) {
            return;
        }
        ConcurrentSkipListSet<CacheEntry> set = poolMap.get(fullKey);
        if (set == null) {
            // putIfAbsent followed by get means concurrent first adds for a key end up in the same
            // set.
            poolMap.putIfAbsent(fullKey, new ConcurrentSkipListSet<>());
            set = poolMap.get(fullKey);
        }
        // Removing by identity first keeps one entry per loader; re-adding a loader replaces its
        // entry with one created now.
        removeEntry(set, loader);
        set.add(CacheEntry.createNow(loader));
        YgLog.debug(logTag, "入池[" + fullKey + "]：" + loader.getInfo() + "，池中个数：" + set.size());
    }

    /**
     * The first usable entry that the query matches, in the pool's order; taken out of the pool when
     * the query says so. Expired entries and shown ads are dropped while looking.
     */
    public AdLoader fetchLoader(PoolQuery query) {
        // collect stops after the first match unless the query sets queryAll, and the result is
        // the first match or null.
        List<AdLoader> found = collect(query, false);
        return found.isEmpty() ? null : found.get(0);
    }

    /** Every usable entry the query matches, best first. */
    public AdLoader[] queryLoaders(PoolQuery query) {
        List<AdLoader> found = collect(query, true);
        return found.toArray(new AdLoader[0]);
    }

    /**
     * Passing all forces a full walk; otherwise the query's queryAll decides. Removing from the
     * set while iterating is allowed because ConcurrentSkipListSet iterators are weakly
     * consistent.
     */
    private List<AdLoader> collect(PoolQuery query, boolean all) {
        List<AdLoader> found = new ArrayList<>();
        ConcurrentSkipListSet<CacheEntry> set = poolMap.get(query.key);
        if (set == null) {
            return found;
        }
        boolean dropped = false;
        Iterator<CacheEntry> it = set.iterator();
        while (it.hasNext()) {
            CacheEntry entry = it.next();
            AdLoader loader = entry.adLoader;
            // A shown ad is always dropped; an expired one only when isExpireEnabled says so.
            if (loader.isShowed() || (isExpireEnabled() && entry.isExpired())) {
                YgLog.debug(logTag, "移除不可用的缓存：" + loader.getInfo());
                set.remove(entry);
                dropped = true;
                continue;
            }
            // With a target, only loaders with a strictly higher eCPM pass, and the target itself
            // never does. A target at 10 with entries at 15, 10 and 8 lets only the 15 through.
            if (query.targetLoader != null && (loader == query.targetLoader || loader.getEcpm() <= query.targetLoader.getEcpm())) {
                continue;
            }
            // A null filter matches everything; sourceFilter compares with equals, typeFilter with
            // !=.
            if (query.sourceFilter != null && !query.sourceFilter.equals(loader.getSourceId())) {
                continue;
            }
            if (query.typeFilter != null && query.typeFilter != loader.getAdType()) {
                continue;
            }
            // Only entries that passed every filter are taken out; filtered-out entries stay.
            if (query.remove) {
                set.remove(entry);
            }
            found.add(loader);
            if (!all && !query.queryAll) {
                break;
            }
        }
        // Fires only when this walk dropped at least one unusable entry and the set ended up
        // empty; the empty set stays in the map.
        if (dropped && set.isEmpty()) {
            onCacheExpired(0);
        }
        return found;
    }

    /**
     * Matches by position id and, when index is 0 or more, by index. It walks the set as it is,
     * without dropping shown or expired entries, and leaves the match in the pool.
     */
    public AdLoader findPoolLoader(String fullKey, String targetId, int index) {
        for (CacheEntry entry : getPool(fullKey)) {
            AdLoader loader = entry.adLoader;
            if (loader.getPositionId() != null && loader.getPositionId().equals(targetId)
                    && (index < 0 || loader.getIndex() == index)) {
                return loader;
            }
        }
        return null;
    }

    public void removeFromPool(String fullKey, AdLoader loader) {
        ConcurrentSkipListSet<CacheEntry> set = poolMap.get(fullKey);
        if (set != null) {
            removeEntry(set, loader);
        }
    }

    /**
     * Compares by identity, so an equal but distinct loader is kept.
     */
    private static void removeEntry(Set<CacheEntry> set, AdLoader loader) {
        Iterator<CacheEntry> it = set.iterator();
        while (it.hasNext()) {
            if (it.next().adLoader == loader) {
                it.remove();
            }
        }
    }

    /** The number of usable entries; with removeFailed the unusable ones are dropped first. */
    public int countLoaders(String fullKey, boolean removeFailed) {
        // Without removeFailed the count includes shown and expired entries that have not been
        // dropped yet.
        return getPoolWithFlag(fullKey, removeFailed).size();
    }

    /**
     * Returns the live set, or an immutable empty set when the key is absent. The removeFailed
     * pass collects without removing, so only its dropping of unusable entries matters.
     */
    public Set<CacheEntry> getPoolWithFlag(String fullKey, boolean removeFailed) {
        ConcurrentSkipListSet<CacheEntry> set = poolMap.get(fullKey);
        if (set == null) {
            return Collections.emptySet();
        }
        if (removeFailed) {
            collect(PoolQuery.Builder.create(fullKey).setQueryAll(true).build(), true);
        }
        return set;
    }

    public Set<CacheEntry> getPool(String fullKey) {
        ConcurrentSkipListSet<CacheEntry> set = poolMap.get(fullKey);
        return set != null ? set : Collections.emptySet();
    }

    /**
     * Only logs the key and the config.
     */
    public void applyFillConfig(String fullKey, @Nullable Object config) {
        YgLog.debug(logTag, "填充配置[" + fullKey + "]：" + config);
    }

    /**
     * Drops the key's whole set at once.
     */
    public void clearPool(String fullKey) {
        poolMap.remove(fullKey);
    }

    public boolean isPoolLoaded(String fullKey, boolean removeFailed) {
        return countLoaders(fullKey, removeFailed) > 0;
    }

    /**
     * The map's live values view, not a copy.
     */
    public Collection<? extends SortedSet<CacheEntry>> getAllPoolSets() {
        return poolMap.values();
    }

    // ---- the pool by the key of a position or position type ----

    public void putLoader(String key, AdLoader loader) {
        addToPool(prefix + key, loader);
    }

    public void addLoader(String key, AdLoader loader) {
        putLoader(key, loader);
    }

    /**
     * Takes the first usable entry out of the pool; peekLoader below leaves it in.
     */
    @Override
    public AdLoader chooseDefaultLoader(String key) {
        return fetchLoader(PoolQuery.Builder.create(prefix + key).setRemove(true).build());
    }

    @Override
    public AdLoader peekLoader(String key) {
        return fetchLoader(PoolQuery.Builder.create(prefix + key).build());
    }

    public AdLoader peekLoader(String key, boolean take) {
        return fetchLoader(PoolQuery.Builder.create(prefix + key).setRemove(take).build());
    }

    public AdLoader getLoader(String key) {
        return peekLoader(key);
    }

    public AdLoader getFirstLoader(String key) {
        return peekLoader(key);
    }

    public AdLoader peekBestLoader(String key, boolean take) {
        return peekLoader(key, take);
    }

    public AdLoader pollLoader(String key) {
        return chooseDefaultLoader(key);
    }

    /**
     * Takes out the first usable loader whose eCPM beats the target's, or the first usable one
     * when the target is null.
     */
    public AdLoader chooseLoader(String key, @Nullable AdLoader target, boolean removeOnlyConcurrency) {
        return fetchLoader(PoolQuery.Builder.create(prefix + key).setRemove(true).setTargetLoader(target)
                .setRemoveOnlyConcurrency(removeOnlyConcurrency).build());
    }

    /**
     * Uses the same filters as chooseLoader, but returns every match and takes each one out.
     */
    public AdLoader[] getLoaders(String key, @Nullable AdLoader target, boolean removeOnlyConcurrency) {
        return queryLoaders(PoolQuery.Builder.create(prefix + key).setRemove(true).setTargetLoader(target)
                .setRemoveOnlyConcurrency(removeOnlyConcurrency).setQueryAll(true).build());
    }

    /** A loader of the shared pool for a position; taken out when take is true. */
    public AdLoader peekSharedLoader(String key, String physicalPosId, String vAdPosId, boolean take) {
        return peekLoader(key, take);
    }

    public AdLoader peekAdLoader(String key, String positionId, String tag, boolean take) {
        return peekLoader(key, take);
    }

    public AdLoader pollAdLoader(String key, String positionId, String tag) {
        return peekLoader(key, true);
    }

    public AdLoader pollBottomAdLoader(String key) {
        return chooseDefaultLoader(key);
    }

    public AdLoader peekBottomLoader(String key) {
        return peekLoader(key);
    }

    /** Whether the shared pool holds an ad for the position's type. */
    public boolean hasCache(String positionKey, String globalKey) {
        return isLoaded(globalKey, true);
    }

    public boolean containsCache(String key) {
        return isLoaded(key, true);
    }

    /**
     * With the prefix added, isLoaded("123", true) in the high-eCPM pool looks at
     * AD_POOL_HIGH_ECPM_123, after dropping unusable entries.
     */
    public boolean isLoaded(String key, boolean removeFailed) {
        return isPoolLoaded(prefix + key, removeFailed);
    }

    public int getCount(String key, boolean removeFailed) {
        return getLoaderCount(key, removeFailed);
    }

    public int getCacheCount(String key, boolean removeFailed) {
        return getLoaderCount(key, removeFailed);
    }

    public void removeLoader(String key) {
        clearPool(prefix + key);
    }

    /** Moves the ads that a load left in its temporary pool into this pool under the key. */
    public void mergeTempPool(String key, ConfigCallbackHolder tempPool) {
        if (tempPool == null) {
            return;
        }
        // Every set of the temporary pool, whatever its key, goes under the one key given here.
        for (SortedSet<CacheEntry> set : tempPool.getAllPools()) {
            for (CacheEntry entry : set) {
                putLoader(key, entry.adLoader);
            }
        }
        // Cleared only after every entry has been copied, so the loaders are not left in both
        // pools.
        tempPool.poolMap.clear();
    }

    @Override
    public AdLoader findLoader(String key, String targetId, int index) {
        return findPoolLoader(prefix + key, targetId, index);
    }

    @Override
    public void deleteLoader(String key, AdLoader loader) {
        removeFromPool(prefix + key, loader);
    }

    @Override
    public int getLoaderCount(String key, boolean removeFailed) {
        return countLoaders(prefix + key, removeFailed);
    }

    @Override
    public String describePool(String key) {
        return logTag + " key:" + prefix + key + ", " + getPool(prefix + key);
    }

    @Override
    public Set<CacheEntry> getPoolLoadersWithFlag(String key, boolean removeFailed) {
        return getPoolWithFlag(prefix + key, removeFailed);
    }

    @Override
    public Set<CacheEntry> getPoolLoaders(String key) {
        return getPool(prefix + key);
    }

    /**
     * Asks the given pool for the key's fill config and passes it to applyFillConfig, which only
     * logs it.
     */
    @Override
    public void fillPool(String key, AdPoolBase config) {
        applyFillConfig(prefix + key, config.getFillConfig(key));
    }

    /**
     * collect calls this with 0; here it only logs.
     */
    @Override
    public void onCacheExpired(int poolType) {
        YgLog.debug(logTag, "缓存过期后池子为空");
    }

    @Override
    public Collection<? extends SortedSet<CacheEntry>> getAllPools() {
        return getAllPoolSets();
    }

    /**
     * collect checks this for each entry, so an override that returns false keeps expired entries
     * until they are shown.
     */
    @Override
    public boolean isExpireEnabled() {
        return true;
    }

    // ---- the shared pool's own names ----

    @Override
    public boolean hasCache(String positionKey, @Nullable String vAdPosId, @Nullable String physicalPosId) {
        return isLoaded(positionKey, true);
    }

    @Override
    public AdLoader getCachedLoader(String positionKey, @Nullable String vAdPosId, @Nullable String physicalPosId, boolean removeAfterGet) {
        return peekLoader(positionKey, removeAfterGet);
    }

    @Override
    public void storeLoader(String positionKey, AdLoader adLoader) {
        putLoader(positionKey, adLoader);
    }

    /**
     * Works like the short-key lookup with a minimum-eCPM target; the loader is taken out only
     * when shouldRemove is set.
     */
    @Override
    public AdLoader pollLoader(String poolKey, @Nullable String vAdPosId, @Nullable String physicalPosId, @Nullable AdLoader minEcpm, boolean isExactPosId, boolean shouldRemove) {
        return fetchLoader(PoolQuery.Builder.create(prefix + poolKey).setRemove(shouldRemove).setTargetLoader(minEcpm).build());
    }

    @Override
    public AdLoader getLoader(String physicalPosId, @Nullable String vAdPosId, @Nullable String secondaryPosId) {
        return getLoader(physicalPosId);
    }

    @Override
    public boolean hasLoaderFor(String physicalPosId, String vAdPosId) {
        return isLoaded(physicalPosId, true);
    }

    @Override
    public void offerLoader(String poolKey, AdLoader adLoader) {
        putLoader(poolKey, adLoader);
    }

    /**
     * Returns every match, best first, and takes them out when removeAfterGet is set.
     */
    @Override
    public AdLoader[] getLoaders(String poolKey, @Nullable String vAdPosId, @Nullable String physicalPosId, @Nullable AdLoader minEcpm, boolean removeAfterGet) {
        return queryLoaders(PoolQuery.Builder.create(prefix + poolKey).setRemove(removeAfterGet).setTargetLoader(minEcpm).setQueryAll(true).build());
    }
}
