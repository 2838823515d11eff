/*
 * An abstract AdLoader base for splash loaders that adds no behaviour of its own; its constructor
 * passes every argument straight to AdLoader.
 */
package unnamed;

import android.content.Context;

import com.talratra.guang.adcore.ad.data.PositionConfigBean;
import com.talratra.guang.adcore.ad.loader.AdLoader;

/** The base of the splash loaders. */
public abstract class BaseSplashLoader extends AdLoader {
    public BaseSplashLoader(Context context, PersonalizedAdSdk adSdk, PositionConfigBean.PositionConfigItem item,
                          AdEventListener2 listener, AdConfig2 config, String sceneAdId) {
        super(context, adSdk, item, listener, config, sceneAdId);
    }
}
