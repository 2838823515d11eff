package unnamed;

import android.app.Activity;
import android.content.Context;

import com.talratra.guang.adcore.ad.data.PositionConfigBean;
import com.talratra.guang.adcore.ad.loader.AdLoader;

/** The loader standing for an ad source whose module the app does not bundle: it never fills. */
public abstract class BaseComponentLoader extends AdLoader {
    public BaseComponentLoader(Context context, PersonalizedAdSdk adSdk, PositionConfigBean.PositionConfigItem item,
                          AdEventListener2 listener, AdConfig2 config, String sceneAdId) {
        super(context, adSdk, item, listener, config, sceneAdId);
    }

    @Override
    public void loadAd() {
        // Reports a failure at once and moves to the next loader, so this source never holds up
        // the chain.
        onLoadAfterInit();
        // The reason is "-1-" followed by the ad source.
        onLoadFailed("-1-" + adSource);
        loadNext();
    }

    @Override
    public void showAd(Activity activity) {
    }
}
