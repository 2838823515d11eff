/*
 * Declares keyed operations on a pool of AdLoader objects: add, put, get, poll, remove, choose,
 * and list loaders, plus count and loaded-state queries.
 */
package unnamed;

import androidx.annotation.Nullable;

import com.talratra.guang.adcore.ad.loader.AdLoader;

public interface AdPoolManager extends AdPoolBase {
    /**
     * A fixed string prefix exposed to every implementer.
     */
    public static final String BOTTOM_POOL_PREFIX = "AD_POOL_BOTTOM_";

    void addLoader(String key, AdLoader adLoader);

    AdLoader chooseLoader(String key, @Nullable AdLoader adLoader, boolean flag);

    int getCount(String key, boolean flag);

    AdLoader getLoader(String key);

    AdLoader[] getLoaders(String key, @Nullable AdLoader adLoader, boolean flag);

    boolean isLoaded(String key, boolean flag);

    AdLoader pollLoader(String key);

    void putLoader(String key, AdLoader adLoader);

    void removeLoader(String key);
}
