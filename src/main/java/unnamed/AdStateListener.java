package unnamed;

/**
 * The app's ad callback: an open class of no-op callbacks, one for each name a listener of the app
 * overrides. An ad slot reports an event under one name (onLoaded, onShow, onClose, ...); the
 * defaults below pass it on along the names the app's listeners use for the same event (for example
 * onClose, onAdClosed, onAdClosed(AdInfo2)), so a listener hears it under the name it overrides.
 * As a pool listener it hears the pool's own events (onAdLoaded, onAdShowed, ...) the same way.
 */
public class AdStateListener implements AdEventListener2 {

    // load
    public void onLoaded() {
        onAdLoaded();
    }

    @Override
    public void onAdLoaded() {
        onLoaded((AdInfo) null);
    }

    public void onLoaded(AdInfo info) {
        onReady();
    }

    public void onLoadSuccess() {
    }

    public void onAdReady() {
    }

    public void onReady() {
    }

    public void onSuccess() {
    }

    public void onAdInfo(AdInfo info) {
    }

    public void onAdInfo(AdInfo2 info) {
    }

    // failure
    public void onLoadFailed(String msg) {
        onAdFailed(msg);
    }

    @Override
    public void onAdFailed(String msg) {
        onAdError(msg);
    }

    public void onAdError(String msg) {
        onError(msg);
    }

    public void onError(String msg) {
    }

    public void onFailed() {
    }

    public void onFailed(String msg) {
    }

    public void onLoadError(AdInfo2 info) {
        onAdError(info);
    }

    public void onAdError(AdInfo2 info) {
    }

    @Override
    public void onAdError(AdError3 error) {
        onAdError((AdInfo2) error);
    }

    public void onShowError() {
        onAdShowFailed((AdInfo2) null);
    }

    @Override
    public void onAdShowFailed(AdError3 error) {
        onAdShowFailed((AdInfo2) error);
    }

    public void onAdShowFailed(AdInfo2 info) {
    }

    public void onAdShowFailed(AdInfo info) {
    }

    // show
    public void onShow() {
        onAdShowed();
    }

    @Override
    public void onAdShowed() {
        onAdShown();
    }

    public void onAdShown() {
        onAdShow((AdInfo2) null);
    }

    public void onAdShow(AdInfo2 info) {
    }

    public void onShown() {
    }

    public void onAdShowing() {
    }

    public void onAdVisible() {
    }

    public void onPresented() {
    }

    public void onOpened() {
    }

    public void onExpose() {
        onAdExposed();
    }

    public void onAdExposed() {
    }

    public void onVideoStart() {
        onAdStarted();
    }

    public void onAdStarted() {
    }

    public void onAdStart() {
    }

    public void onAdPaused() {
    }

    public void onAdResumed() {
    }

    // click
    public void onClick() {
        onAdClicked();
    }

    @Override
    public void onAdClicked() {
        onAdClicked((AdInfo2) null);
    }

    public void onAdClicked(AdInfo2 info) {
    }

    public void onClicked() {
    }

    // video and reward
    public void onVideoComplete() {
        onVideoFinish();
    }

    @Override
    public void onVideoFinish() {
        onVideoFinished();
    }

    public void onVideoFinished() {
    }

    public void onAdComplete() {
    }

    public void onCompleted() {
    }

    public void onSkip() {
        onAdSkipped();
    }

    public void onAdSkipped() {
        onSkippedVideo();
    }

    @Override
    public void onSkippedVideo() {
    }

    public void onAdSkipReady() {
    }

    @Override
    public void onStimulateSuccess() {
        onAdRewarded();
    }

    public void onAdRewarded() {
        onReward();
    }

    public void onReward() {
    }

    @Override
    public void onRewardFinish() {
    }

    // close
    public void onClose() {
        onAdClosed();
    }

    @Override
    public void onAdClosed() {
        onAdClosed((AdInfo2) null);
    }

    public void onAdClosed(AdInfo2 info) {
    }

    public void onAdClosed(String id) {
    }

    public void onClosed() {
    }

    public void onAdDismissed() {
    }

    public void onAdDismissed(AdInfo2 info) {
    }

    public void onDismissed() {
    }

    public void onDestroyed() {
    }
}
