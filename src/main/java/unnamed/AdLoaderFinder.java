package unnamed;

import com.talratra.guang.adcore.ad.loader.AdLoader;

/**
 * Looks in a position's cache pools for an ad that beats the one the position is about to show.
 */
public class AdLoaderFinder {

    /** A cached loader priced above the source loader (any cached loader when there is none), or null. */
    public static AdLoader findLoader(String sceneId, AdPool pool, AdLoader source, boolean take) {
        // Always passes false for includeHighEcpm, and returns slot 0 only.
        return findLoaders(sceneId, pool, source, take, false)[0];
    }

    /**
     * Slot 0: the best cached loader when it beats the source (or the source is null), else null.
     * Slot 1: the best cached loader found, whether it won or not.
     */
    public static AdLoader[] findLoaders(String sceneId, AdPool pool, AdLoader source, boolean take, boolean includeHighEcpm) {
        // The first lookup only peeks, so the pool stays untouched unless the cached loader wins.
        AdLoader best = pool != null ? pool.findBestCachedLoader(includeHighEcpm, false) : null;
        // Ties go to the source, because the cached eCPM must be strictly higher: 10.0 against
        // 10.0 returns null in slot 0.
        if (best != null && (source == null || best.getEcpm() > source.getEcpm())) {
            if (take) {
                // The loader is taken out of the pool only after it has won.
                best = pool.findBestCachedLoader(includeHighEcpm, true);
            }
            return new AdLoader[]{best, best};
        }
        return new AdLoader[]{null, best};
    }
}
