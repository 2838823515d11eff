package unnamed;

import androidx.annotation.Nullable;

import com.talratra.guang.adcore.ad.loader.AdLoader;

import java.util.Collection;
import java.util.Set;
import java.util.SortedSet;

/** What every cache pool offers, by the key of the position (or position type) it keeps ads for. */
public interface AdPoolBase {
    /** Takes the best usable loader out of the pool. */
    AdLoader chooseDefaultLoader(String key);

    /** The best usable loader, left in the pool. */
    AdLoader peekLoader(String key);

    AdLoader findLoader(String key, String targetId, int index);

    void deleteLoader(String key, AdLoader loader);

    int getLoaderCount(String key, boolean removeFailed);

    String describePool(String key);

    Set<CacheEntry> getPoolLoadersWithFlag(String key, boolean removeFailed);

    Set<CacheEntry> getPoolLoaders(String key);

    void fillPool(String key, AdPoolBase config);

    /** Called when expired entries left a pool empty. */
    void onCacheExpired(int poolType);

    /**
     * One sorted set per pool, so a caller can walk every pool's entries in their sort order.
     */
    Collection<? extends SortedSet<CacheEntry>> getAllPools();

    /** Whether entries of this pool expire. */
    boolean isExpireEnabled();

    /**
     * Pools without a fill config need not override this, since the default is null.
     */
    @Nullable
    default Object getFillConfig(String key) {
        return null;
    }
}
