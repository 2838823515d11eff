/*
 * Loads one native feed ad for a single position id through BaiduNativeManager and keeps the first
 * response from each successful load. Failures, empty results and no-ad callbacks record a failure
 * reason and pass control to loadNext. In bidding mode, the response's ECPM level is parsed into
 * the bid price when the ad loads. The same level is reported back as a win when the ad is shown.
 * onBiddingFail reports a loss with a reason and the winner's info. showAd depends on nativeAd,
 * which only onNativeLoad sets, so showing needs a successful load first.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.baidu.mobads.sdk.api.BaiduNativeManager;
import com.baidu.mobads.sdk.api.NativeResponse;
import com.baidu.mobads.sdk.api.RequestParameters;
import com.blankj.utilcode.util.ReflectUtils;
import com.talratra.guang.adcore.ad.data.PositionConfigBean;
import com.talratra.guang.adcore.ad.loader.AdLoader;
import com.talratra.guang.adcore.global.AdSourceType;

import java.util.HashMap;
import java.util.List;

/**
 * 描述：百度广告信息流
 */
public class BaiduFeedLoader extends BaseAdLoader {

    /**
     * Holds the first element of the last non-empty load result and stays null until then; the
     * bidding callbacks and getAdInstanceInfo all read it.
     */
    private NativeResponse nativeResponse;

    private final BaiduNativeManager nativeManager;

    public BaiduFeedLoader(Context context, PersonalizedAdSdk bridge,
                           PositionConfigBean.PositionConfigItem bean, AdEventListener2 listener,
                           AdConfig2 netBean, String scene) {
        super(context, bridge, bean, listener, netBean, scene);
        // The manager is built once per loader from the position id set in the base class, so
        // every loadAd call reuses it.
        nativeManager = new BaiduNativeManager(context, positionId);
    }

    @Override
    public AdSourceType getSourceType() {
        return AdSourceType.FEED;
    }

    @Override
    public void loadAd() {
        RequestParameters parameters = getRequestBuilder().build();
        // The app id is taken from the global config and set before each request.
        nativeManager.setAppSid(SceneAdSdk.getConfig().getBaiduAppId());
        nativeManager.loadFeedAd(parameters, new BaiduNativeManager.FeedAdListener() {
            @Override
            public void onNativeFail(int reason, String message) {
                // Joins the code and message into the recorded reason, e.g. reason 7 with message
                // "timeout" gives "7-timeout".
                String msg = reason + "-" + message;
                YgLog.error(logTag, "BaiduLoader3 onNativeFail " + msg);
                recordLoadFail(msg);
                loadNext();
            }

            @Override
            public void onNativeLoad(List<NativeResponse> list) {
                YgLog.info(logTag, "BaiduLoader3 onAdLoaded");
                // A null or empty list counts as a load failure and moves on to the next source;
                // nativeResponse keeps whatever it held before.
                if (list == null || list.size() == 0) {
                    recordLoadFail("百度信息流返回数据为空");
                    loadNext();
                    return;
                }
                // Only the first response is used; any others in the list are dropped.
                nativeResponse = list.get(0);
                // The ECPM level string becomes this loader's bid price; outside bidding mode no
                // price is set.
                if (isBiddingMode()) {
                    double price = parseEcpm(
                            nativeResponse.getECPMLevel());
                    setBiddingEcpm(price);
                }
                // The response is wrapped for rendering before onAdLoaded fires, so a listener can
                // show it at once.
                nativeAd = new BaiduNativeAd(context, nativeResponse, adListener);
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
            }

            @Override
            public void onNoAd(int reason, String message) {
                String msg = reason + "-" + message;
                YgLog.error(logTag, "BaiduLoader3 onNoAd " + msg);
                recordLoadFail(msg);
                loadNext();
            }

            @Override
            public void onVideoDownloadFailed() {
                YgLog.error(logTag, "BaiduLoader3 onVideoDownloadFailed ");
            }

            @Override
            public void onVideoDownloadSuccess() {
                YgLog.info(logTag, "BaiduLoader3 onVideoDownloadSuccess ");
            }

            @Override
            public void onLpClosed() {

            }
        });
    }

    @Override
    public void showAd(Activity activity) {
        // With no loaded ad nothing is registered, but onShowFinished still runs.
        if (nativeAd != null) {
            // The wrapper gets the showing activity in place of the context it was built with.
            if (nativeAd instanceof BaiduNativeAd) {
                ((BaiduNativeAd) nativeAd).setContext(activity);
            }
            // The wrapper forwards each event to adListener and adds the bidding win report when
            // the ad is displayed.
            nativeAd.registerListener(new AdListenerWrapper(adListener, null) {
                @Override
                public void onAdShowed() {
                    super.onAdShowed();
                    if (isBiddingMode() && nativeResponse != null) {
                        YgLog.debug(logTag, "平台：" + getAdSource().getSourceName()
                                + "，代码位：" + positionId + " 回传媒体竞价成功，ecpm："
                                + nativeResponse.getECPMLevel());
                        // The win is reported with the response's own ECPM level, once for each
                        // show callback.
                        nativeResponse.biddingSuccess(nativeResponse.getECPMLevel());
                    }
                }
            });
        }
        onShowFinished();
    }

    @Override
    public Object getAdInstanceInfo() throws Throwable {
        // Reads the response's instance-info field by reflection; any reflection error propagates
        // through the declared Throwable.
        return ReflectUtils.reflect(nativeResponse).field("mAdInstanceInfo").get();
    }

    @Override
    public void onBiddingFail(AdLoader winner) {
        // The base handling runs first, and the loss report is sent only if a response was loaded.
        super.onBiddingFail(winner);
        if (nativeResponse != null) {
            String reason = getBiddingFailReason();
            HashMap record = buildBiddingFailInfo(winner);
            YgLog.debug(logTag, "平台：" + getAdSource().getSourceName()
                    + "，代码位：" + positionId + " 回传媒体竞价失败，"
                    + reason + ", 回传信息：" + record.toString());
            nativeResponse.biddingFail(reason, record);
        }
    }
}
