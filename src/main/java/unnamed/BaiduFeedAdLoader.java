/*
 * Loads one feed ad through the Baidu native manager, wraps it as a video or image slot, and later
 * shows it and reports bidding outcomes back to the SDK. loadAd must run first, because its
 * success callback stores the response and slot that showAd, getAdInstance and onBiddingFail read.
 * Results go out through the inherited listener, error reporting and load-failure notification.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.baidu.mobads.sdk.api.BaiduNativeManager;
import com.baidu.mobads.sdk.api.NativeResponse;
import com.baidu.mobads.sdk.api.RequestParameters;
import com.baidu.mobads.sdk.api.XAdNativeResponse;
import com.blankj.utilcode.util.ReflectUtils;
import com.talratra.guang.adcore.ad.data.PositionConfigBean;
import com.talratra.guang.adcore.ad.loader.AdLoader;
import com.talratra.guang.adcore.global.AdSourceType;

import java.util.HashMap;
import java.util.List;

/**
 * 百度信息流广告加载器。
 */
public class BaiduFeedAdLoader extends BaseAdLoader {

    /**
     * Set only by a successful load and still null after a failure, which the exposure and
     * bidding-loss paths check before using it.
     */
    private NativeResponse nativeResponse;
    private BaiduNativeManager nativeManager;

    public BaiduFeedAdLoader(Context context, PersonalizedAdSdk adSdk, PositionConfigBean.PositionConfigItem positionConfigItem, AdEventListener2 adEventListener, AdStrategyConfig adStrategyConfig, String adSceneId) {
        super(context, adSdk, positionConfigItem, adEventListener, adStrategyConfig, adSceneId);
        // Uses slotId, which the superclass constructor has already filled in.
        nativeManager = new BaiduNativeManager(context, slotId);
    }

    @Override
    public AdSourceType getAdSourceType() {
        return AdSourceType.FEED;
    }

    @Override
    public void loadAd() {
        RequestParameters.Builder builder = createRequestParams();
        int expressWidth = 0;
        ViewGroup container;
        // The width comes from the strategy's container. A container that has not been laid out
        // reports 0, and then no width is set on the request.
        if (strategyConfig != null && (container = strategyConfig.getContainer()) != null) {
            expressWidth = container.getWidth();
        }
        if (expressWidth > 0) {
            builder.setWidth(expressWidth);
        }
        // The app id is set on every load, just before the request is sent.
        nativeManager.setAppSid(SceneAdSdk.getConfig().getBaiduAppId());
        nativeManager.loadFeedAd(builder.build(), new BaiduNativeManager.FeedAdListener() {
            @Override
            public void onNativeLoad(List<NativeResponse> list) {
                Logger.info(logTag, "BaiduLoader8 onAdLoaded");
                // A null or empty list counts as a failure: the error is reported first, then
                // listeners are told that loading failed.
                if (list == null || list.size() == 0) { // 拉取广告失败，返回数据为空
                    reportError("百度信息流返回数据为空");
                    notifyLoadFailed();
                    return;
                }
                // 取第一条广告
                nativeResponse = list.get(0);
                // In bidding mode the price, derived from the response's ECPM level, is reported
                // before the slot is created.
                if (isBidding()) {
                    double price = convertEcpm(nativeResponse.getECPMLevel());
                    reportEcpm(price);
                }
                // Style type 37 selects the video wrapper, whose material is preloaded right away;
                // every other style goes to the image wrapper.
                int vt = nativeResponse.getStyleType();
                if (vt == 37) { // 视频类型
                    Logger.info(logTag, "加载到视频类型广告");
                    adSlot = new VideoAdWrapper(context, nativeResponse, listener);
                    ((XAdNativeResponse) nativeResponse).preloadVideoMaterial();
                } else { // 图文类型
                    Logger.info(logTag, "加载到图文类型广告");
                    adSlot = new ImageAdWrapper(nativeResponse, listener);
                }

                // 通知 Loader 的监听者，广告已经加载成功
                if (listener != null) {
                    listener.onAdLoaded();
                }
            }

            @Override
            public void onNoAd(int err, String reason) {
                // Code and reason are joined with a dash, so 102 and "empty" become "102-empty";
                // onNativeFail takes the same report-then-fail path.
                String errStr = err + "-" + reason;
                Logger.error(logTag, "BaiduLoader8 onNoAd " + errStr);
                reportError(errStr);
                notifyLoadFailed();
            }

            @Override
            public void onNativeFail(int err, String reason) {
                String errStr = err + "-" + reason;
                Logger.error(logTag, "BaiduLoader8 onNativeFail " + errStr);
                reportError(errStr);
                notifyLoadFailed();
            }

            // Video download and landing-page events are only logged and change no state.
            @Override
            public void onVideoDownloadSuccess() {
                Logger.info(logTag, "BaiduLoader8 onVideoDownloadSuccess ");
            }

            @Override
            public void onVideoDownloadFailed() {
                Logger.info(logTag, "BaiduLoader8 onVideoDownloadFailed ");
            }

            @Override
            public void onLpClosed() {
                Logger.info(logTag, "BaiduLoader8 onLpClosed");
            }
        });
    }

    @Override
    public void showAd(Activity activity) {
        // The video wrapper has the showing activity bound before the exposure callback is
        // attached. notifyShown still runs when no slot was loaded.
        if (adSlot != null) {
            if (adSlot instanceof VideoAdWrapper) {
                ((VideoAdWrapper) adSlot).bindActivity(activity);
            }
            adSlot.setExposureCallback(new ExposureCallback(listener, null) {
                @Override
                public void onExposed() {
                    super.onExposed();
                    // On exposure, a bidding load reports success to the SDK using the same ECPM
                    // level it reported as its price.
                    if (isBidding() && nativeResponse != null) {
                        Logger.debug(logTag, "平台：" + getAdSdk().getSdkName() + "，代码位：" + slotId + " 回传媒体竞价成功，ecpm：" + nativeResponse.getECPMLevel());
                        nativeResponse.biddingSuccess(nativeResponse.getECPMLevel());
                    }
                }
            });
        }
        notifyShown();
    }

    @Override
    public Object getAdInstance() throws Throwable {
        // Reads the response's field named mAdInstanceInfo by reflection, and any reflection error
        // propagates to the caller.
        ReflectUtils reflectUtils = ReflectUtils.reflect(nativeResponse);
        Object adInstanceResponse = reflectUtils.field("mAdInstanceInfo").get();
        return adInstanceResponse;
    }

    @Override
    public void onBiddingFail(AdLoader candidate) {
        // The superclass handling runs first. The SDK loss report is sent only if a response was
        // loaded, and it carries the request id and details built from the candidate loader.
        super.onBiddingFail(candidate);
        if (nativeResponse != null) {
            String remoteId = getRequestId();
            HashMap<String, Object> info = buildBiddingInfo(candidate);
            Logger.debug(logTag, "平台：" + getAdSdk().getSdkName() + "，代码位：" + slotId + " 回传媒体竞价失败，" + remoteId + ", 回传信息：" + info.toString());
            nativeResponse.biddingFail(remoteId, info);
        }
    }

}
