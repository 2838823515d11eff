package unnamed;

import android.app.Activity;

import com.talratra.guang.adcore.ad.loader.AdLoader;

/**
 * One layer of a position's waterfall: its loaders load together, the layer's best filled loader
 * is its ad, and the next layer loads when this one has none. It may carry the bid segment
 * matched before it.
 */
public class CascadeAdLoaderGroup extends LayeredAdLoader {
    public AdResponse2.Bid ecpmBid;

    public CascadeAdLoaderGroup(AdGroupConfig config) {
        super(config);
        // Built after super(config), from config's strategy id and the inherited sceneId and
        // adFormat.
        logPrefix = "广告组[" + sceneId + "]，策略ID[" + config.getStrategyId() + "],分层[" + adFormat + "]：";
        // The endless-load prefix starts out the same as the layer prefix.
        endlessLogPrefix = logPrefix;
    }

    @Override
    public boolean canLoad() {
        // True only while the layer holds an available loader.
        return getAvailableLoader() != null;
    }

    /** Shows this layer's ad, or the next layer's when this one has none. */
    @Override
    public void showAd(Activity activity, int type) {
        AdLoader loader = getAvailableLoader();
        if (loader == null) {
            // With no available loader, error 509 is reported and also given to the listener, and
            // nothing is shown.
            reportLoadError(new AdError3(509, "没有广告填充"));
            if (listener != null) {
                listener.onAdShowFailed(new AdError3(509, "没有广告填充"));
            }
            return;
        }
        // The ad is shown through a new loader tied to this group, not through the cached loader
        // itself.
        AdLoader showLoader = loader.createShowLoader(context, getAdPool(), config, adSlotId, listener);
        showLoader.setParentGroup(this);
        showLoader.show(activity, type);
    }
}
