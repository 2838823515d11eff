/*
 * Wraps the Baidu SDK reward video ad in the loader contract of BaseAdLoader. loadAd builds the
 * RewardVideoAd with a listener, sets app id, user id, extra info and request parameters, then
 * starts the load. showAd and the bidding hooks work on the ad object that loadAd creates, so
 * loadAd must run first. SDK callbacks become calls on the shared adListener, while request and
 * download failures go through reportAdError and onAdFailedHandler. For bidding, the load callback
 * reports a parsed price, each show reports a win back to the SDK, and onBiddingFail reports a
 * loss.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.baidu.mobads.sdk.api.RewardVideoAd;
import com.blankj.utilcode.util.ReflectUtils;
import com.talratra.guang.adcore.ad.data.PositionConfigBean;
import com.talratra.guang.adcore.ad.loader.AdLoader;
import com.talratra.guang.adcore.global.AdSourceType;

import java.util.HashMap;

/**
 * 百度激励视频加载器
 *
 */
public class BaiduRewardVideoLoader extends BaseAdLoader {
    /**
     * Created anew on every loadAd call and read by the callbacks, showAd, getAdObject and
     * onBiddingFail; stays null until loadAd runs.
     */
    private RewardVideoAd rewardVideoAd;

    public BaiduRewardVideoLoader(Context mContext,
                                  PersonalizedAdSdk ad, PositionConfigBean.PositionConfigItem positionConfigItem,
                                  AdEventListener2 adEventListener, AdConfig2 adConfig, String slotId) {
        super(mContext, ad, positionConfigItem, adEventListener, adConfig, slotId);
    }


    @Override
    public AdSourceType getAdSourceType() {
        return AdSourceType.REWARD_VIDEO;
    }

    @Override
    public void loadAd() {
        // Context, slot id, the listener and a trailing false are passed to the SDK constructor;
        // adListener may be null, so each callback checks it before forwarding.
        rewardVideoAd = new RewardVideoAd(context, slotId, new RewardVideoAd.RewardVideoAdListener() {

            //点击视频
            @Override
            public void onAdClick() {
                YgLog.info(tag, "BaiduLoader6 onAdClicked");
                if (adListener != null) {
                    adListener.onAdClicked();
                }
            }

            //关闭广告
            @Override
            public void onAdClose(float arg0) {
                YgLog.info(tag, "BaiduLoader6 onAdClosed");
                if (adListener != null) {
                    // onAdClosing always fires before onAdClosed, so listeners reacting to both
                    // see that order.
                    adListener.onAdClosing();
                    adListener.onAdClosed();
                }
            }

            //广告请求失败
            @Override
            public void onAdFailed(String arg0) {
                YgLog.error(tag, "BaiduLoader6 onAdFailed " + arg0);
                // Request failure and video download failure take the same path: the error text is
                // reported, then the base class handles the failed load.
                reportAdError(arg0);
                onAdFailedHandler();
            }

            //广告加载完成
            @Override
            public void onAdLoaded() {
                YgLog.info(tag, "BaiduLoader6 onAdLoaded");
                // A price is reported only when bidding is enabled; the SDK's ECPM level is turned
                // into a double by parseEcpm before reportBiddingPrice, and adListener hears of
                // the load only after that.
                if (isBiddingEnabled()) {
                    double ecpm = parseEcpm(rewardVideoAd.getECPMLevel());
                    reportBiddingPrice(ecpm);
                }
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
            }

            //广告展示开始
            @Override
            public void onAdShow() {
                YgLog.info(tag, "BaiduLoader6 onAdShowed");
                if (adListener != null) {
                    adListener.onAdShowed();
                }

                // Runs on every show, whether or not bidding is enabled: the ad's own ECPM level
                // is passed back to the SDK as the winning bid.
                if (rewardVideoAd != null) {
                    YgLog.debug(tag, "平台：" + getSource().getSourceName() + "，代码位：" + slotId
                            + " 回传媒体竞价成功，ecpm：" + rewardVideoAd.getECPMLevel());
                    rewardVideoAd.biddingSuccess(rewardVideoAd.getECPMLevel());
                }
            }

            // 视频播放过程中跳过视频播放
            @Override
            public void onAdSkip(float arg0) {
                YgLog.info(tag, "BaiduLoader6 onAdClosed");
                if (adListener != null) {
                    adListener.onSkippedVideo();
                }
            }

            //激励校验结果
            @Override
            public void onRewardVerify(boolean arg0) {
                YgLog.info(tag, "BaiduLoader6 onRewardFinish " + arg0);
                if (adListener != null) {
                    // True fires onStimulateSuccess; false sends an AdError3 with code -500
                    // through onRewardFailed, which requires adListener to be a
                    // RewardAdEventListener.
                    if (arg0) {
                        YgLog.info(tag, "BaiduLoader6 onStimulateSuccess ");
                        adListener.onStimulateSuccess();
                    } else {
                        ((RewardAdEventListener) adListener).onRewardFailed(new AdError3(-500, "激励失败"));
                    }
                }

            }

            @Override
            public void onVideoDownloadFailed() {
                YgLog.error(tag, "BaiduLoader6 onVideoDownloadFailed");
                reportAdError("BaiduLoader6 onVideoDownloadFailed");
                onAdFailedHandler();
            }

            @Override
            public void onVideoDownloadSuccess() {
                YgLog.info(tag, "BaiduLoader6 onVideoDownloadSuccess");
            }

            // 视频播放完成
            @Override
            public void playCompletion() {
                YgLog.info(tag, "BaiduLoader6 playCompletion");
                if (adListener != null) {
                    adListener.onVideoFinish();
                }
            }
        }, false);
        rewardVideoAd.setAppSid(SceneAdSdk.getConfig().getBaiduAppId());

        rewardVideoAd.setDownloadAppConfirmPolicy(3);
        rewardVideoAd.setUserId(getUserId());//用户id标识
        rewardVideoAd.setExtraInfo(buildExtraInfo(true));//设置扩展参数
        rewardVideoAd.setRequestParameters(requestParametersBuilder().build());
        // load() comes after every setter so the request carries the app id, user id, extra info
        // and request parameters set above.
        rewardVideoAd.load();
    }

    @Override
    public void showAd(Activity activity) {
        // Throws if loadAd has not run, because rewardVideoAd is still null; the activity argument
        // is not used.
        rewardVideoAd.show();
    }

    // 通过反射取出百度 SDK 内部的广告对象
    @Override
    public Object getAdObject() throws Throwable {
        // Reads a chain of two private fields via ReflectUtils; if either field is absent the call
        // throws, and the signature passes that to the caller.
        return ReflectUtils.reflect((Object) ReflectUtils.reflect(rewardVideoAd).field("mAdProd").get()).field("y").get();
    }

    @Override
    public void onBiddingFail(AdLoader loser) {
        // Base class handling runs first; the SDK hears of the loss only if an ad object exists,
        // with the loss reason and the info built from the loader passed in.
        super.onBiddingFail(loser);
        if (rewardVideoAd != null) {
            String lossReason = getLossReason();
            HashMap failInfo = buildBiddingFailInfo(loser);
            YgLog.debug(tag, "平台：" + getSource().getSourceName() + "，代码位：" + slotId + " 回传媒体竞价失败，" + lossReason + ", 回传信息：" + failInfo.toString());
            rewardVideoAd.biddingFail(lossReason, failInfo);
        }
    }

    @Override
    public boolean supportsBidding() {
        // Always true, so this loader always takes part in bidding.
        return true;
    }
}
