/*
 * Relays the manager's shown event to the splash ad, which displays the stored click-eye view, and
 * then tells the manager it has shown. Status updates are ignored.
 */
package unnamed;

import com.bytedance.sdk.openadsdk.CSJSplashAd;

/**
 * 开屏点睛广告回调
 */
public class SplashEyeCallback implements SplashEyeManager.Listener {

    public final SplashEyeInfo.Data data;
    public final CSJSplashAd ad;

    public SplashEyeCallback(SplashEyeInfo.Data data, CSJSplashAd ad) {
        this.data = data;
        this.ad = ad;
    }

    @Override
    public void onShown() {
        ad.showSplashClickEyeView(data.clickEyeView);
        SplashEyeManager.getInstance().notifyShown();
    }

    @Override
    public void onStatus(int status) {

    }

}
