// Stand-in for Baidu mobads' reward video (not served): load answers onAdLoaded; show calls show, play
// completion, reward verified and close, in that order; the ecpm is "0".
package com.baidu.mobads.sdk.api;

import android.content.Context;

import java.util.HashMap;

public class RewardVideoAd {

    public interface RewardVideoAdListener {
        void onAdShow();

        void onAdClick();

        void onAdClose(float playScale);

        void onAdFailed(String reason);

        void onAdLoaded();

        void onVideoDownloadSuccess();

        void onVideoDownloadFailed();

        void playCompletion();

        void onAdSkip(float playScale);

        void onRewardVerify(boolean rewardVerify);
    }

    private final RewardVideoAdListener listener;
    private boolean loaded;

    public RewardVideoAd(Context context, String adPlaceId, RewardVideoAdListener listener, boolean useSurfaceView) {
        this.listener = listener;
    }

    /**
     * These setters drop their values, which the Baidu SDK applies to the ad.
     */
    public void setAppSid(String appSid) {
    }

    public void setDownloadAppConfirmPolicy(int policy) {
    }

    public void setUserId(String userId) {
    }

    public void setExtraInfo(String extraInfo) {
    }

    public void setRequestParameters(RequestParameters parameters) {
    }

    public void load() {
        // Answers before load returns, with no request sent; the Baidu SDK calls onAdLoaded later,
        // after fetching an ad.
        loaded = true;
        listener.onAdLoaded();
    }

    public void show() {
        if (!loaded) {
            listener.onAdFailed("no ad loaded");
            return;
        }
        listener.onAdShow();
        listener.playCompletion();
        listener.onRewardVerify(true);
        listener.onAdClose(1f);
    }

    public String getECPMLevel() {
        return "0";
    }

    public void biddingSuccess(String ecpm) {
    }

    public void biddingFail(String reason, HashMap<String, Object> info) {
    }
}
