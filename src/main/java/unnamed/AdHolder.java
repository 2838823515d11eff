/*
 * Wraps one AdSlot made through ComponentManager and passes its events to a caller's
 * AdStateListener through the inner ForwardingAdListener. Each show method first clears every post
 * pending on the shared handler. It then either posts a canned outcome, when night mode is on and
 * a stored media property matches a decoded value, or drives the provider. showWithTimeout also
 * arms a timeout that reports failure and sets timeoutFired, so the provider's next close or
 * failure is dropped once. Tip text or a dialog config saved by showWithTip or showAsDialog waits
 * in fields until onAdLoaded shows it over the top activity.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.blankj.utilcode.util.ActivityUtils;
import com.syvetor.basis.componentprovider.ComponentManager;
import com.syvetor.basis.widget.AdTipView;
import com.syvetor.drama.debug.DramaDebug;
import com.syvetor.web.view.webdialog.Dialog2;

public class AdHolder {
  private final AdSlot adProvider;
  /**
   * Built with no Looper argument, so it posts to the looper of the thread that constructs this
   * AdHolder; show calls and close or failure events clear all its posts, including a delayed load
   * or a timeout.
   */
  private Handler handler = new Handler();
  /**
   * Set by onTimeout; cleared by showWithTimeout or by the single close or failure event it
   * suppresses.
   */
  private boolean timeoutFired = false;
  /**
   * Read and reset to null by onAdLoaded; when both this and pendingDialog are set, only the tip
   * is shown.
   */
  private String tipText;
  /**
   * Left in place when tipText is also set, so it waits for a later onAdLoaded.
   */
  private Dialog2.DialogConfig pendingDialog = null;
  /**
   * Stays null after the one-argument constructor until setAdListener or addListener runs, so the
   * notify and finish helpers do nothing until then.
   */
  private ForwardingAdListener listener;

  /**
   * Goes through ForwardingAdListener, so the load step counts usage and may show a pending tip or
   * dialog before the skip is reported.
   */
  private void finishAdFlowOnMain() {
    if (listener != null) {
      listener.onAdLoaded();
      listener.onAdSkipped();
    }
  }

  private void finishAdFlow() {
    if (listener != null) {
      listener.onAdLoaded();
      listener.onAdSkipped();
    }
  }

  /**
   * Reports the outcome as a close; the wrapper drops it if timeoutFired is still set.
   */
  private void notifyAdShow() {
    if (listener != null) {
      listener.onAdClosed();
    }
  }

  private void notifyAdFailed() {
    if (listener != null) {
      listener.onAdFailed(
          StringDecoder.decode(new byte[] {}, new byte[] {}));
    }
  }

  /**
   * The failure passes through the wrapper while timeoutFired is still false, so the caller hears
   * it; setting the flag afterwards drops the provider's next close or failure. Example: timeout
   * at 5000 ms, provider fails at 6000 ms, and the caller gets one failure only.
   */
  private void onTimeout() {

    if (listener != null) {
      listener.onAdFailed(
          StringDecoder.decode(new byte[] {}, new byte[] {}));
    }

    timeoutFired = true;
  }

  public ViewState getRequest() {
    return adProvider.getDelegate();
  }

  /**
   * 预加载
   *
   * @param aParam
   * @param delayedPreLoadTime 延时多久加载
   */
  public static void preloadWithDelay(ViewState aParam, int delayedPreLoadTime) {
    // Each call makes a fresh provider owned by no AdHolder; the delayed path uses ThreadUtils2,
    // so clearing an AdHolder's handler does not cancel it. A delay of zero or less shows at once.
    if (delayedPreLoadTime > 0) {
      ThreadUtils2.postToMainThreadDelayed(new Runnable() {
        @Override
        public void run() {
          AdSlot adProvider =
              ComponentManager.INSTANCE.getComponent().getAdComponent().createAdProvider(aParam);
          adProvider.show();
        }
      }, delayedPreLoadTime);
    } else {
      AdSlot adProvider =
          ComponentManager.INSTANCE.getComponent().getAdComponent().createAdProvider(aParam);
      adProvider.show();
    }
  }

  /**
   * Attaches no listener; call setAdListener before relying on events.
   */
  public AdHolder(ViewState aParam) {
    adProvider = ComponentManager.INSTANCE.getComponent().getAdComponent().createAdProvider(aParam);
  }

  public AdHolder(ViewState aParam, AdStateListener adListenerAdapter) {
    adProvider = ComponentManager.INSTANCE.getComponent().getAdComponent().createAdProvider(aParam);
    adProvider.forwardEvent(listener = new ForwardingAdListener(adProvider, adListenerAdapter));
  }

  /**
   * positionID becomes the request title, which onAdLoaded later uses as the usage-count key.
   */
  public AdHolder(Context context, String positionID, AdStateListener adListenerAdapter) {
    ViewState request = new ViewState();
    request.setContext(context);
    request.setTitle(positionID);
    adProvider = ComponentManager.INSTANCE.getComponent().getAdComponent().createAdProvider(request);
    adProvider.forwardEvent(listener = new ForwardingAdListener(adProvider, adListenerAdapter));
  }

  public AdHolder(Context context, String positionID, ViewGroup bannerContainer, AdStateListener adListenerAdapter) {
    ViewState request = new ViewState();
    request.setContext(context);
    request.setTitle(positionID);
    request.setContainer(bannerContainer);
    adProvider = ComponentManager.INSTANCE.getComponent().getAdComponent().createAdProvider(request);
    adProvider.forwardEvent(listener = new ForwardingAdListener(adProvider, adListenerAdapter));
  }

  /**
   * Overwrites the field, so the helper methods reach only the newest wrapper.
   */
  public void setAdListener(AdStateListener aListenerAdapter) {
    ForwardingAdListener listener = new ForwardingAdListener(adProvider, aListenerAdapter);
    this.listener = listener;
    this.adProvider.forwardEvent(listener);
  }

  public AdInfo3 getAdInfo() {
    return adProvider.createInfo();
  }

  public void show(Activity activity) {
    showWithTip(activity, null);
  }

  /**
   * timeOutMiss is in milliseconds, as handed to Handler.postDelayed.
   */
  public void showWithTimeout(long timeOutMiss) {
    handler.removeCallbacksAndMessages(null);
    // Short-circuit: reports a close after 2000 ms without loading and arms no timeout.
    if (FeatureFlags.isNightMode()
        && MediaPropertyStore.getInstance()
            .getProperty(
                StringDecoder.decode(new byte[] {}, new byte[] {}),
                StringDecoder.decode(new byte[] {}, new byte[] {}))
            .equals(
                StringDecoder.decode(new byte[] {}, new byte[] {}))) {
      ThreadUtils2.postToMainThreadDelayed(new Runnable() {
        @Override
        public void run() {
          notifyAdShow();
        }
      }, 2000);
      return;
    }
    // Checked only when the first short-circuit did not match; reports failure after 2000 ms.
    if (FeatureFlags.isNightMode() && DramaDebug.isDebugSwitchOn()) {
      ThreadUtils2.postToMainThreadDelayed(new Runnable() {
        @Override
        public void run() {
          notifyAdFailed();
        }
      }, 2000);
      return;
    }

    adProvider.load();
    // Reset so a flag left by an earlier timeout cannot swallow this load's close or failure.
    timeoutFired = false;
    handler.postDelayed(new Runnable() {
      @Override
      public void run() {
        onTimeout();
      }
    }, timeOutMiss);
  }

  public void showWithDefaultTimeout() {
    showWithTimeout(5 * 1000L);
  }

  public void load() {
    adProvider.requestAd();
  }

  public void resume() {
    adProvider.onBackPressed();
  }

  public void pause() {
    adProvider.onDestroy();
  }

  public void destroy() {
    adProvider.onPause();
  }

  public boolean isReady() {
    return adProvider.isReady();
  }

  public void reloadIfNetworkAvailable() {
    if (AppSettings.getInstance().isEnabledAndAllowed()) {
      adProvider.show();
    }
  }

  public void showWithTip(Activity activity, String tip) {
    handler.removeCallbacksAndMessages(null);
    // Here the short-circuit finishes the flow after 1 ms as loaded then skipped; the tip is not
    // stored first, so onAdLoaded shows only a tip left from an earlier call.
    if (FeatureFlags.isNightMode()
        && MediaPropertyStore.getInstance()
            .getProperty(
                StringDecoder.decode(new byte[] {}, new byte[] {}),
                StringDecoder.decode(new byte[] {}, new byte[] {}))
            .equals(
                StringDecoder.decode(new byte[] {}, new byte[] {}))) {
      ThreadUtils2.postToMainThreadDelayed(new Runnable() {
        @Override
        public void run() {
          finishAdFlowOnMain();
        }
      }, 1);
      return;
    }
    tipText = tip;
    adProvider.onActivityDestroyed(activity);
  }

  public void showAsDialog(Activity activity, String tip) {
    handler.removeCallbacksAndMessages(null);
    if (FeatureFlags.isNightMode()
        && MediaPropertyStore.getInstance()
            .getProperty(
                StringDecoder.decode(new byte[] {}, new byte[] {}),
                StringDecoder.decode(new byte[] {}, new byte[] {}))
            .equals(
                StringDecoder.decode(new byte[] {}, new byte[] {}))) {
      ThreadUtils2.postToMainThreadDelayed(new Runnable() {
        @Override
        public void run() {
          finishAdFlow();
        }
      }, 1);
      return;
    }
    pendingDialog = new Dialog2.DialogConfig();
    // Passed unchanged to Dialog2 when onAdLoaded shows it.
    pendingDialog.timeout = -1;
    pendingDialog.text = tip;
    adProvider.onActivityDestroyed(activity);
  }

  /**
   * Inner class sharing handler, timeoutFired, tipText and pendingDialog with AdHolder; each
   * override calls super before the delegate.
   */
  public class ForwardingAdListener extends AdStateListener {

    private final AdSlot adProvider;
    private final AdStateListener delegate;

    public ForwardingAdListener(AdSlot adProvider, AdStateListener aListenerAdapter) {
      this.adProvider = adProvider;
      this.delegate = aListenerAdapter;
    }

    @Override
    public void onAdExposed() {
      super.onAdExposed();
      delegate.onAdExposed();
    }

    @Override
    public void onAdClicked() {
      super.onAdClicked();
      delegate.onAdClicked();
    }

    @Override
    public void onAdClosed() {
      super.onAdClosed();
      // A close ends the wait, so the pending timeout is cancelled before it can fire.
      handler.removeCallbacksAndMessages(null);

      // One-shot: drops the first close after a timeout, then clears the flag so later closes
      // pass.
      if (timeoutFired) {
        timeoutFired = false;
        return;
      }

      delegate.onAdClosed();
    }

    @Override
    public void onAdSkipped() {
      super.onAdSkipped();
      delegate.onAdSkipped();
    }

    @Override
    public void onAdDismissed() {
      super.onAdDismissed();
      delegate.onAdDismissed();
    }

    @Override
    public void onAdFailed(String msg) {
      super.onAdFailed(msg);
      handler.removeCallbacksAndMessages(null);

      // Same one-shot rule as onAdClosed, for failures.
      if (timeoutFired) {
        timeoutFired = false;
        return;
      }

      delegate.onAdFailed(msg);
    }

    @Override
    public void onAdPaused() {
      super.onAdPaused();
      delegate.onAdPaused();
    }

    @Override
    public void onAdResumed() {
      super.onAdResumed();
      delegate.onAdResumed();
    }

    @Override
    public void onAdStarted() {
      super.onAdStarted();
      delegate.onAdStarted();
    }

    @Override
    public void onAdLoaded() {
      super.onAdLoaded();

      // Counts each load under the request title in LocalUsageStore; skipped when there is no
      // delegate or title.
      if (adProvider.getDelegate() != null
              && adProvider.getDelegate().getTitle() != null
      ) {
        LocalUsageStore.INSTANCE.incrementCount(adProvider.getDelegate().getTitle());
      }

      // The tip field is cleared even when no top activity exists, so the tip is then lost.
      if (!TextUtils.isEmpty(tipText)) {
        Activity activity = ActivityUtils.getTopActivity();
        if (activity != null) {
          AdTipView tip = new AdTipView(activity);
          tip.bind(getRequest().getTitle(), tipText, null);
          tip.show(getRequest().getTitle());
        }
        tipText = null;
      } else if (pendingDialog != null) {
        Activity activity = ActivityUtils.getTopActivity();
        if (activity != null) {
          new Dialog2(activity).show(pendingDialog);
        }
        pendingDialog = null;
      }

      // The caller hears of the load only after any tip or dialog is shown.
      delegate.onAdLoaded();
    }

    @Override
    public void onAdReady() {
      super.onAdReady();
      delegate.onAdReady();
    }

    @Override
    public void onAdRewarded() {
      super.onAdRewarded();
      delegate.onAdRewarded();
    }

    @Override
    public void onAdError(AdInfo2 errorInfo) {
      super.onAdError(errorInfo);
      delegate.onAdError(errorInfo);
    }
  }


  /** Loads the ad after the delay; no delay loads at once. */
  public void loadDelayed(long delayMillis) {
    if (delayMillis > 0) {
      // Posted on the shared handler, so a show call or a close or failure event before the delay
      // ends cancels it.
      handler.postDelayed(this::load, delayMillis);
    } else {
      load();
    }
  }

  /** Loads the ad ahead of its show. */
  public void preload() {
    adProvider.show();
  }

  public void addListener(AdStateListener listener) {
    // Replaces rather than adds, since setAdListener overwrites the listener field.
    setAdListener(listener);
  }

  /** Loads the ad and tells the callback how it ends. */
  public void load(IAdCallback callback) {
    // Close, failure and video completion are the only events overridden here; failures map to
    // error code 0 with the provider's message.
    addListener(new AdStateListener() {
      @Override
      public void onVideoComplete() {
        callback.onVideoComplete();
      }

      @Override
      public void onAdClosed() {
        callback.onClose();
      }

      @Override
      public void onAdFailed(String msg) {
        callback.onError(0, msg);
      }
    });
    load();
  }
}
