/*
 * Fans each pool event out through one helper, first to a single replaceable delegate and then to
 * a list of extra listeners. The list is kept by reference and walked again on every event, so
 * listeners the owner adds to it later still hear the events that follow. The delegate can be
 * swapped with setDelegate at any time, and the next event goes to the new one.
 */
package unnamed;

import java.util.List;

/** Passes every event of a pool to its listener and to the listeners added to the pool. */
public class AdListenerWrapper implements AdEventListener2 {
    private AdEventListener2 delegate;
    /**
     * This list is not copied. It is iterated in its own order on each dispatch.
     */
    private final List<AdEventListener2> listeners;

    public AdListenerWrapper(AdEventListener2 delegate, List<AdEventListener2> listeners) {
        this.delegate = delegate;
        this.listeners = listeners;
    }

    public void setDelegate(AdEventListener2 delegate) {
        this.delegate = delegate;
    }

    /**
     * A null delegate or a null list is skipped without error. If one listener throws, the
     * listeners after it in the call miss that event.
     */
    private void each(java.util.function.Consumer<AdEventListener2> event) {
        if (delegate != null) {
            event.accept(delegate);
        }
        if (listeners != null) {
            for (AdEventListener2 l : listeners) {
                event.accept(l);
            }
        }
    }

    @Override
    public void onAdLoaded() {
        each(AdEventListener2::onAdLoaded);
    }

    @Override
    public void onAdFailed(String msg) {
        // The message is handed on unchanged, null included.
        each(l -> l.onAdFailed(msg));
    }

    @Override
    public void onAdClicked() {
        each(AdEventListener2::onAdClicked);
    }

    @Override
    public void onAdShowed() {
        each(AdEventListener2::onAdShowed);
    }

    @Override
    public void onAdShowFailed(AdError3 error) {
        // Events that carry an argument use a lambda so that each listener gets the same error
        // object.
        each(l -> l.onAdShowFailed(error));
    }

    @Override
    public void onAdClosing() {
        each(AdEventListener2::onAdClosing);
    }

    @Override
    public void onAdClosed() {
        each(AdEventListener2::onAdClosed);
    }

    @Override
    public void onRewardFinish() {
        each(AdEventListener2::onRewardFinish);
    }

    @Override
    public void onVideoFinish() {
        each(AdEventListener2::onVideoFinish);
    }

    @Override
    public void onSkippedVideo() {
        each(AdEventListener2::onSkippedVideo);
    }

    @Override
    public void onStimulateSuccess() {
        each(AdEventListener2::onStimulateSuccess);
    }

    @Override
    public void onAdPresent() {
        each(AdEventListener2::onAdPresent);
    }

    @Override
    public void onAdTick() {
        each(AdEventListener2::onAdTick);
    }

    @Override
    public void onAdError(AdError3 error) {
        each(l -> l.onAdError(error));
    }
}
