package unnamed;

import android.content.Context;

import com.talratra.guang.adcore.ad.data.PositionConfigBean;
import com.talratra.guang.adcore.ad.loader.AdLoader;

import com.kwad.sdk.api.KsScene;

/** The base of the Kuaishou loaders: the scene of this code id. */
public abstract class BaseNativeLoader extends AdLoader {
    /**
     * Every argument goes straight to AdLoader; this base keeps no state of its own.
     */
    public BaseNativeLoader(Context context, PersonalizedAdSdk adSdk, PositionConfigBean.PositionConfigItem item,
                          AdEventListener2 listener, AdConfig2 config, String sceneAdId) {
        super(context, adSdk, item, listener, config, sceneAdId);
    }

    /**
     * Starts the Kuaishou scene request for this loader's position id.
     */
    public KsScene.Builder getAdRequestBuilder() {
        // A position id that is not a number leaves this at 0, and the scene is built for id 0.
        long posId = 0;
        try {
            posId = Long.parseLong(positionId);
        } catch (NumberFormatException ignored) {
        }
        return new KsScene.Builder(posId);
    }

    /** Shows the loaded native ad: its material goes to the show config's view, which the ad registers with. */
    @Override
    public void showLoadedAd() {
        super.showLoadedAd();
        // The wrapper wins over the raw native ad when both are set.
        BaseNativeAd<?> ad = nativeAdWrapper != null ? nativeAdWrapper : nativeAd;
        // The parent's showLoadedAd has already run when this returns early, so a missing ad,
        // config or view factory only skips the view.
        if (ad == null || adConfig == null || adConfig.getViewFactory() == null) {
            return;
        }
        AdViewHandle view = adConfig.getViewFactory().createAdView(getAdStyle(), context, adConfig.getContainer(), ad);
        if (view != null) {
            // setNativeDate receives the ad before the root layout is attached.
            view.setNativeDate(ad);
            // Android throws if a view that already has a parent is added again, so an attached
            // layout is left where it is.
            if (adConfig.getContainer() != null && view.getRootLayout() != null && view.getRootLayout().getParent() == null) {
                adConfig.getContainer().addView(view.getRootLayout());
            }
        }
    }
}
