package unnamed;

import com.syvetor.basis.componentprovider.syh.bean.ValidCache;
import com.talratra.guang.adcore.ad.loader.AdLoader;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The ad layer as the app's component manager hands it out: the ad slot of a position (its
 * AdSourceWrapper over the position's pool), and the ads a position's pool holds ready.
 */
public class AdComponent {
    private static final AdComponent INSTANCE = new AdComponent();

    public static AdComponent getInstance() {
        return INSTANCE;
    }

    /**
     * All three factories build the same AdSourceWrapper from the state; only their names differ.
     */
    public AdSlot createAdProvider(ViewState state) {
        return new AdSourceWrapper(state);
    }

    public AdSlot createFeedAd(ViewState state) {
        return new AdSourceWrapper(state);
    }

    public AdSlot createAdSlot(ViewState state) {
        return new AdSourceWrapper(state);
    }

    public AdSlot createAd(String positionId, AdStateListener listener) {
        ViewState state = new ViewState();
        state.setContext(SceneAdSdk.getApplication());
        // The position id travels in the state as its title.
        state.setTitle(positionId);
        state.setCallback(listener);
        return new AdSourceWrapper(state);
    }

    public AdSlot createAd(ViewState state, AdStateListener listener) {
        // Replaces any callback the passed state already held.
        state.setCallback(listener);
        return new AdSourceWrapper(state);
    }

    /** Whether the position's pool holds a usable ad. */
    public boolean isAdCached(String positionId) {
        return AdCacheManager.normalPool().containsCache(positionId);
    }

    /** At most max of the usable ads the position's pool holds, the highest eCPM first. */
    public List<ValidCache> getValidCaches(String positionId, int max) {
        List<ValidCache> caches = new ArrayList<>();
        // Each pool entry becomes one record that keeps only the position id and the loader's
        // eCPM.
        for (CacheEntry entry : AdCacheManager.normalPool().getPoolLoadersWithFlag(positionId, true)) {
            AdLoader loader = entry.adLoader;
            caches.add(new ValidCache(positionId, loader.getEcpm()));
        }
        // The order is whatever ValidCache's own comparison gives.
        Collections.sort(caches);
        // The head is copied so the result is not a view of the sorted list. With 5 ads and max 3,
        // the first 3 come back. A max of 0 gives an empty list, and a negative max makes subList
        // throw.
        return caches.size() > max ? new ArrayList<>(caches.subList(0, max)) : caches;
    }

    public List<ValidCache> queryValidCache(String positionId, int max) {
        return getValidCaches(positionId, max);
    }
}
