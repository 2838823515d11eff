package unnamed;

/**
 * The ad SDK's listener of one ad position: every event a loader, a group or a pool reports. All
 * events default to nothing, so each listener overrides only the ones it needs.
 */
public interface AdEventListener2 {
    default void onAdLoaded() {
    }

    default void onAdFailed(String msg) {
    }

    default void onAdClicked() {
    }

    default void onAdShowed() {
    }

    default void onAdShowFailed(AdError3 error) {
    }

    default void onAdClosing() {
    }

    default void onAdClosed() {
    }

    default void onRewardFinish() {
    }

    default void onVideoFinish() {
    }

    default void onSkippedVideo() {
    }

    default void onStimulateSuccess() {
    }

    default void onAdPresent() {
    }

    default void onAdTick() {
    }

    /**
     * Errors reach onAdShowFailed unless this is overridden. A listener overriding only
     * onAdShowFailed therefore sees both load and show errors.
     */
    default void onAdError(AdError3 error) {
        onAdShowFailed(error);
    }

    default void onAllFailed() {
    }
}
