/*
 * An ad loader that never delivers an ad. loadAd reports a failure at once and calls the inherited
 * loadNext, and isReady always answers false. showAd only makes the banner container from the
 * inherited params visible.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.baidu.mobads.sdk.api.AdView;
import com.talratra.guang.adcore.ad.data.PositionConfigBean;
import com.talratra.guang.adcore.ad.loader.AdLoader;

import java.util.concurrent.atomic.AtomicBoolean;

@Deprecated
public class BaiduAdLoader extends AdLoader {


    private AdView adView;
    private final AtomicBoolean loadedFlag = new AtomicBoolean(false);

    public BaiduAdLoader(Context context, PersonalizedAdSdk adSDK, PositionConfigBean.PositionConfigItem positionConfigItem, AdEventListener2 adEventListener, AdStrategyConfig adStrategyConfig, String adPositionKey) {
        super(context, adSDK, positionConfigItem, adEventListener, adStrategyConfig, adPositionKey);
    }


    @Override
    public void loadAd() {
        // The failure with code -100 is reported before loadNext is called, so listeners see this
        // loader fail before the next step starts.
        onLoadFailed(-100, "百度已经不再维护这个类型");
        loadNext();
    }

    @Override
    public void showAd(Activity activity) {
        // This only changes visibility and adds no view. Any content must already be in the
        // container.
        params.getBannerContainer().setVisibility(View.VISIBLE);
    }

    // 将AdView加入到广告容器中
    private void addAdViewToContainer() {
        // The container is hidden before the AdView is added, so the view stays invisible until
        // showAd sets it to VISIBLE.
        params.getBannerContainer().setVisibility(View.GONE);
        params.getBannerContainer().addView(adView, FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
    }

    @Override
    public boolean isReady() {
        // Fixed at false, so any caller that checks readiness never treats this loader as holding
        // a ready ad.
        return false;
    }

    @Override
    public void destroy() {
        super.destroy();
    }

}
