package unnamed;

/**
 * The listener that AdManager and the view wrappers hand to a pool. The pool reports the
 * {@link AdEventListener2} events; the other names default to them being heard under the name the
 * implementer uses (shown as onAdShow, video finish as onVideoComplete, a show failure as
 * onAdShowError).
 */
public interface AdListener extends AdEventListener2 {
    @Override
    default void onAdShowed() {
        // Overriding onAdShowed replaces this forwarding, and onAdShow is then no longer called.
        onAdShow();
    }

    @Override
    default void onVideoFinish() {
        onVideoComplete();
    }

    @Override
    default void onAdShowFailed(AdError3 error) {
        // Both error callbacks get the same error, onShowError first. An implementer overriding
        // both hears each failure twice.
        onShowError(error);
        onAdShowError(error);
    }

    /**
     * These empty defaults let an implementer override only the callbacks it needs.
     */
    default void onAdShow() {
    }

    default void onAdExposure() {
        // Unless onAdExposure is overridden, it is heard as onExpose.
        onExpose();
    }

    default void onExpose() {
    }

    default void onVideoStart() {
    }

    default void onVideoComplete() {
    }

    default void onRewardClosed() {
    }

    default void onLoadError(AdError2 error) {
    }

    default void onShowError(AdError3 error) {
    }

    default void onAdShowError(AdError2 error) {
    }

    default void onAdLoadError(AdError3 error) {
    }

    default void onAdErrorDetail(AdError3 error) {
    }

    // The map-based callbacks of listeners that receive the ad's info as a map.

    default void onAdShow(java.util.Map<String, Object> adInfo) {
    }

    default void onAdClick(java.util.Map<String, Object> adInfo) {
    }

    default void onAdError(int code, String msg, java.util.Map<String, Object> adInfo) {
    }

    default void onAdClose(java.util.Map<String, Object> adInfo) {
    }

    default void onAdReward(java.util.Map<String, Object> adInfo) {
    }

    default void onAdLoaded(java.util.Map<String, Object> adInfo) {
    }

    default void onAdExpose(java.util.Map<String, Object> adInfo) {
    }

    default void onAdSkip(java.util.Map<String, Object> adInfo) {
    }

    default void onAdRequest(java.util.Map<String, Object> adInfo) {
    }

    default void onAdTimeout(java.util.Map<String, Object> adInfo) {
    }
}
