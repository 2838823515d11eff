/*
 * Loads a splash ad from up to two slots made by the component manager's ad provider and turns
 * their callbacks into one SplashAdListener outcome. loadAd builds one shared AdEventListener,
 * then creates and shows the primary slot and, when a second key is given, the secondary one; each
 * slot's AdStateListener sets shared atomic flags and forwards to that bridge. startTimer arms a
 * capped countdown and a global timeout on mainHandler; whichever of onAdLoaded and onTimeout acts
 * first under the lock wins, and the other backs out. onResume later picks the loaded slot to
 * present, preferring the higher price, and may schedule its expiry on timeoutHandler.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.fastjson.annotation.JSONField;
import com.syvetor.basis.componentprovider.ComponentManager;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

public class AdLoader2 {
    public final String tag = StringDecoder.decode(new byte[]{},
            new byte[]{});
    /**
     * Timeout in seconds as read from SplashTimeoutConfig; -1 marks it as not fetched yet, see
     * getCachedTimeout.
     */
    private int cachedTimeout = -1;
    /**
     * Whole seconds reached by the countdown, written by onCountdownTick and onTimeout; stays -1
     * until one of them runs, so the secondary slot's report check fails before that.
     */
    private final AtomicInteger elapsedSeconds=new AtomicInteger(-1);
    /**
     * Set after listener.onAdLoaded has been delivered; blocks a second delivery and makes
     * onTimeout return without reporting.
     */
    private final AtomicBoolean adClosed=new AtomicBoolean(false);
    /**
     * Set when the primary slot loads; onResume uses it to select the primary slot and onAdFailed
     * treats it as a usable result.
     */
    private final AtomicBoolean loadCallbackSent=new AtomicBoolean(false);
    /**
     * Set when the secondary slot finishes loading; read by onCountdownTick, onAdFailed and
     * onResume.
     */
    private final AtomicBoolean primaryEnabled=new AtomicBoolean(false);
    /**
     * Set on the primary slot's load failure; with no secondary slot this alone ends the load as a
     * timeout.
     */
    private final AtomicBoolean primaryFailed=new AtomicBoolean(false);
    /**
     * Set on the secondary slot's load failure; together with primaryFailed it ends a two-slot
     * load as a timeout.
     */
    private final AtomicBoolean secondaryFailed=new AtomicBoolean(false);
    /**
     * Set by onTimeout once it acts; afterwards onAdLoaded returns without reporting.
     */
    private final AtomicBoolean timedOut=new AtomicBoolean(false);
    /**
     * Guards the check-and-set in onAdLoaded and onTimeout, so once one of them has acted the
     * other backs out.
     */
    private final Object lock=new Object();
    private AdSlot primaryAd;
    private AdSlot secondaryAd;
    /**
     * True when loadAd got a non-empty secondary key; switches onAdFailed to wait for both slots.
     */
    private final AtomicBoolean hasSecondary=new AtomicBoolean(false);
    private AdEventListener adEventListener;

    /**
     * Runs the countdown tick and global timeout posted by startTimer; cancelTimeout clears every
     * pending message on this handler only.
     */
    private Handler mainHandler=new Handler(android.os.Looper.getMainLooper());
    /**
     * Runs the delayed expiry posted by onResume; the primary slot's display callbacks clear it,
     * and cancelTimeout does not touch it.
     */
    private final Handler timeoutHandler=new Handler(Looper.getMainLooper());
    private SplashAdListener listener;
    private AdSlot currentAd;

    /**
     * Outcome callbacks for the caller; each call is skipped while no listener is set.
     */
    public interface SplashAdListener {
        void onPlayStateChanged(boolean isPlaying);
        void onAdClosed();
        void onAdShown();
        void onAdTimeout();
        void onAdPreloaded();
        void onAdLoaded();
    }

    /**
     * Bridge between both slots' AdStateListeners and SplashAdListener; loadAd creates one
     * instance that both slots share.
     */
    public interface AdEventListener{
        void onVisibilityChanged(boolean visible);
        void onAdClosed();
        void onAdFinished(boolean hasCache);
        void onAdSkipped(boolean hasCache);
        void onAdExposed();
        void onAdClicked();
        void onAdFailed(String error);
        void onAdLoaded();
    }

    /**
     * Timeout and user-group settings mapped from JSON through fastjson's JSONField names.
     */
    public static class AdConfig {
        @JSONField(name = "timeout")
        public int timeout;

        @JSONField(name = "userGroup")
        public String userGroup;

        /**
         * Splits userGroup on a decoded separator, which String.split treats as a regular
         * expression; returns null when userGroup is null.
         */
        public String[] getUserGroups() {
            return userGroup != null ? userGroup.split(StringDecoder.decode(new byte[]{},
                    new byte[]{})) : null;
        }
    }

    /**
     * Assigns the shared bridge before creating either slot; onCountdownTick dereferences
     * adEventListener, so its timer should fire only after this call. A null or empty secondaryKey
     * loads the primary slot alone.
     */
    public void loadAd(@NonNull Context context,
                       @NonNull String primaryKey,
                       @Nullable String secondaryKey,
                       @NonNull ViewGroup container) {
        adEventListener=new AdEventListener() {
            public boolean clicked=false;
            // Forwards the play-state flag, which the slot callbacks fill with whether the ad is
            // cached.
            private void notifyPlayState(boolean p) {
                StringDecoder.decode(new byte[]{},
                        new byte[]{});
                StringDecoder.decode(new byte[]{},
                        new byte[]{});
                if (listener!=null) listener.onPlayStateChanged(p);
            }
            @Override public void onVisibilityChanged(boolean visible){ notifyPlayState(visible); }
            @Override public void onAdClosed(){
                StringDecoder.decode(new byte[]{},
                        new byte[]{});
                StringDecoder.decode(new byte[]{},
                        new byte[]{});
                if (listener!=null) listener.onAdClosed();
            }
            @Override public void onAdFinished(boolean canSkip){ notifyPlayState(canSkip); }
            @Override public void onAdSkipped(boolean canSkip){ notifyPlayState(canSkip); }
            // Exposure of either slot reaches the caller as onAdPreloaded.
            @Override public void onAdExposed(){ if (listener!=null) listener.onAdPreloaded(); }
            // Only recorded here; clicks are not forwarded to SplashAdListener.
            @Override public void onAdClicked(){ clicked=true; }
            @Override public void onAdFailed(String error){
                if (hasSecondary.get()) {
                    // with two slots, only give up once both have failed
                    if (primaryFailed.get() && secondaryFailed.get()) {
                        StringDecoder.decode(new byte[]{},
                                new byte[]{});
                        String str = StringDecoder.decode(new byte[]{},
                                new byte[]{}) + error;
                        cancelTimeout();
                        if (listener != null) {
                            listener.onAdTimeout();
                        }
                    } else if (loadCallbackSent.get() || primaryEnabled.get()) {
                        cancelTimeout();
                        if (listener != null) {
                            onAdLoaded();
                        }
                    }
                } else if (primaryFailed.get()) {
                    StringDecoder.decode(new byte[]{},
                            new byte[]{});
                    String str = StringDecoder.decode(new byte[]{},
                            new byte[]{}) + error;
                    cancelTimeout();
                    if (listener != null) {
                        listener.onAdTimeout();
                    }
                }
            }

            // Reports at most one load to the caller: it is skipped after onTimeout has acted, and
            // adClosed stops a repeat. cancelTimeout runs before the listener check, so pending
            // timers are cleared even with no listener set.
            @Override public void onAdLoaded() {
                synchronized (lock) {
                    if (timedOut.get()) return;
                    cancelTimeout();
                    if (listener == null) return;

                    if (!adClosed.get()) {
                        StringDecoder.decode(new byte[]{},
                                new byte[]{});
                        StringDecoder.decode(new byte[]{},
                                new byte[]{});
                        listener.onAdLoaded();
                        adClosed.set(true);
                    }
                }
            }
        };
        if (!TextUtils.isEmpty(secondaryKey)) {
            hasSecondary .set(true);
        }
        loadPrimaryAd(context, primaryKey, container, adEventListener);
        if (hasSecondary.get()) {
            loadSecondaryAd(context, secondaryKey, container, adEventListener);
        }
    }

    public void destroy() {
        if (primaryAd!=null){ primaryAd.release();primaryAd=null; }
        if (secondaryAd!=null){ secondaryAd.release();secondaryAd=null; }
    }

    /**
     * May be called before or after loadAd; events raised while the listener is null are dropped.
     */
    public void setListener(SplashAdListener l) { this.listener=l; }

    /**
     * Builds the primary slot's ViewState from the key, container and context, creates the slot
     * through the ad provider and immediately loads and shows it. Its ready, visible, skip,
     * failure and dismissal callbacks clear timeoutHandler, cancelling any pending expiry from
     * onResume.
     */
    private void loadPrimaryAd(Context context,String prefix,ViewGroup c,@NonNull AdEventListener l){
        ViewState s=new ViewState(); s.setContext(context); s.setTitle(prefix); s.setContainer(c);
        s.setVisible(true); s.setDescription(StringDecoder.decode(new byte[]{},
                new byte[]{}));
        primaryAd=ComponentManager.Companion.getInstance().getAdProvider().createAd(s,new AdStateListener(){
            // True only when the slot exists, has ad info and the provider reports that ad id as
            // cached; passed on as the play-state flag.
            private boolean isAdAvailable(){
                return primaryAd!=null&&primaryAd.getAdInfo()!=null
                        && ComponentManager.Companion.getInstance().getAdProvider().isAdCached(primaryAd.getAdInfo().getId());
            }
            @Override public void onAdReady(){
                timeoutHandler.removeCallbacksAndMessages(null);
                l.onAdFinished(isAdAvailable());
            }
            @Override public void onLoadSuccess(){
                StringDecoder.decode(new byte[]{},
                        new byte[]{});
                StringDecoder.decode(new byte[]{},
                        new byte[]{});
                // Marked before reporting so onResume and onAdFailed see it; a primary load is
                // reported at once, unlike the secondary, which waits for the countdown.
                loadCallbackSent.set(true);
                l.onAdLoaded();
            }
            @Override public void onAdVisible(){
                timeoutHandler.removeCallbacksAndMessages(null);
                l.onVisibilityChanged(isAdAvailable());
            }
            @Override public void onLoadFailed(String e){
                StringDecoder.decode(new byte[]{},
                        new byte[]{});
                String str= StringDecoder.decode(new byte[]{},
                        new byte[]{})+e;
                timeoutHandler.removeCallbacksAndMessages(null);
                // Set before forwarding, since onAdFailed reads this flag to decide whether to
                // give up.
                primaryFailed.set(true);
                l.onAdFailed(e);
            }
            @Override public void onAdSkipReady(){
                timeoutHandler.removeCallbacksAndMessages(null);
                l.onAdSkipped(isAdAvailable());
            }
            @Override public void onAdShowing(){
                super.onAdShowing();
                StringDecoder.decode(new byte[]{},
                        new byte[]{});
                StringDecoder.decode(new byte[]{},
                        new byte[]{});
                l.onAdExposed();
            }
            @Override public void onAdClicked(){ l.onAdClicked(); }
            // Dismissal of the primary slot is forwarded to the caller as onAdClosed.
            @Override public void onAdDismissed(AdInfo2 info) {
                super.onAdDismissed(info);
                timeoutHandler.removeCallbacksAndMessages(null);
                StringDecoder.decode(new byte[]{},
                        new byte[]{});
                String str = StringDecoder.decode(new byte[]{}, new byte[]{}) +info.getPrice()+StringDecoder.decode(new byte[]{}, new byte[]{});
                l.onAdClosed();
            }

        });
        String str = StringDecoder.decode(new byte[]{},
                new byte[]{})+prefix+ StringDecoder.decode(new byte[]{},
                new byte[]{});
        // primaryAd is assigned once createAd returns, so isAdAvailable can read it in callbacks
        // raised by load and show.
        showAd(primaryAd);
    }

    /**
     * Same setup as loadPrimaryAd for the secondary key, but its callbacks leave timeoutHandler
     * alone, set secondaryFailed or primaryEnabled, and forward no dismissal.
     */
    private void loadSecondaryAd(Context context,String prefix,ViewGroup c,AdEventListener l){
        ViewState s=new ViewState(); s.setContext(context); s.setTitle(prefix); s.setContainer(c);
        s.setVisible(true); s.setDescription(StringDecoder.decode(new byte[]{},
                new byte[]{}));
        secondaryAd=ComponentManager.Companion.getInstance().getAdProvider().createAd(s,new AdStateListener(){
            private boolean isAdAvailable(){
                return secondaryAd!=null&&secondaryAd.getAdInfo()!=null
                        &&ComponentManager.Companion.getInstance().getAdProvider().isAdCached(secondaryAd.getAdInfo().getId());}
            @Override public void onAdReady(){ l.onAdFinished(isAdAvailable()); }
            @Override public void onLoadSuccess(){
                StringDecoder.decode(new byte[]{},
                        new byte[]{});
                StringDecoder.decode(new byte[]{},
                        new byte[]{});
                // Recorded even when not reported now, so onCountdownTick can report it later.
                // Example: timeout 3000 ms with elapsedSeconds still -1 gives -1000 < 3000, so
                // nothing is sent until the tick sets 3 and 3000 >= 3000.
                primaryEnabled.set(true);
                // report only once the countdown has reached the timeout
                if(elapsedSeconds.get()*1000>=getTimeout()) l.onAdLoaded();
            }
            @Override public void onAdVisible(){ l.onVisibilityChanged(isAdAvailable());}
            @Override public void onLoadFailed(String e){
                StringDecoder.decode(new byte[]{},
                        new byte[]{});
                String str= StringDecoder.decode(new byte[]{},
                        new byte[]{})+e;
                secondaryFailed.set(true); l.onAdFailed(e);
            }
            @Override public void onAdSkipReady(){ l.onAdSkipped(isAdAvailable());}
            @Override public void onAdShowing(){
                super.onAdShowing();
                StringDecoder.decode(new byte[]{},
                        new byte[]{});
                StringDecoder.decode(new byte[]{},
                        new byte[]{});
                l.onAdExposed();
            }
            @Override public void onAdClicked(){ l.onAdClicked(); }
        });
        String str = StringDecoder.decode(new byte[]{},
                new byte[]{})+prefix;
        showAd(secondaryAd);
    }


    /**
     * Starts loading and then displaying in one step; the slot must be non-null.
     */
    private void showAd(AdSlot slot){ slot.load(); slot.show(); }

    /**
     * Clears both timers posted by startTimer; the expiry on timeoutHandler is unaffected.
     */
    public void cancelTimeout(){ mainHandler.removeCallbacksAndMessages(null);}

    // cached timeout in milliseconds, capped at the global timeout
    private int getTimeout(){
        // Example: a cached 3 s gives 3000, and with a global 5000 the result is 3000; a cached 8
        // s gives 8000 and the result is 5000.
        int local=getCachedTimeout()*1000, global=NetworkTimeoutConfig.getInstance().getTimeoutMillis();
        return local>=global?global:local;
    }

    /**
     * Chooses the slot to present: primary if it loaded, secondary if only it loaded, and when
     * both loaded the secondary only if its price is strictly higher, so ties keep primary.
     */
    public void onResume(Activity activity){
        currentAd=null; if (loadCallbackSent.get()) currentAd=primaryAd;
        if(primaryEnabled.get()){
            if(currentAd==null){ currentAd=secondaryAd;
                String modeLog= StringDecoder.decode(new byte[]{},
                        new byte[]{}) + getTimeout() + StringDecoder.decode(new byte[]{},
                        new byte[]{}); }
            else { double p=currentAd.getAdInfo().getPrice(); double s=secondaryAd.getAdInfo().getPrice();
                String compare= StringDecoder.decode(new byte[]{},
                        new byte[]{})+p+ StringDecoder.decode(new byte[]{},
                        new byte[]{})+s;
                if(s>p) { currentAd=secondaryAd;
                    StringDecoder.decode(new byte[]{},
                            new byte[]{}); } }
        }
        if(currentAd!=null){
            currentAd.prepare();
            currentAd.attachActivity(activity);
            String title = currentAd.getState()!=null?currentAd.getState().getTitle():"";
            String titleLog = StringDecoder.decode(new byte[]{},
                    new byte[]{}) + title;
            // A cached value of -1 schedules no expiry; otherwise it is seconds, so 5 posts
            // onDelayedShow after 5000 ms, replacing any earlier one.
            int delay=NetworkTimeoutConfig.getInstance().getCachedValue();
            if(delay!=-1){
                timeoutHandler.removeCallbacksAndMessages(null);
                timeoutHandler.postDelayed(()->onDelayedShow(delay), delay*1000L);
            } else StringDecoder.decode(new byte[]{},
                    new byte[]{});
        } else { timeoutHandler.removeCallbacksAndMessages(null); StringDecoder.decode(new byte[]{},
                new byte[]{}); }
    }


    public AdSlot getCurrentAd() {
        return this.currentAd;
    }

    /**
     * Expires whichever slot is current when the delay ends, even if onResume has changed it
     * since.
     */
    private void onDelayedShow(int delay) {
        String str = StringDecoder.decode(new byte[]{}, new byte[]{}) + delay + StringDecoder.decode(new byte[]{}, new byte[]{});
        if (currentAd != null) {
            currentAd.expire();
        }
    }

    /**
     * Calls cancelTimeout first so a repeated call replaces rather than adds timers. Example:
     * timeout 3000 and global 5000 post the tick at 2990 ms and onTimeout at 5000 ms; the tick is
     * skipped when the timeout is not positive.
     */
    public void startTimer(){
        cancelTimeout();
        StringDecoder.decode(new byte[]{},
                new byte[]{});
        int global=NetworkTimeoutConfig.getInstance().getTimeoutMillis();
        int timeout=getTimeout();
        if(timeout>0) mainHandler.postDelayed(()->onCountdownTick(timeout), timeout-10);
        mainHandler.postDelayed(()->onTimeout(global), global);                           }

    /**
     * Records the reached seconds and, if the secondary slot has already loaded, reports it
     * through the bridge, which also cancels the pending global timeout.
     */
    private void onCountdownTick(int elapsed){
        String logMsg = StringDecoder.decode(new byte[]{},
                new byte[]{}) + elapsed + StringDecoder.decode(new byte[]{},
                new byte[]{});
        elapsedSeconds.set(elapsed/1000); if(primaryEnabled.get()) adEventListener.onAdLoaded();
    }

    /**
     * Reports the timeout as onAdShown unless a load was already delivered; setting timedOut under
     * the lock keeps a later onAdLoaded from also reporting.
     */
    private void onTimeout(int elapsed){
        elapsedSeconds.set(elapsed/1000);
        String logMsg = StringDecoder.decode(new byte[]{},
                new byte[]{}) + elapsedSeconds.get() + StringDecoder.decode(new byte[]{},
                new byte[]{});
        synchronized(lock){                         if(adClosed.get()) return;
            timedOut.set(true);                                                 StringDecoder.decode(new byte[]{},
                new byte[]{});
            if(listener!=null) listener.onAdShown(); }                          }

    /**
     * Reads the config once and reuses it; a config value of -1 equals the unfetched marker, so it
     * is read again on every call.
     */
    public int getCachedTimeout(){ if(cachedTimeout==-1) cachedTimeout=SplashTimeoutConfig.getInstance().getTimeout(); return cachedTimeout; }
}
