/*
 * Single factory method that builds an AdLoader for one slot from its position config, SDK
 * instance, event listener and ad config.
 */
package unnamed;

import android.content.Context;

import com.talratra.guang.adcore.ad.data.PositionConfigBean;
import com.talratra.guang.adcore.ad.loader.AdLoader;

public interface AdLoaderFactory {
    AdLoader createLoader(Context context, PersonalizedAdSdk adSdk,
                          PositionConfigBean.PositionConfigItem config,
                          AdEventListener2 adEventListener, AdConfig2 builder, String slotId);
}
