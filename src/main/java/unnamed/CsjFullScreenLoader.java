/*
 * Loads and shows a full-screen video ad through TTAdNative after initialization. On load, it
 * stores the ad, parses its media extra info and attaches a download listener. It also builds an
 * interaction listener that turns show, click, close, completion and skip into adListener events
 * and play records. Failures pass control to loadNext and record "code-message". showAd attaches
 * both listeners again before showing. destroy drops the ad reference.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.blankj.utilcode.util.ReflectUtils;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.talratra.guang.adcore.ad.data.PositionConfigBean;
import com.talratra.guang.adcore.global.AdSourceType;

import org.json.JSONObject;

/**
 * 描述：全屏视频加载器
 */
public class CsjFullScreenLoader extends CsjBaseLoader {

    /**
     * Stays null until onFullScreenVideoAdLoad and again after destroy; while it is null, showAd
     * does nothing.
     */
    public TTFullScreenVideoAd fullScreenAd;

    /**
     * Kept as a field so showAd can attach the same listener again before every show.
     */
    public TTFullScreenVideoAd.FullScreenVideoAdInteractionListener interactionListener;

    public CsjFullScreenLoader(Context context, PersonalizedAdSdk bridge,
                               PositionConfigBean.PositionConfigItem bean, AdEventListener2 listener,
                               AdConfig2 netBean, String scene) {
        super(context, bridge, bean, listener, netBean, scene);
    }

    @Override
    public void loadAfterInit() {
        // The slot comes from buildAdSlot, and the result arrives in one of the callbacks below.
        getTTAdNative().loadFullScreenVideoAd(buildAdSlot(), new TTAdNative.FullScreenVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                YgLog.error(logTag,
                        toString()
                                + " CSJLoader onError,sceneAdId:" + sceneAdId
                                + ",position:" + positionId + ",code: " + code + ", message: " + message);
                // Control passes to the next loader before the failure is recorded as
                // "code-message", e.g. code 7 with "timeout" gives "7-timeout".
                loadNext();
                recordLoadFail(String.valueOf(code + "-" + message));
            }

            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {

                YgLog.info(logTag, toString()
                        + " CSJLoader onFullScreenVideoAdLoad sceneAdId:" + sceneAdId
                        + ",position:" + positionId);
                fullScreenAd = ad;
                // The extra info is parsed as soon as the ad arrives, before any listener is set
                // or onAdLoaded fires.
                parseMediaExtraInfo(fullScreenAd.getMediaExtraInfo());
                fullScreenAd.setDownloadListener(new CsjDownloadListener());

                interactionListener = new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                    @Override
                    public void onAdShow() {
                        YgLog.info(logTag, "CSJLoader onAdShow sceneAdId:"
                                + sceneAdId + ",position:" + positionId);
                        if (adListener != null) {
                            adListener.onAdShowed();
                        }
                        // The show is recorded with the scene's trace id, or an empty string when
                        // there are no scene params.
                        AdPlayRecorder.getInstance(application)
                                .recordShow(sceneParams != null ? sceneParams.getTraceId() : "");
                    }

                    @Override
                    public void onAdVideoBarClick() {
                        YgLog.info(logTag, "CSJLoader onAdVideoBarClick");
                        if (adListener != null) {
                            adListener.onAdClicked();
                        }
                    }

                    @Override
                    public void onAdClose() {
                        YgLog.info(logTag, "CSJLoader onAdClose");
                        if (adListener != null) {
                            // Every close reports reward-finish first and then closed, whether the
                            // video finished or was skipped.
                            adListener.onRewardFinish();
                            adListener.onAdClosed();
                        }
                    }

                    @Override
                    public void onVideoComplete() {
                        YgLog.info(logTag, "CSJLoader onVideoComplete");
                        if (adListener != null) {
                            adListener.onVideoFinish();
                        }
                        // Completion is also counted by the shared play recorder, separately from
                        // the listener event.
                        AdPlayRecorder.getInstance(application).recordVideoComplete();
                    }

                    @Override
                    public void onSkippedVideo() {
                        YgLog.info(logTag, "CSJLoader onSkippedVideo");
                        if (adListener != null) {
                            adListener.onSkippedVideo();
                        }
                    }
                };
                fullScreenAd.setFullScreenVideoAdInteractionListener(interactionListener);
                // Loaded is reported only after the interaction listener is attached.
                if (adListener != null) {
                    adListener.onAdLoaded();
                }

            }

            @Override
            public void onFullScreenVideoCached() {
                YgLog.info(logTag, toString() + " CSJLoader onFullScreenVideoCached");
            }

            @Override
            public void onFullScreenVideoCached(TTFullScreenVideoAd ad) {

            }
        });
    }

    @Override
    public AdSourceType getSourceType() {
        return AdSourceType.INTERACTION;
    }

    @Override
    public void showAd(Activity context) {
        if (fullScreenAd != null && context != null) {
            // A new download listener and the stored interaction listener are attached right
            // before each show call.
            fullScreenAd.setDownloadListener(new CsjDownloadListener());
            fullScreenAd.setFullScreenVideoAdInteractionListener(interactionListener);
            // Showing needs both a loaded ad and a non-null activity; the call passes the
            // GAME_GIFT_BONUS scene and no custom scene string.
            fullScreenAd.showFullScreenVideoAd(context, TTAdConstant.RitScenes.GAME_GIFT_BONUS, null);
        }
    }

    @Override
    public boolean isNativeRender() {
        // Returns false because the SDK renders this ad, not this code.
        return false;
    }

    @Override
    public String getBiddingToken() {
        // The token is requested for the same slot that loading builds.
        return TTAdSdk.getAdManager().getBiddingToken(buildAdSlot(), true, 8);
    }

    @Override
    public Object getAdExtraInfo() throws Throwable {
        // Walks two nested fields by reflection to reach a method that returns the bid extra info
        // as JSON; any reflection failure propagates as the declared Throwable.
        Object bhObj = ReflectUtils.reflect(fullScreenAd).field("bh").get();
        Object hObj = ReflectUtils.reflect(bhObj).field("h").get();
        JSONObject bidExtraInfo = ReflectUtils.reflect(hObj).method("ar").get();
        return bidExtraInfo;
    }

    @Override
    public void destroy() {
        // Base cleanup runs first, then the ad reference is cleared so showAd no longer shows it.
        super.destroy();
        if (fullScreenAd != null) {
            fullScreenAd = null;
        }
    }
}
