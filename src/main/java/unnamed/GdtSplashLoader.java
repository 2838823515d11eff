/*
 * Adapts a splash ad SDK to BaseSplashLoader so it can be loaded, bid on and shown like other ad
 * networks. loadAd creates the SDK object with a listener and only fetches the ad. The listener
 * records price and extra info, sets adLoaded and forwards events to the AdEventListener2. showAd
 * later puts the ad into the container from AdConfig2, so loadAd must run before showAd, getAdInfo
 * and the bid notices.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.util.AdError;
import com.talratra.guang.adcore.ad.data.PositionConfigBean;

import org.json.JSONObject;

/**
 * 开屏广告的广点通 ADN 装载器。
 */
public class GdtSplashLoader extends BaseSplashLoader {

    /**
     * 传给 SplashAD 构造方法的时长参数。
     */
    private static final int AD_DISPLAY_TIME = 5_000;
    /**
     * Null until loadAd runs. The bid notices check for that, while getAdInfo and showAd assume it
     * exists.
     */
    private SplashAD splashAD;
    /**
     * Set in onADLoaded and read by onNoAD to tell a failure after a successful load from a plain
     * load failure.
     */
    private boolean adLoaded;
    /**
     * onADTick 剩余时间首次不超过 900 时置为 {@code true}，避免重复回调。
     */
    private boolean adTicked;

    public GdtSplashLoader(Context context, PersonalizedAdSdk kitPlatform, PositionConfigBean
            .PositionConfigItem positionItem, AdEventListener2 listener, AdConfig2 adConfig,
                           String codeSlot) {
        super(context, kitPlatform, positionItem, listener, adConfig, codeSlot);
    }

    @Override
    public boolean isBiddingSupported() {
        return true;
    }

    @Override
    public boolean isPreloadSupported() {
        return true;
    }

    @Override
    public JSONObject getAdInfo() throws Throwable {
        // 通过反射逐层取出 SDK 内部的广告数据
        Object impl = ReflectUtil.getField(splashAD, splashAD.getClass().getSuperclass().getSuperclass(), "a");
        Object manager = ReflectUtil.getField(impl, impl.getClass(), "c");
        Object innerManager = ReflectUtil.getField(manager, manager.getClass(), "c");
        Object response = ReflectUtil.getField(innerManager, innerManager.getClass(), "v");
        Object adData = ReflectUtil.getField(response, response.getClass(), "j");
        Object info = ReflectUtil.getField(adData, adData.getClass().getSuperclass(), "L");
        return (JSONObject) info;
    }

    // 回传竞价失败
    @Override
    public void sendLossNotice(String adnId, int i) {
        if (splashAD != null) {
            YgLog.debug(tag, "平台：" + getSdk().getSdkName() + "，代码位：" + codeSlot + " 回传媒体竞价失败，输给第三方ADN："
                    + adnId + "，输给的ecpm：" + i);
            // Passes the losing price i and the winning network id, with the reason argument fixed
            // at 1.
            splashAD.sendLossNotification(i, 1, adnId);
        }
    }

    // 回传竞价成功
    @Override
    public void sendWinNotice() {
        if (splashAD != null) {
            splashAD.sendWinNotification(winPrice);
        }
    }

    @Override
    public void loadAd() {
        SplashADListener adListener = new SplashADListener() {
            @Override
            public void onADClicked() {
                YgLog.info(tag, "GDTLoader onADClicked: ");
                if (listener != null) {
                    listener.onAdClicked();
                }
            }

            @Override
            public void onADDismissed() {
                YgLog.info(tag, "GDTLoader onADDismissed: ");
                if (listener != null) {
                    listener.onAdClosed();
                }
            }

            @Override
            public void onADExposure() {
                YgLog.info(tag, "GDTLoader onADExposure: ");
            }

            @Override
            public void onADLoaded(long expireTimestamp) {
                // The price is reported before the load is announced, so it is already recorded
                // when onAdLoaded reaches the listener.
                reportEcpm(splashAD.getECPM(), splashAD.getECPMLevel());
                adLoaded = true;
                setExtraInfo(splashAD.getExtraInfo());
                if (listener != null) {
                    listener.onAdLoaded();
                }
            }

            @Override
            public void onADPresent() {
                YgLog.info(tag, "GDTLoader onADPresent: ");
                if (listener != null) {
                    listener.onAdPresent();
                }
            }

            @Override
            public void onADTick(long millisUntilExpired) {
                // Only the first tick at or below 900 ms is forwarded. With ticks at 1800, 850 and
                // 0, onAdTick fires once at 850, and adTicked then blocks the rest.
                if (millisUntilExpired <= 900) {
                    if (listener != null && !adTicked) {
                        YgLog.info(tag, "GDTLoader onADTick: " + millisUntilExpired);
                        listener.onAdTick();
                        adTicked = true;
                    }
                }
            }

            @Override
            public void onNoAD(AdError error) {
                // A null error still counts as a failure, with code 500 and an empty message.
                int errCode = 500;
                String errMsg = "";
                if (error != null) {
                    errCode = error.getErrorCode();
                    errMsg = error.getErrorMsg();
                }
                YgLog.error(tag, "GDTLoader onNoAD: " + errCode + ", " + errMsg);
                noAdFlag = false;
                // After a successful load, the failure is treated as a display error. Otherwise it
                // is a fetch failure, reported as a lost bid with reason 3 and then as a failed
                // load.
                if (adLoaded) {
                    notifyAdError(errCode, errMsg);
                    failWithMessage(errCode + "-" + errMsg);
                } else {
                    notifyBidFail("", 0, 3);
                    reportError(errCode + "-" + errMsg);
                    notifyLoadFailed();
                }
            }
        };
        // The extra parameter reaches the SDK only when it is non-empty, through the five-argument
        // constructor.
        if (TextUtils.isEmpty(this.extraParam)) {
            splashAD = new SplashAD(context, getPlacementId(), adListener, AD_DISPLAY_TIME);
        } else {
            splashAD = new SplashAD(context, getPlacementId(), adListener, AD_DISPLAY_TIME, extraParam);
        }
        // Fetches without displaying; the ad is shown only when showAd is called.
        splashAD.fetchAdOnly();
    }

    @Override
    public void showAd(Activity activity) {
        showSplashWhenReady(activity);
    }

    private void showSplashWhenReady(Activity activity) {
        boolean adConfigSuccess = adConfig != null && adConfig.getContainer() != null;
        boolean activitySuccess = activity != null && !activity.isFinishing();
        // Showing needs a container attached to a window and an activity that is present and not
        // finishing. The activity is only checked and is never passed to the SDK, and any failed
        // check ends in error -500.
        boolean canAdShow = adConfigSuccess && adConfig.getContainer().isAttachedToWindow()
                && activitySuccess;
        YgLog.info(tag, "GDTLoader onADLoaded: , canAdShow " + canAdShow);
        if (canAdShow) {
            splashAD.showAd(adConfig.getContainer());
        } else {
            YgLog.error(null, "开屏容器不可见");
            notifyAdError(-500, "开屏容器不可见");
            failWithMessage("开屏容器不可见");
        }
    }

}
