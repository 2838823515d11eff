/*
 * Holds the state and behaviour shared by every ad source in a position's waterfall. The
 * constructor copies the strategy item's id, platform and configured eCPM into several alias
 * fields, and it points both adListener and listener at one inner LoaderCallback. startLoad runs
 * the subclass's loadAd. The callback then sets the success or failure flags and hands the loader
 * to its parent AdLoaderGroup: onAdLoaderStart after a load and loadAdLoader after a failure. With
 * no group, the loader tells the outer listener directly. Show events go only to the outer
 * listener, which copyFor replaces when a pooled loader serves another load. The price lives in
 * ecpmValue and priceInfo, which reportEcpm updates together.
 */
package com.talratra.guang.adcore.ad.loader;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;

import com.talratra.guang.adcore.ad.data.PositionConfigBean;
import com.talratra.guang.adcore.global.AdSourceType;

import java.util.HashMap;
import java.util.Map;

import unnamed.AdConfig2;
import unnamed.AdEventListener2;
import unnamed.AdInfo3;
import unnamed.AdLayerController;
import unnamed.AdLoaderGroup;
import unnamed.AdLoaderStatus;
import unnamed.AdPool;
import unnamed.AdPriceInfo;
import unnamed.BaseNativeAd;
import unnamed.CacheEntry;
import unnamed.PersonalizedAdSdk;
import unnamed.ShowLimitPolicy;
import unnamed.ThreadUtils3;
import unnamed.YgLog;

/**
 * One ad source of a position's strategy: it loads one code id of one platform, reports its price,
 * and shows the ad it loaded. Loaders of a group form a doubly linked list (the waterfall); a loaded
 * loader can be put into a cache pool and taken again by another load of the same position.
 * The platform loaders (Baidu, CSJ, Kuaishou, GDT) extend it and override {@link #loadAd()} and
 * {@link #showAd(Activity)}; the members below are the ones they and the groups use, under the
 * names they use them.
 */
public abstract class AdLoader {

    // state that the groups read and write directly
    public Double ecpmValue;
    /**
     * markLoaded sets filled, finished, loadFinished, loadSuccess and succeeded together. A
     * failure reported through the callback sets loadFinished and finished and clears loadSuccess,
     * but it leaves succeeded and filled as they were.
     */
    public boolean filled;
    public boolean finished;
    public boolean started;
    public boolean loadFinished;
    public boolean loadSuccess;
    public boolean succeeded;
    public boolean consumed;
    public boolean lowEcpmDropped;
    /**
     * reportEcpm keeps bidEcpm equal to ecpmValue, but setBidEcpm and the segment overload of
     * setBid write bidEcpm alone. The two values can therefore differ until the platform reports
     * its price.
     */
    public double bidEcpm;
    public String bidSourceId;
    /**
     * Filled by onBiddingFail from the loader that beat this one; they stay unset while this
     * loader has not lost.
     */
    public double winEcpm;
    public String winSourceId;
    public AdLoader compareLoader;
    public Object extraInfo;
    public boolean report;
    /**
     * start is stamped in startLoad and end in markLoaded or recordLoadFail, both on the uptime
     * clock, so end minus start is the request duration. loadFinishTime uses elapsedRealtime
     * instead, so the two clocks must not be mixed.
     */
    public final AdLoaderTimeTracker timeTracker = new AdLoaderTimeTracker();

    // the loader's inputs, under each name the platform loaders read them
    protected Context context;
    protected Application application;
    protected PersonalizedAdSdk adSdk;
    protected PositionConfigBean.PositionConfigItem positionConfigItem;
    protected AdEventListener2 adListener;
    /**
     * adListener and listener are the same LoaderCallback, so a platform loader can report through
     * either name.
     */
    protected AdEventListener2 listener;
    /**
     * adConfig, params and strategyConfig are always assigned together, in the constructor and in
     * copyFor, so they stay the same object.
     */
    protected AdConfig2 adConfig;
    protected AdConfig2 params;
    protected AdConfig2 strategyConfig;
    protected String sceneAdId;
    /**
     * slotId and codeSlot are copied from positionId once in the constructor; nothing shown
     * changes any of the three afterwards.
     */
    protected String positionId;
    protected String slotId;
    protected String codeSlot;
    protected String tag;
    protected String logTag;
    protected String adPlatform;
    protected String adSource;
    protected String extraParam;
    /**
     * Only the int overload of reportEcpm writes this.
     */
    protected int winPrice;
    protected boolean noAdFlag;
    protected BaseNativeAd<?> nativeAd;
    protected BaseNativeAd<?> nativeAdWrapper;
    protected BaseNativeAd<?> adSlot;
    protected Map<String, Object> mediaExtraInfo;
    protected AdPriceInfo sceneParams;

    /**
     * setNext and setPrev set only this side of a link; the caller keeps the neighbour's opposite
     * link in step.
     */
    private AdLoader next;
    private AdLoader prev;
    /**
     * When this is set, load results go to the group instead of the outer listener (see
     * LoaderCallback).
     */
    private AdLoaderGroup parentGroup;
    /**
     * The pool this loader answers to. copyFor and setAdWorker set it; getCacheKey and
     * preloadAfterShow read it.
     */
    private AdPool adWorker;
    private AdPriceInfo priceInfo;
    private AdSourceType sourceType;
    private int index;
    private int status;
    /**
     * decreaseRefCount stops at zero, so the count never goes negative.
     */
    private int refCount;
    private long cacheTime;
    /**
     * Set from elapsedRealtime by markLoaded and resetLoadSuccessTime. That clock keeps counting
     * in deep sleep, so it fits measuring how long a cached ad has been waiting.
     */
    private long loadFinishTime;
    private String sessionId;
    private String showError;
    private String failReason;
    private boolean bid;
    /**
     * Set by show and notifyShown. Once it is true, isReady, isReusable and isAvailable return
     * false, and a later onAdFailed is reported as a show failure.
     */
    private boolean showed;
    private boolean failed;
    private boolean stale;
    private boolean held;
    private boolean ready;
    private boolean selected;
    private boolean takenFromCache;
    private boolean fromSharedPool;
    private boolean fromHighEcpmPool;
    private boolean bottomAd;
    private boolean virtualAd;
    private boolean preCacheAd;
    private boolean shared;
    private boolean done;
    private AdLayerController layer;
    private Object stateListener;
    /**
     * The listener that receives forwarded events. It may be null, so every forward checks it
     * first.
     */
    private AdEventListener2 outer;
    /**
     * Built during field initialisation, before the constructor body runs, so the constructor can
     * already hand it out as adListener.
     */
    private final LoaderCallback callback = new LoaderCallback();

    public AdLoader(Context context, PersonalizedAdSdk adSdk, PositionConfigBean.PositionConfigItem item,
                    AdEventListener2 listener, AdConfig2 config, String sceneAdId) {
        this.context = context;
        // Stays null without a context. Otherwise it casts the application context, which on
        // Android is the Application instance.
        this.application = context != null ? (Application) context.getApplicationContext() : null;
        this.adSdk = adSdk;
        this.positionConfigItem = item;
        this.adListener = callback;
        this.listener = callback;
        // The argument's static type is AdEventListener2, so the typed overload runs;
        // stateListener stays null.
        setListener(listener);
        this.adConfig = config;
        this.params = config;
        this.strategyConfig = config;
        this.sceneAdId = sceneAdId;
        // With a null item, positionId and adPlatform are null and the eCPM starts at 0.
        this.positionId = item != null ? item.getPositionId() : null;
        this.slotId = positionId;
        this.codeSlot = positionId;
        this.adPlatform = item != null ? item.getAdPlatform() : null;
        this.adSource = adPlatform;
        this.ecpmValue = item != null ? item.getEcpm() : 0d;
        this.tag = "ygsdk_AD_LOAD_" + sceneAdId;
        this.logTag = tag;
        // priceInfo is built from the item, then given ecpmValue, so both start with the same
        // price.
        this.priceInfo = AdPriceInfo.fromConfig(item);
        this.priceInfo.setEcpm(ecpmValue);
    }

    // ---- what the platform loaders implement ----

    /** Requests the ad from the platform; the platform's callbacks reach {@link #adListener}. */
    public void loadAd() {
        // Default chain: loadAd calls loadAfterInit, which calls the empty onLoadAfterInit hook. A
        // platform loader may override any one of the three.
        loadAfterInit();
    }

    public void loadAfterInit() {
        onLoadAfterInit();
    }

    public void onLoadAfterInit() {
    }

    public abstract void showAd(Activity activity);

    public boolean isReady() {
        // A loaded ad stops counting as ready once it has been shown; a failed or unfinished load
        // is never ready.
        return loadSuccess && !showed;
    }

    public boolean isAdReady() {
        return isReady();
    }

    public AdSourceType getAdSourceType() {
        // Falls back to OTHER while no source type has been assigned.
        return sourceType != null ? sourceType : AdSourceType.OTHER;
    }

    public AdSourceType getSourceType() {
        return getAdSourceType();
    }

    public boolean supportsBidding() {
        return false;
    }

    public boolean isBiddingSupported() {
        return supportsBidding();
    }

    public boolean isPreloadSupported() {
        return false;
    }

    public boolean isNativeRender() {
        // True as soon as any one of the three native references is held.
        return nativeAd != null || nativeAdWrapper != null || adSlot != null;
    }

    public String getBiddingToken() {
        return null;
    }

    public Object getAdObject() throws Throwable {
        return null;
    }

    public Object getAdExtraInfo() throws Throwable {
        return extraInfo;
    }

    public Object getAdInfo() throws Throwable {
        return null;
    }

    public Object getAdInstance() throws Throwable {
        return getAdObject();
    }

    public Object getAdInstanceInfo() throws Throwable {
        return getAdObject();
    }

    /** A loader that lost the bidding is told who won; the platform loaders report the loss on. */
    public void onBiddingFail(AdLoader winner) {
        // A null winner leaves winEcpm and winSourceId unchanged.
        if (winner != null) {
            winEcpm = winner.getEcpm();
            winSourceId = winner.getPositionId();
        }
    }

    public void sendLossNotice(String adnId, int ecpm) {
    }

    public void sendWinNotice() {
    }

    // ---- the load ----

    /** Starts this loader once; the group calls it when the loader's turn comes. */
    public void startLoad() {
        // An already loaded loader, such as one taken from a pool, sends no new request. It
        // replays onAdLoaded through the callback, so markLoaded runs again and loadFinishTime
        // restarts at this moment.
        if (loadFinished && loadSuccess) {
            notifyLoaded();
            return;
        }
        timeTracker.start = SystemClock.uptimeMillis();
        try {
            loadAd();
        } catch (Throwable t) {
            YgLog.error(logTag, "加载异常：" + t);
            recordLoadFail("-1-" + t.getMessage());
            loadNext();
        }
    }

    public void start() {
        startLoad();
    }

    /**
     * Clears only the three flags that the startLoad shortcut and the failure state depend on, so
     * startLoad sends a real request again. succeeded, filled and finished keep their old values.
     */
    public void prepareLoad() {
        loadFinished = false;
        loadSuccess = false;
        failed = false;
    }

    private void notifyLoaded() {
        callback.onAdLoaded();
    }

    /** Reports a failed load (message "code-text") and passes the turn on. */
    public void recordLoadFail(String msg) {
        // Records the failure without telling anyone; the caller must still call loadNext for the
        // group to move on. The onLoadFailed, reportError and reportAdError variants behave the
        // same way.
        failReason = msg;
        failed = true;
        loadFinished = true;
        loadSuccess = false;
        timeTracker.end = SystemClock.uptimeMillis();
    }

    public void reportError(String msg) {
        recordLoadFail(msg);
    }

    public void reportAdError(String msg) {
        recordLoadFail(msg);
    }

    public void onLoadFailed(String msg) {
        recordLoadFail(msg);
    }

    /**
     * Example: code 40001 with message "no fill" is recorded as "40001-no fill".
     */
    public void onLoadFailed(int code, String msg) {
        onLoadFailed(code + "-" + msg);
    }

    /** Tells the listener this loader has nothing; the group then moves on to the next one. */
    public void loadNext() {
        // Falls back to a fixed message when no failure reason was recorded.
        callback.onAdFailed(failReason != null ? failReason : "加载失败");
    }

    public void notifyLoadFailed() {
        loadNext();
    }

    public void onAdFailedHandler() {
        loadNext();
    }

    public void failWithMessage(String msg) {
        // Unlike recordLoadFail, this writes showError and notifies at once. After a show,
        // onAdFailed turns the call into a show failure.
        showError = msg;
        callback.onAdFailed(msg);
    }

    public void notifyAdError(int code, String msg) {
        // Only records the text; no listener is told.
        showError = code + "-" + msg;
    }

    public void notifyBidFail(String winner, int ecpm, int reason) {
        // The reason code is not passed on; only the winner and its eCPM reach sendLossNotice.
        sendLossNotice(winner, ecpm);
    }

    /** Marks the load as successful; called by the group when the platform answered with an ad. */
    public void markLoaded() {
        // Sets every success flag at once. LoaderCallback.onAdLoaded calls this before it tells
        // the group, so the group already sees a finished load.
        loadFinished = true;
        loadSuccess = true;
        succeeded = true;
        filled = true;
        finished = true;
        loadFinishTime = SystemClock.elapsedRealtime();
        timeTracker.end = SystemClock.uptimeMillis();
    }

    public void resetLoadSuccessTime() {
        loadFinishTime = SystemClock.elapsedRealtime();
    }

    public long getLoadFinishTime() {
        return loadFinishTime;
    }

    // ---- price ----

    public double getEcpm() {
        // An unknown price (null, as after setBid(true)) reads as 0.
        return ecpmValue != null ? ecpmValue : 0;
    }

    public double getPrice() {
        return getEcpm();
    }

    public double getShowEcpm() {
        return getEcpm();
    }

    public boolean isPriceReady() {
        // A non-bidding loader is priced as soon as ecpmValue is set, even to 0. A bidding loader
        // needs a positive price: a reported 0 still counts as not ready.
        return ecpmValue != null && (!bid || ecpmValue > 0);
    }

    public boolean isBidding() {
        return bid;
    }

    public boolean isBiddingMode() {
        return bid;
    }

    public boolean isBiddingEnabled() {
        return bid;
    }

    /** A bidding loader's price is the one its platform returned with the ad. */
    public void reportEcpm(double ecpm) {
        // Updates ecpmValue, bidEcpm and priceInfo together, so getEcpm and the price info agree.
        ecpmValue = ecpm;
        bidEcpm = ecpm;
        priceInfo.setEcpm(ecpm);
    }

    public void reportEcpm(int ecpm, String level) {
        winPrice = ecpm;
        reportEcpm((double) ecpm);
    }

    public void reportBiddingPrice(double ecpm) {
        reportEcpm(ecpm);
    }

    public void setBiddingEcpm(double ecpm) {
        reportEcpm(ecpm);
    }

    public void setBidEcpm(double ecpm) {
        // Leaves ecpmValue alone, so getEcpm and isPriceReady are not affected.
        bidEcpm = ecpm;
    }

    /** The platforms give the price as a string; anything that is not a number is 0. */
    public double parseEcpm(String level) {
        // Examples: "12.5" gives 12.5, while null, "" or "abc" give 0.
        if (TextUtils.isEmpty(level)) {
            return 0;
        }
        try {
            return Double.parseDouble(level);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public double convertEcpm(String level) {
        return parseEcpm(level);
    }

    public String getLossReason() {
        // A fixed code returned for every loss unless a subclass overrides it.
        return "203";
    }

    public String getBiddingFailReason() {
        return getLossReason();
    }

    public HashMap<String, Object> buildBiddingFailInfo(AdLoader winner) {
        HashMap<String, Object> info = new HashMap<>();
        // The winner's eCPM is truncated to an int, so 12.9 becomes 12. A null winner gives 0 and
        // an empty source name.
        info.put("ecpm", winner != null ? (int) winner.getEcpm() : 0);
        info.put("adn", winner != null ? winner.getSourceName() : "");
        return info;
    }

    public HashMap<String, Object> buildBiddingInfo(AdLoader winner) {
        return buildBiddingFailInfo(winner);
    }

    public AdPriceInfo getPriceInfo() {
        return priceInfo;
    }

    // ---- the show ----

    /** Shows the loaded ad; a loader is shown once. */
    public void show(Activity activity, int type) {
        // showed, consumed and the show counter are updated before showAd runs, so they stay set
        // even if showAd throws. The type argument is not read here.
        showed = true;
        consumed = true;
        ShowLimitPolicy.ShowCounter.increment(positionId);
        showAd(activity);
    }

    public void show(Activity activity, int type, boolean fromCache) {
        show(activity, type);
    }

    public void notifyShown() {
        // Sets only showed; consumed and the show counter are left alone, unlike show.
        showed = true;
    }

    public void onShowFinished() {
        notifyShown();
    }

    public void showLoadedAd() {
        notifyShown();
    }

    public boolean isShowed() {
        return showed;
    }

    public boolean isShown() {
        return showed;
    }

    public boolean hasShown() {
        return showed;
    }

    /**
     * The loader that shows an ad taken from a pool: the same loader, now answering to the pool and
     * listener that show it.
     */
    public AdLoader cloneForShow(Activity activity, AdPool pool, AdConfig2 config, String sessionId, AdEventListener2 l) {
        // Returns this same instance, rebound, rather than a new loader. The activity serves as
        // the context, and the session id is not stored.
        return copyFor(activity, pool, config, sessionId, l);
    }

    public AdLoader copyFor(Context context, AdPool pool, AdConfig2 config, String sessionId, AdEventListener2 l) {
        // A null pool or config keeps the current value. The listener, however, is always
        // replaced, even by null, which would stop show events from being forwarded.
        if (pool != null) {
            adWorker = pool;
        }
        if (config != null) {
            adConfig = config;
            params = config;
            strategyConfig = config;
        }
        setListener(l);
        return this;
    }

    public AdLoader createShowLoader(Context context, AdPool pool, Object config, String sessionId, AdEventListener2 l) {
        // A config that is not an AdConfig2 is treated as null, so the current config stays.
        return copyFor(context, pool, config instanceof AdConfig2 ? (AdConfig2) config : null, sessionId, l);
    }

    public AdLoader getShowLoader() {
        return this;
    }

    public AdLoader getReadyLoader() {
        // Returns null when isReady is false.
        return isReady() ? this : null;
    }

    public AdLoader getCachedLoader() {
        return this;
    }

    // ---- listeners ----

    /** The listener that hears this loader's show events (the pool's, once the loader shows). */
    public void setListener(AdEventListener2 l) {
        this.outer = l;
    }

    public void setListener(Object l) {
        // Any object is kept as stateListener, but only an AdEventListener2 also becomes the
        // forwarding target. This overload runs only when the argument's static type is not
        // AdEventListener2.
        stateListener = l;
        if (l instanceof AdEventListener2) {
            setListener((AdEventListener2) l);
        }
    }

    /** What the platform callbacks of this loader reach: {@link #adListener} and {@link #listener}. */
    public LoaderCallback getCallback() {
        return callback;
    }

    /**
     * Turns the platform's callbacks into the loader's state: a load result goes to the group that
     * loads this loader (or, with no group, to the listener), the show events to the listener.
     */
    public class LoaderCallback implements unnamed.RewardAdEventListener {
        @Override
        public void onAdLoaded() {
            markLoaded();
            // Once the loader has shown, a load callback skips the group and goes to the outer
            // listener.
            if (parentGroup != null && !showed) {
                parentGroup.onAdLoaderStart(AdLoader.this);
            } else if (outer != null) {
                outer.onAdLoaded();
            }
        }

        @Override
        public void onAdFailed(String msg) {
            // After a show, a failure is reported as a show failure with code -1, and the load
            // flags are left untouched.
            if (showed) {
                if (outer != null) {
                    outer.onAdShowFailed(new unnamed.AdError3(-1, msg));
                }
                return;
            }
            loadFinished = true;
            loadSuccess = false;
            finished = true;
            // The failed loader is handed to the group's loadAdLoader. Only a loader without a
            // group tells the outer listener.
            if (parentGroup != null) {
                parentGroup.loadAdLoader(AdLoader.this);
            } else if (outer != null) {
                outer.onAdFailed(msg);
            }
        }

        @Override
        public void onAdClicked() {
            if (outer != null) {
                outer.onAdClicked();
            }
        }

        @Override
        public void onAdShowed() {
            if (outer != null) {
                outer.onAdShowed();
            }
        }

        @Override
        public void onAdShowFailed(unnamed.AdError3 error) {
            if (outer != null) {
                outer.onAdShowFailed(error);
            }
        }

        @Override
        public void onAdClosing() {
            if (outer != null) {
                outer.onAdClosing();
            }
        }

        @Override
        public void onAdClosed() {
            if (outer != null) {
                outer.onAdClosed();
            }
        }

        @Override
        public void onRewardFinish() {
            if (outer != null) {
                outer.onRewardFinish();
            }
        }

        @Override
        public void onVideoFinish() {
            if (outer != null) {
                outer.onVideoFinish();
            }
        }

        @Override
        public void onSkippedVideo() {
            if (outer != null) {
                outer.onSkippedVideo();
            }
        }

        @Override
        public void onStimulateSuccess() {
            if (outer != null) {
                outer.onStimulateSuccess();
            }
        }

        @Override
        public void onAdPresent() {
            if (outer != null) {
                outer.onAdPresent();
            }
        }

        @Override
        public void onAdTick() {
            if (outer != null) {
                outer.onAdTick();
            }
        }

        @Override
        public void onAdError(unnamed.AdError3 error) {
            if (outer != null) {
                outer.onAdError(error);
            }
        }

        @Override
        public void onRewardFailed(unnamed.AdError3 error) {
            // A listener without the reward interface hears a reward failure as onAdShowFailed.
            if (outer instanceof unnamed.RewardAdEventListener) {
                ((unnamed.RewardAdEventListener) outer).onRewardFailed(error);
            } else if (outer != null) {
                outer.onAdShowFailed(error);
            }
        }

        /** The loader was put back into the pool of this key instead of being shown. */
        public void notifyPoolReady(String poolKey) {
            // Only logs the pool key and the loader's info.
            YgLog.debug(logTag, "放回缓存池[" + poolKey + "]：" + getInfo());
        }
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public AdLoaderStatus getStatus() {
        // Builds a new status object on every call, from the source id and source type.
        return new AdLoaderStatus(getSourceId(), getAdSourceType());
    }

    // ---- the waterfall links ----

    public AdLoader getNext() {
        return next;
    }

    public AdLoader getNextLoader() {
        return next;
    }

    public void setNext(AdLoader next) {
        this.next = next;
    }

    public AdLoader getPrev() {
        return prev;
    }

    public void setPrev(AdLoader prev) {
        this.prev = prev;
    }

    public AdLoaderGroup getParentGroup() {
        return parentGroup;
    }

    public void setParentGroup(AdLoaderGroup group) {
        this.parentGroup = group;
    }

    public AdLoaderGroup getLoaderGroup() {
        return parentGroup;
    }

    public void setLoaderGroup(AdLoaderGroup group) {
        this.parentGroup = group;
    }

    public AdLoaderGroup getStratifyConfig() {
        return parentGroup;
    }

    public void bindLayer(AdLayerController layer) {
        this.layer = layer;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public int getChildIndex() {
        return index;
    }

    public int getLayerIndex() {
        return index;
    }

    public int getPosIndex() {
        return index;
    }

    public int getEcpmIndex() {
        return index;
    }

    public String getSubPosition() {
        return String.valueOf(index);
    }

    public int getLevel() {
        return getPriority();
    }

    public int getPriority() {
        return positionConfigItem != null ? positionConfigItem.getPriority() : 0;
    }

    public int getPriorityLevel() {
        return getPriority();
    }

    public int getWeight() {
        return positionConfigItem != null ? positionConfigItem.getWeight() : 0;
    }

    public boolean isBid() {
        return bid;
    }

    public void setBid(boolean bid) {
        this.bid = bid;
        // A bidding loader that has not loaded yet loses its configured price, so isPriceReady
        // stays false until the platform reports one. A loader that has already loaded keeps its
        // price.
        if (bid && !loadSuccess) {
            ecpmValue = null;
        }
    }

    /** The auto strategy's segment for this loader's level; its price stands until the platform bids. */
    public void setBid(unnamed.AdResponse2.Bid segment, Object extra) {
        // Only applies while no price is known (ecpmValue is null), and it writes only bidEcpm.
        // The extra argument is not read.
        if (segment != null && ecpmValue == null) {
            bidEcpm = segment.ecpm;
        }
    }

    /** After this loader's ad was shown, the position loads again so its pool has the next ad. */
    public void preloadAfterShow(String sessionId) {
        // Does nothing without a pool or after the pool is destroyed; the session id is not read.
        if (adWorker != null && !adWorker.isDestroyed()) {
            adWorker.loadWithLoadingFlag();
        }
    }

    /** A bid at level 0 is priced by the platform (client side); other levels come priced from the server. */
    public boolean isC2s() {
        // Example: a bidding loader with priority 0 is c2s and one with priority 3 is s2s. A
        // loader that does not bid is neither.
        return bid && getLevel() == 0;
    }

    public boolean isS2s() {
        return bid && getLevel() != 0;
    }

    public boolean isMultiLayer() {
        // True only when the parent group links to another group after it.
        return parentGroup != null && parentGroup.nextGroup != null;
    }

    public AdLoader getCompareLoader() {
        return compareLoader;
    }

    public void setCompareLoader(AdLoader loader) {
        this.compareLoader = loader;
    }

    /** The loader that won a compare is remembered by the loser, which reports the loss. */
    public void notifyCompareWinner(AdLoader winner) {
        // A null winner, or this loader itself, is ignored.
        if (winner != null && winner != this) {
            onBiddingFail(winner);
        }
    }

    public void markSelected() {
        selected = true;
    }

    public void onSelected() {
        markSelected();
    }

    public void markReady() {
        ready = true;
    }

    public void markFailed(String reason) {
        failed = true;
        failReason = reason;
    }

    public boolean isFailed() {
        return failed;
    }

    public void setShowError(String error) {
        this.showError = error;
    }

    public void setDone(boolean done) {
        this.done = done;
    }

    public boolean hasProcessed() {
        // True after a load has finished, whether it succeeded or failed, or after setDone(true).
        return done || loadFinished;
    }

    public boolean isAvailable() {
        // Expiry is judged by CacheEntry.isLoaderExpired, so a loaded, unshown ad can still be
        // unavailable.
        return loadSuccess && !showed && !CacheEntry.isLoaderExpired(this);
    }

    // ---- the cache ----

    public String getCacheKey() {
        // Null while no pool holds this loader.
        return adWorker != null ? adWorker.cacheKey : null;
    }

    /** Minutes a loaded ad stays usable in a pool, from the strategy item. */
    public int getCacheMinutes() {
        // 0 when there is no strategy item.
        return positionConfigItem != null ? positionConfigItem.getCacheMinutes() : 0;
    }

    public long getCacheTime() {
        return cacheTime;
    }

    public void setCacheTime(long cacheTime) {
        this.cacheTime = cacheTime;
    }

    public boolean isExpired() {
        return CacheEntry.isLoaderExpired(this);
    }

    public boolean isStale() {
        // True once markStale-style state is set or the cache time has run out.
        return stale || isExpired();
    }

    public boolean isCache() {
        return takenFromCache;
    }

    public boolean isFromCache() {
        return takenFromCache;
    }

    /** Called when a pool hands this loader to a load instead of a new request. */
    public void markTakenFromCache() {
        takenFromCache = true;
    }

    public boolean isFromHighEcpmPool() {
        return fromHighEcpmPool;
    }

    public boolean isFromSharedPool() {
        return fromSharedPool;
    }

    public boolean isShared() {
        return shared;
    }

    public boolean isReusable() {
        return !showed && loadSuccess;
    }

    public boolean isBottomAd() {
        return bottomAd;
    }

    public boolean isVirtualAd() {
        return virtualAd;
    }

    public boolean isPreCacheAd() {
        return preCacheAd;
    }

    /** A loader is held while a cache entry holds it (nothing counts it up as used by pools). */
    public boolean isHeld() {
        // The explicit flag and a positive count each hold the loader on their own.
        return held || refCount > 0;
    }

    public void setHeld(boolean held) {
        this.held = held;
    }

    public int getRefCount() {
        return refCount;
    }

    public void decreaseRefCount() {
        // The guard keeps the count from dropping below zero on extra calls.
        if (refCount > 0) {
            refCount--;
        }
    }

    public void decrementRef() {
        decreaseRefCount();
    }

    /** The pool that holds this loader (its ad worker). */
    public AdPool getHolder() {
        return adWorker;
    }

    public AdPool getAdWorker() {
        return adWorker;
    }

    public AdPool getTargetWorker() {
        return adWorker;
    }

    public void setAdWorker(AdPool adWorker) {
        this.adWorker = adWorker;
    }

    // ---- identity ----

    public PersonalizedAdSdk getAdSource() {
        return adSdk;
    }

    public PersonalizedAdSdk getSource() {
        return adSdk;
    }

    public PersonalizedAdSdk getAdSdk() {
        return adSdk;
    }

    public PersonalizedAdSdk getSdk() {
        return adSdk;
    }

    public String getSourceName() {
        // Without an SDK object, the platform string from the strategy item stands in as the name.
        return adSdk != null ? adSdk.getSourceName() : adPlatform;
    }

    public String getName() {
        return getSourceName();
    }

    public String getSourceId() {
        // Returns an empty string instead of null, so the status object always has an id.
        return adPlatform != null ? adPlatform : "";
    }

    public PositionConfigBean.PositionConfigItem getSourceConfig() {
        return positionConfigItem;
    }

    public String getPositionId() {
        return positionId;
    }

    public String getId() {
        return positionId;
    }

    public String getAdId() {
        return positionId;
    }

    public String getSlotId() {
        // Returns the scene ad id, not the slotId field.
        return sceneAdId;
    }

    public String getPlacementId() {
        return positionId;
    }

    public String getAdPosId() {
        return positionConfigItem != null ? positionConfigItem.getAdPositionID() : null;
    }

    public String getPosId() {
        return getAdPosId();
    }

    public String getProductAdId() {
        return positionConfigItem != null ? positionConfigItem.getAdProductID() : null;
    }

    public String getVAdPosId() {
        return positionConfigItem != null ? positionConfigItem.getVAdPosId() : null;
    }

    public int getAdPosType() {
        return positionConfigItem != null ? positionConfigItem.getAdPositionType() : 0;
    }

    public int getAdType() {
        return positionConfigItem != null ? positionConfigItem.getAdType() : 0;
    }

    public int getAdStyle() {
        return getAdType();
    }

    public String getPlatform() {
        return adPlatform;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getRequestId() {
        return sessionId;
    }

    public String getInfo() {
        // Example: "[name, pos1, ecpm=12.5]".
        return "[" + getSourceName() + ", " + positionId + ", ecpm=" + getEcpm() + "]";
    }

    public LoaderInfo getLoaderInfo() {
        // The session id is joined as it is, so an unset one gives "pos1_null".
        return new LoaderInfo(getPositionId() + "_" + getSessionId());
    }

    /** The identity of a loaded ad, as a cache bid reports it. */
    public static class LoaderInfo {
        private final String infoId;

        public LoaderInfo(String infoId) {
            this.infoId = infoId;
        }

        public String getInfoId() {
            return infoId;
        }
    }

    public Object getExtraInfo() {
        return extraInfo;
    }

    public void setExtraInfo(Object extraInfo) {
        this.extraInfo = extraInfo;
    }

    public void setMediaExtraInfo(Map<String, Object> info) {
        this.mediaExtraInfo = info;
    }

    public void parseMediaExtraInfo(Map<String, Object> info) {
        setMediaExtraInfo(info);
    }

    public AdInfo3 getAdInfo3() {
        AdInfo3 info = new AdInfo3();
        info.setAdId(getAdId());
        info.setEcpm(getEcpm());
        info.setSdkName(getSourceName());
        return info;
    }

    public String getUserId() {
        return unnamed.SceneAdSdk.getCurrentUserId();
    }

    public AdLoaderTimeTracker getEventTracker() {
        return timeTracker;
    }

    /** Runs on the main thread, as the platform SDKs expect. */
    public void postToMain(Runnable r) {
        ThreadUtils3.postToMainThread(r);
    }

    // ---- the end ----

    public void release() {
        // Only lowers the reference count; it does not destroy the loader.
        decreaseRefCount();
    }

    public void destroy() {
        // Drops the native ad references only; flags, links, listener and pool stay as they were.
        nativeAd = null;
        nativeAdWrapper = null;
        adSlot = null;
    }

    /** Destroys this loader and every loader after it in the waterfall. */
    public void destroyChain() {
        // next is read before destroy runs. The walk ends at a null link or at a loader that links
        // to itself.
        AdLoader n = next;
        destroy();
        if (n != null && n != this) {
            n.destroyChain();
        }
    }

    /** Start and end of the platform request, for the load-time statistics. */
    public static class AdLoaderTimeTracker {
        /**
         * start and end are uptime stamps from startLoad and from markLoaded or recordLoadFail.
         * requestTime and priceTime change only through their setters.
         */
        public long start;
        public long end;
        public long requestTime;
        public long priceTime;

        public void setStartTime(long start) {
            this.start = start;
        }

        public void setRequestTime(long requestTime) {
            this.requestTime = requestTime;
        }

        public void setPriceTime(long priceTime) {
            this.priceTime = priceTime;
        }
    }
}
