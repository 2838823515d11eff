package unnamed;

import android.content.Context;

import com.talratra.guang.adcore.ad.data.PositionConfigBean;
import com.talratra.guang.adcore.ad.loader.AdLoader;

/** A loader that is priced by bidding: it loads when the bidding round starts it. */
public abstract class BiddingAdLoader extends AdLoader {
    public BiddingAdLoader(Context context, PersonalizedAdSdk adSdk, PositionConfigBean.PositionConfigItem item,
                           AdEventListener2 listener, AdConfig2 config, String sceneAdId) {
        super(context, adSdk, item, listener, config, sceneAdId);
        // Every subclass is marked as priced by bidding from construction on.
        setBid(true);
    }

    public void startBidding() {
        // Bidding adds no step of its own; the round simply starts the normal load.
        startLoad();
    }
}
