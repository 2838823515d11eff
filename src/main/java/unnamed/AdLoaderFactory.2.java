/*
 * Picks a concrete ad loader from the SDK's reported name and the position's numeric ad type, and
 * passes all six arguments unchanged to the chosen constructor. Only one platform name is matched,
 * and for it nine type codes map to loaders. Every other combination yields null, so callers must
 * check the result.
 */
package unnamed;

import android.content.Context;

import com.talratra.guang.adcore.ad.data.PositionConfigBean;
import com.talratra.guang.adcore.ad.loader.AdLoader;

public class AdLoaderFactory {

    public static AdLoader create(Context context, PersonalizedAdSdk adSdk, PositionConfigBean.PositionConfigItem positionItem, AdEventListener2 adEventListener, AdStrategyConfig adStrategyConfig, String adSceneId) {
        // A null SDK becomes the empty string, which matches no case, so the method returns null
        // instead of throwing in the string switch.
        String platform = adSdk != null ? adSdk.getSdkName() : "";
        // -1 marks a missing position item and matches no type case.
        int adType = positionItem != null ? positionItem.getAdType() : -1;
        switch (platform) {
            case "KuaiShou":
                switch (adType) {
                    case 1:
                        return new KsSplashLoader(context, adSdk, positionItem, adEventListener, adStrategyConfig, adSceneId);
                    case 2:
                        return new KsInterstitialLoader(context, adSdk, positionItem, adEventListener, adStrategyConfig, adSceneId);
                    case 3:
                        return new KsNativeLoader(context, adSdk, positionItem, adEventListener, adStrategyConfig, adSceneId);
                    case 4:
                        return new KsRewardLoader(context, adSdk, positionItem, adEventListener, adStrategyConfig, adSceneId);
                    case 5:
                        return new KsDrawLoader(context, adSdk, positionItem, adEventListener, adStrategyConfig, adSceneId);
                    case 7:
                        return new KsContentLoader(context, adSdk, positionItem, adEventListener, adStrategyConfig, adSceneId);
                    case 9:
                        return new KsFullScreenLoader(context, adSdk, positionItem, adEventListener, adStrategyConfig, adSceneId);
                    case 10:
                        return new KsBannerLoader(context, adSdk, positionItem, adEventListener, adStrategyConfig, adSceneId);
                    case 11:
                        return new KsFeedLoader(context, adSdk, positionItem, adEventListener, adStrategyConfig, adSceneId);
                }
                // Unlisted types such as 6 or 8 fall out of the inner switch here and reach the
                // null return.
                break;
        }
        return null;
    }

}
