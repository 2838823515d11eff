package unnamed;

import android.content.Context;

import com.talratra.guang.adcore.ad.data.PositionConfigBean;
import com.talratra.guang.adcore.ad.loader.AdLoader;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;

/** The base of the Pangle (CSJ) loaders: the ad slot of this code id and the SDK's ad requester. */
public abstract class CsjBaseLoader extends AdLoader {
    public CsjBaseLoader(Context context, PersonalizedAdSdk adSdk, PositionConfigBean.PositionConfigItem item,
                          AdEventListener2 listener, AdConfig2 config, String sceneAdId) {
        super(context, adSdk, item, listener, config, sceneAdId);
    }

    public AdSlot buildAdSlot() {
        // Only the code id is set on the slot; no size or ad count is given.
        return new AdSlot.Builder().setCodeId(positionId).build();
    }

    public TTAdNative getTTAdNative() {
        // Asked for afresh on each call, for this loader's context; nothing is cached between
        // calls.
        return TTAdSdk.getAdManager().createAdNative(context);
    }
}
