/*
 * Declares the lookups, stores, polls and clears of a shared pool of AdLoaders that extends
 * AdPoolBase. Loaders are keyed by a position or pool key, and most lookups can narrow by a
 * nullable vAdPosId and physical position id. Some lookups take a flag to remove what they return.
 */
package unnamed;

import androidx.annotation.Nullable;

import com.talratra.guang.adcore.ad.loader.AdLoader;

/**
 * 广告代码位共享池的能力
 */
public interface SharePool extends AdPoolBase {

    String SHARE_POOL_PREFIX = "AD_CODE_SHARE_POOL_";

    boolean hasCache(String positionKey, @Nullable String vAdPosId, @Nullable String physicalPosId);

    AdLoader getCachedLoader(String positionKey, @Nullable String vAdPosId, @Nullable String physicalPosId, boolean removeAfterGet);

    void storeLoader(String positionKey, AdLoader adLoader);

    AdLoader pollLoader(String poolKey, @Nullable String vAdPosId, @Nullable String physicalPosId, @Nullable AdLoader minEcpm, boolean isExactPosId, boolean shouldRemove);

    AdLoader getLoader(String physicalPosId, @Nullable String vAdPosId, @Nullable String secondaryPosId);

    boolean hasLoaderFor(String physicalPosId, String vAdPosId);

    void offerLoader(String poolKey, AdLoader adLoader);

    AdLoader[] getLoaders(String poolKey, @Nullable String vAdPosId, @Nullable String physicalPosId, @Nullable AdLoader minEcpm, boolean removeAfterGet);

    void clearPool(String positionKey);
}
