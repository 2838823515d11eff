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
        onAdShow();
    }

    @Override
    default void onVideoFinish() {
        onVideoComplete();
    }

    @Override
    default void onAdShowFailed(AdError3 error) {
        onShowError(error);
        onAdShowError(error);
    }

    default void onAdShow() {
    }

    default void onAdExposure() {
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
}
