package unnamed;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;

import androidx.annotation.NonNull;

import com.talratra.guang.adcore.ad.loader.AdLoader;

import java.util.HashMap;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;

/**
 * 广告分层父类
 */
public abstract class AdLayerController extends AdLoaderGroup implements Observer {

    public static final int NO_VALUE = -1;
    public static final int MODE_ENABLED = 1;

    /**
     * Caps the walks in isAllLoadersFailed, findHighestEcpmCompareLoader and isAllBiddingFilled at
     * 25 nodes; a chain of 25 or more nodes leaves depth at zero, which logs a stack trace when
     * debug logging is on, and nodes past the 25th are never examined.
     */
    private static final int MAX_LOOP_DEPTH = 25;

    /**
     * Carries the load deadline posted in refreshGroup and the S2S fill deadlines; every
     * removeCallbacksAndMessages(null) on it cancels all of them at once, not just the one that
     * belongs to the current loader.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    // Marks an S2S loader's fill as timed out once its delayed message arrives
    public final Handler timeoutHandler = new Handler(Looper.getMainLooper()) {
        // Receives only the what=1 messages that sendFillTimeout posts, each carrying the loader
        // whose fill deadline passed.
        @Override
        public void handleMessage(@NonNull Message msg) {
            if (msg.what == 1) {
                AdLoader loader = (AdLoader) msg.obj;
                // TRUE here means the S2S fill timed out. isAllBiddingFilled then counts the
                // loader as done, so the comparison runs once every bidder is done, and a later
                // fill is cached instead of compared.
                getFillStatusMap(AdLayerController.this).put(loader, Boolean.TRUE);
                YgLog.infoWithUpload(logTag, logPrefix + "S2S\u7ade\u80dc" + loader.getSource().getName() + "\u5e7f\u544a\u4f4d " + loader.getAdId()
                        + "\uff0c\u83b7\u53d6\u5e7f\u544a\u6e90\u52a0\u8f7d\u5931\u8d25\uff0c\u5931\u8d25\u539f\u56e0\uff1a\u8d85\u65f6", initialized);
                // The timed-out loader now counts as done, so this may have been the last missing
                // result; only then is the comparison queued here, otherwise a later callback
                // queues it.
                if (isAllBiddingFilled()) {
                    // headAdLoaderFlag is set only when some usable loader finished with a fill,
                    // so getWinnerLoader and findAvailableLoader keep returning null when every
                    // bidder failed or timed out.
                    if (findHighestEcpmCompareLoader() != null) {
                        headAdLoaderFlag = true;
                    }
                    // Share-mode comparison: runs compareBiddingGroupB on the main thread.
                    postCompareTask();
                }
            }
        }
    };

    /**
     * Comparison group handed over by applyCompareResult; reportUnit and uploadAdUnitRequestEventB
     * read its chain validity and reportEnabled to decide whether the comparison side is finished.
     */
    public LayeredAdLoader compareResult;
    /**
     * Queried by compareCompareGroupEcpm for its top and next loaders before the comparison result
     * arrives, and destroyed together with this controller.
     */
    public AdLoaderGroup biddingGroup;
    /**
     * S2S winner whose real fill compareCompareGroupEcpm started; handleLoaderResult recognises
     * that loader's next callback as the fill result, and onS2sTimeout removes it from the chain.
     */
    private AdLoader s2sLoader;
    /**
     * Loader that lost the comparison but priced at or above the pool's bid limit and was sent to
     * fill anyway; its fill result is cached into the pool instead of competing.
     */
    private AdLoader highPoolLoader;
    /**
     * Set when the chosen winner is both C2S and S2S, meaning its price is known but its ad still
     * has to be fetched; reportUnit holds the unit report back while that fill is pending.
     */
    private boolean needFillAfterWin;
    /**
     * Makes checkCacheAdPool run its notify-and-clear pass at most once; nothing in this class
     * resets it.
     */
    private boolean notifyDone = false;
    /**
     * Set by forceCompareAfterNoAd so that compareCompareGroupEcpm treats the bidding side as
     * empty on the rerun and reportUnit stops waiting for the failed fill.
     */
    private boolean biddingFailedNoAd;
    /**
     * Must be set through setLoadListener before refreshGroup, triggerLoad or checkLoaderStatus
     * run, since they dereference it without a check.
     */
    private PreLoadTask loadListener;
    /**
     * While true, late loader callbacks are only logged and reported, onLoaderReady zeroes their
     * bid ecpm, and comparisons proceed without waiting for a complete chain.
     */
    public boolean biddingTimedOut;
    /**
     * Set by either S2S fill deadline; it lets compareCompareGroupEcpm run on an incomplete chain
     * and makes handleLoaderResult keep a late fill aside instead of delivering it.
     */
    public boolean s2sTimeout;
    /**
     * Once true, both comparison methods return early, onNextLayerLowestEcpm ignores new values
     * and checkLoaderStatus stops replacing the head loader; it is also set before a real fill
     * starts, to block comparisons until the fill resolves, and forceCompareAfterNoAd clears it
     * again.
     */
    public boolean callbackDelivered;
    /**
     * Lowest ecpm of the comparison group's previous layer, received through
     * COMPARE_GROUP_LOAD_NEXT; the initial -1 means none yet, and compareBiddingGroupB uses it
     * only when it is zero or more.
     */
    private double lowestPrevEcpm = -1;
    /**
     * Per-loader S2S fill state: absent means no fill started, false means a fill is running under
     * a deadline, TRUE means that deadline passed; checkLoaderStatus and isAllBiddingFilled read
     * it and the timeout handler writes TRUE.
     */
    private final Map<AdLoader, Boolean> fillStatusMap = new HashMap<>();
    /**
     * The comparison group's available loader, or null when that group produced none;
     * compareGroupEmpty mirrors exactly that null check.
     */
    public AdLoader compareLoader;
    /**
     * Set by applyCompareResult once the comparison group's result arrives, even when that result
     * is null; until then the comparison methods only allow an early bidding win.
     */
    public boolean biddingGroupDone;
    /**
     * True when the comparison result was null or had no available loader; together with
     * biddingGroupDone it decides whether bidding wins by default or the no-fill path runs.
     */
    public boolean compareGroupEmpty;
    public boolean filled = false;
    // state that BidTimeoutHandler and the compare steps share
    public boolean headAdLoaderFlag;
    /**
     * Set by handleRealtimeNoFill when neither side filled but the shared pool supplied a loader.
     */
    public boolean filledFromSharedPool;
    public boolean c2sFilled;
    public boolean fillNeeded;
    public boolean hasBidding;
    public boolean logUpload;
    public String timeoutReason;
    /**
     * started and startTime drive isBidTimeout; setStarted(true) stamps startTime with the uptime
     * clock.
     */
    private boolean started;
    private long startTime;

    public AdLayerController(AdGroupConfig groupConfig) {
        super(groupConfig);
    }

    /**
     * Returns false as soon as a loader is unfinished or filled, so true means each examined
     * loader finished empty; an empty chain also yields true. Unlike allAdLoaderLoadError it does
     * not treat a price-ready S2S loader as pending, and it stops after 25 nodes.
     */
    private boolean isAllLoadersFailed() {
        AdLoader loader = this.headAdLoader;
        int depth;
        for (depth = MAX_LOOP_DEPTH; (loader != null) && (depth > 0); depth--, loader = loader.getNext()) {
            if (!loader.finished) {
                return false;
            }
            if (loader.filled) {
                return false;
            }
        }
        if ((depth == 0) && (YgLog.isDebugEnabled())) {
            YgLog.debugWithThrowable(logTag, logPrefix + "allAdLoaderLoadErrorConsiderS2SB \u51fa\u73b0\u6b7b\u5faa\u73af\uff1a", new Throwable());
        }
        return true;
    }

    /**
     * Stores the comparison group's result: a null group or one with no available loader marks the
     * comparison side empty, otherwise its loader becomes compareLoader for the ecpm comparison.
     */
    private void applyCompareResult(LayeredAdLoader layeredAdLoader) {
        this.compareResult = layeredAdLoader;
        this.biddingGroupDone = true;
        if (layeredAdLoader == null) {
            this.compareGroupEmpty = true;
        } else {
            this.compareLoader = layeredAdLoader.getAvailableLoader();
            this.compareGroupEmpty = this.compareLoader == null;
        }

        // Without a complete own chain the comparison waits unless bidding already timed out; a
        // later loader callback queues it once the chain completes.
        if ((!isChainValid()) && (!this.biddingTimedOut)) {
            YgLog.infoWithUpload(logTag, logPrefix + "\u7ade\u4ef7\u5e7f\u544a\u7ec4\u6240\u6709\u6e90\u8fd8\u672a\u5168\u90e8\u62ff\u5230\u4ef7\u683c", initialized);
            return;
        }
        // The comparison routine follows the mode, chosen the same way as in update and
        // forceCompareAfterNoAd.
        if (this.shareEnabled) {
            postCompareTask();
        } else {
            scheduleCompareTask();
        }
    }

    /**
     * Delivers the winner chosen by compareBiddingGroupB or onNextLayerLowestEcpm: marks it
     * selected, reports the unit, lets checkFromShareAdPool2 swap in a pooled loader, then posts
     * the listener callback. The winner is read again after the pool check because that check can
     * change the available loader.
     */
    private void finishWinnerFill() {
        AdLoader winner = getAvailableLoader();
        if (winner != null) {
            // onTopLoaderChanged is told of the new top loader and the comparison loader only for
            // C2S or multi-layer winners.
            if (winner.isC2s() || winner.isMultiLayer()) {
                onTopLoaderChanged(winner, this.compareLoader);
            }
            winner.markSelected();
        }
        String logInfo = "";
        if (winner != null) {
            logInfo = "\u5e7f\u544a[" + winner.getName() + ", " + winner.getAdId() + ", " + winner.getEcpm() + "]";
        }

        YgLog.infoWithUpload(logTag, logPrefix + "\u5b9e\u65f6\u8bf7\u6c42\u7adf\u80dc" + logInfo, initialized);
        YgLog.infoWithUpload(logTag, logPrefix + "\u5f00\u59cb\u68c0\u67e5\u7f13\u5b58\u6c60\u662f\u5426\u6709\u66f4\u9ad8\u4ef7\u7684\u7f13\u5b58", initialized);
        reportUnit();

        // May replace the available loader with a cached one, which is why the winner is fetched
        // again below.
        checkFromShareAdPool2(winner);

        winner = getAvailableLoader();
        logInfo = "";
        if (winner != null) {
            logInfo = "\u5e7f\u544a[" + winner.getName() + ", " + winner.getAdId() + ", " + winner.getEcpm() + "]";
        }
        YgLog.infoWithUpload(logTag, logPrefix + "\u56de\u8c03\u6709\u586b\u5145, " + logInfo, initialized);
        ThreadUtils3.postToMainThread(() -> {
            notifyCacheLoadedFill();
        });
        // Set right away, before the posted callback runs, so any comparison queued in between
        // returns early instead of notifying twice.
        this.callbackDelivered = true;
        if (this.adPool != null) {
            // Each delivery path in this class ends with this merge for poolKey.
            this.adPool.mergeTempPool(this.poolKey);
        }

        winner = getAvailableLoader();
        String tmpId = "";
        if (winner != null) {
            tmpId = winner.getAdId();
        }
        YgLog.infoWithUpload(logTag, logPrefix + "\u56de\u8c03\u6709\u586b\u5145[" + tmpId + "]\uff0c\u89e6\u53d1\u76d1\u542c", initialized);
    }

    /**
     * Shared-pool delivery used by handleRealtimeNoFill: logs the id of the loader captured when
     * it was posted and fires onAdLoaded.
     */
    private void notifyLoaded(AdLoader currentAd) {
        YgLog.infoWithUpload(logTag, logPrefix + "\u56de\u8c03\u6709\u586b\u5145[" + currentAd.getAdId() + "]\uff0c\u89e6\u53d1\u76d1\u542c", initialized);
        if (this.eventListener != null) {
            this.eventListener.onAdLoaded();
        }
    }

    /**
     * Non-share comparison between the best bidding loader and the comparison group's loader. It
     * returns early after delivery, waits while the chain is incomplete, allows an early bidding
     * win before the comparison result arrives, applies the pool's bid limit in show-cache mode,
     * and then either starts a real S2S fill and returns or delivers the winner.
     */
    private void compareCompareGroupEcpm() {
        // After delivery a comparison loader that didn't win is given back to its own group's
        // cache, so a late result isn't lost.
        if (this.callbackDelivered) {
            if (this.compareLoader != null) {
                AdLoader newLoader = getAvailableLoader();
                if ((newLoader != null) && (newLoader == this.compareLoader)) {
                    return;
                }
                if (this.compareLoader.getParentGroup() != null) {
                    this.compareLoader.getParentGroup().cacheAdLoader(this.poolKey, this.compareLoader);
                    if (this.compareLoader.getCallback() != null) {
                        this.compareLoader.getCallback().notifyPoolReady(this.poolKey);
                    }
                }
            }
            return;
        }
        // Either timeout lets the comparison go ahead with whatever prices are in.
        if ((!this.biddingTimedOut) && (!this.s2sTimeout) && (!isChainValid())) {
            YgLog.infoWithUpload(logTag, logPrefix + "\u7ade\u4ef7\u5e7f\u544a\u7ec4\u6240\u6709\u6e90\u8fd8\u672a\u5168\u90e8\u52a0\u8f7d", initialized);
            return;
        }
        YgLog.info(logTag, logPrefix + "\u5f00\u59cb\u83b7\u53d6\u5f53\u524d\u5206\u5c42\u6700\u9ad8\u7684ecpm\u4ee3\u7801\u4f4d");
        // After a forced rerun the bidding side counts as having no loader, so the comparison
        // loader or the no-fill path is used.
        AdLoader biddingLoader = this.biddingFailedNoAd ? null : findHighestEcpmLoader();
        if (biddingLoader == null) {
            YgLog.info(logTag, logPrefix + "\u5f53\u524d\u5206\u5c42ecpm\u6700\u9ad8\u4ee3\u7801\u4f4d\u4e3a null");
        } else {
            YgLog.info(logTag, logPrefix + "\u5f53\u524d\u5206\u5c42ecpm\u6700\u9ad8\u7684\u4ee3\u7801\u4f4d " + biddingLoader.getAdId() + "\uff0cecpm " + biddingLoader
                    .getEcpm());
        }
        AdLoader tmpLoader = null;
        boolean nextLoaderCheck = false;
        // Before the comparison result arrives, bidding may only win against what biddingGroup
        // reports as its top and next loaders; every case that doesn't set nextLoaderCheck returns
        // and waits.
        if (!this.biddingGroupDone) {
            YgLog.infoWithUpload(logTag, logPrefix + "\u7011\u5e03\u6d41\u8fd8\u672a\u6709\u6240\u6709\u4ee3\u7801\u4f4d\u586b\u5145\u5b8c\u56de\u8c03", initialized);
            if ((biddingLoader != null) && (this.biddingGroup != null)) {
                CompareTarget compareTarget = this.biddingGroup.getReportInfo();
                AdLoader highestAdLoader = compareTarget.topLoader;
                tmpLoader = compareTarget.nextLoader;
                double biddingPrice = biddingLoader.getPrice();
                if (highestAdLoader != null) {
                    double specifiedPrice = highestAdLoader.getPrice();
                    YgLog.info(logTag, logPrefix + "\u5f53\u524d\u7011\u5e03\u6d41\u5df2\u5b8c\u6210\u52a0\u8f7d\u6700\u9ad8\u6e90 " + highestAdLoader.getAdId() + "\uff0cecpm " + specifiedPrice);
                    // Bidding priced at or above the top loader wins outright, and that top loader
                    // is kept as tmpLoader.
                    if (biddingPrice >= specifiedPrice) {
                        nextLoaderCheck = true;
                        YgLog.info(logTag, logPrefix + " \u7ade\u4ef7\u7ec4\u5e7f\u544a\u6e90ECPM\u4ef7\u503c \u5927\u4e8e\u6216\u7b49\u4e8e \u7011\u5e03\u6d41\u5df2\u5b8c\u6210\u52a0\u8f7d\u6700\u9ad8\u6e90ecpm");
                    } else {
                        // When the top loader is priced higher but hasn't filled, bidding may
                        // still win against the next loader, or outright when there is none.
                        // Example: bidding 5, top 8 unfilled, next 4 wins with tmpLoader set to
                        // the next loader; bidding 3 waits. A filled top loader priced higher
                        // always makes this wait.
                        if (!highestAdLoader.filled) {
                            if (tmpLoader == null) {
                                YgLog.info(logTag, logPrefix + " \u7011\u5e03\u6d41\u5df2\u5b8c\u6210\u52a0\u8f7d\u6700\u9ad8\u6e90ecpm\u65e0\u4e0b\u4e2a\u6e90ecpm");
                                nextLoaderCheck = true;
                            } else {
                                double nextPrice = tmpLoader.getPrice();
                                YgLog.info(logTag, logPrefix + "\u7011\u5e03\u6d41\u5df2\u5b8c\u6210\u52a0\u8f7d\u6700\u9ad8\u6e90ecpm\u4e0b\u4e2a\u6e90ecpm " + tmpLoader.getAdId() + "\uff0cecpm " + nextPrice);
                                if (biddingPrice >= nextPrice) {
                                    YgLog.info(logTag, logPrefix + "\u7ade\u4ef7\u7ec4\u5e7f\u544a\u6e90ECPM\u4ef7\u503c \u5927\u4e8e\u6216\u7b49\u4e8e \u7011\u5e03\u6d41\u5df2\u52a0\u8f7d\u6700\u9ad8\u6e90ecpm\u4e0b\u4e2a\u6e90ecpm");
                                    nextLoaderCheck = true;
                                    highestAdLoader = tmpLoader;
                                }
                            }
                        }
                        // Keeps highestAdLoader only when the next loader won the check; otherwise
                        // it becomes null, including the win with no next loader.
                        if (!nextLoaderCheck || highestAdLoader != tmpLoader) {
                            highestAdLoader = nextLoaderCheck && highestAdLoader == tmpLoader ? highestAdLoader : null;
                        }
                    }
                    // tmpLoader now holds the waterfall loader that bidding beat, or null.
                    tmpLoader = highestAdLoader;
                } else if (tmpLoader != null) {
                    double specifiedPrice = tmpLoader.getPrice();
                    YgLog.info(logTag, logPrefix + "\u7011\u5e03\u6d41\u9996\u4e2a\u6e90ecpm " + tmpLoader.getAdId() + "\uff0cecpm " + specifiedPrice);
                    if (biddingPrice >= specifiedPrice) {
                        nextLoaderCheck = true;
                        YgLog.info(logTag, logPrefix + "\u7ade\u4ef7\u7ec4\u5e7f\u544a\u6e90ECPM\u4ef7\u503c \u5927\u4e8e\u6216\u7b49\u4e8e \u7011\u5e03\u6d41\u9996\u4e2a\u6e90ecpm");
                    } else {
                        tmpLoader = null;
                    }
                }
            } else {
                // No bidding loader or no biddingGroup leaves nextLoaderCheck false, so the method
                // waits.
                tmpLoader = null;
            }
            if (!nextLoaderCheck) {
                return;
            }
        }

        if (biddingLoader != null) {
            YgLog.infoWithUpload(logTag, logPrefix + "\u7ade\u4ef7\u5e7f\u544a\u7ec4\u52a0\u8f7d\u6210\u529f", initialized);
            // Outside show-cache mode the bidding loader is compared directly; in it, the pool's
            // bid limit is checked first.
            boolean acceptCurrent = !this.adPool.isShowCacheMode();
            boolean needDelete = this.adPool.isShowCacheMode();
            Double bidLimit = this.adPool.getBidLimitEcpm();
            if (needDelete) {
                // Bidding below the limit is dropped as a failure: C2S loaders from it onward are
                // notified (S2S ones always, others only when finished with a fill), the chain is
                // cleared, and the comparison loader becomes the head. acceptCurrent stays false,
                // so no ecpm comparison follows. Example: limit 2.0 and ecpm 1.5 take this branch.
                if ((bidLimit != null) && (biddingLoader.getEcpm() < bidLimit)) {
                    YgLog.infoWithUpload(logTag, logPrefix + "\u7ade\u4ef7\u5e7f\u544a\u7ec4-\u9ad8\u4ef7\u6c60bidding " + biddingLoader.compareLoader +
                            " ecpm \u6bd4\u9608\u503c " + this.adPool.getBidLimitEcpm() + " \u4f4e\uff0c\u5f53\u4f5c\u5931\u8d25\u5e76\u4e22\u5f03", initialized);
                    for (AdLoader adLoader = biddingLoader; adLoader != null; adLoader = adLoader.getNext()) {
                        if (!adLoader.isC2s()) {
                            continue;
                        }
                        if (adLoader.isS2s()) {
                            adLoader.notifyCompareWinner(biddingLoader);
                        } else if (adLoader.finished && adLoader.filled) {
                            adLoader.notifyCompareWinner(biddingLoader);
                        }
                    }
                    clearAdLoaders(false);
                    this.headAdLoaderFlag = true;
                    // Cleared so no S2S fill is started for the dropped bidding side.
                    this.needFillAfterWin = false;
                    if (this.compareLoader != null) {
                        AdLoaderGroup tmpGroup = this.compareLoader.getParentGroup();
                        if (tmpGroup != null) {
                            this.debugLog.append("call deleteAdLoader in compareCompareGroupECPM() 1; ");
                            tmpGroup.deleteAdLoader2(this.compareLoader, false);
                        }
                        setAvailableLoader(this.compareLoader);
                    }
                } else {
                    YgLog.infoWithUpload(logTag, logPrefix + "\u7ade\u4ef7\u5e7f\u544a\u7ec4-\u9ad8\u4ef7\u6c60bidding ECPM\u4ef7\u503c\u5927\u4e8e\u9608\u503c\uff1a" + this.adPool
                            .getBidLimitEcpm(), initialized);
                    acceptCurrent = true;
                }
            }

            if (acceptCurrent) {
                // Bidding wins without an ecpm comparison when it beat the waterfall early or the
                // comparison group came back empty.
                if (nextLoaderCheck || this.biddingGroupDone && this.compareGroupEmpty) {
                    if (nextLoaderCheck) {
                        YgLog.infoWithUpload(logTag, logPrefix + "\u7ade\u4ef7\u5e7f\u544a\u7ec4\u6bd4\u4ef7\u6210\u529f", initialized);
                    }
                    if (this.biddingGroupDone && this.compareGroupEmpty) {
                        YgLog.infoWithUpload(logTag, logPrefix + "\u5bf9\u6bd4\u5e7f\u544a\u7ec4\u52a0\u8f7d\u5931\u8d25", initialized);
                    }
                    // The comparison loader recorded on the winner is tmpLoader only when it
                    // finished with a fill and beats bestOther's ecpm (or bestOther is null);
                    // otherwise bestOther. Example: tmpLoader filled at 6 and bestOther at 5 gives
                    // tmpLoader; 6 against 6 gives bestOther.
                    AdLoader bestOther = findBestOtherLoader(biddingLoader);
                    AdLoader targetLoader = tmpLoader == null || !tmpLoader.finished || !tmpLoader.filled
                            || bestOther != null && !(tmpLoader.getEcpm() > bestOther.getEcpm()) ? bestOther : tmpLoader;
                    biddingLoader.setCompareLoader(targetLoader);
                    // A winner that is both C2S and S2S still has to fetch its ad, which happens
                    // after checkCacheAdPool below.
                    if (biddingLoader.isC2s() && biddingLoader.isS2s()) {
                        this.needFillAfterWin = true;
                    }
                    setAvailableLoader(biddingLoader);
                } else {
                    // Reaching here means the comparison group finished with a loader
                    // (biddingGroupDone true, compareGroupEmpty false), so compareLoader is
                    // non-null.
                    YgLog.infoWithUpload(logTag, logPrefix + "\u5f00\u59cb\u5bf9\u6bd4ECPM -> \u7ade\u4ef7\u7ec4\u5e7f\u544a\u6e90ECPM\uff1a" + biddingLoader.getEcpm() + ",\u7011\u5e03\u6d41\u5e7f\u544a\u6e90ECPM\uff1a" + this.compareLoader.getEcpm(), initialized);
                    // Ties go to bidding. The winner's comparison loader is the comparison group's
                    // loader unless another bidding loader has a higher ecpm.
                    if (biddingLoader.getEcpm() >= this.compareLoader.getEcpm()) {
                        YgLog.infoWithUpload(logTag, logPrefix + "\u7ade\u4ef7\u7ec4\u5e7f\u544a\u6e90ECPM\u4ef7\u503c\u5927\u4e8e\u6216\u7b49\u4e8e\u7011\u5e03\u6d41\u5e7f\u544a\u6e90", initialized);
                        AdLoader tmpLoader2 = findBestOtherLoader(biddingLoader);
                        tmpLoader = this.compareLoader;
                        if ((tmpLoader2 != null) && (tmpLoader2.getEcpm() > this.compareLoader.getEcpm())) {
                            tmpLoader = tmpLoader2;
                        }
                        biddingLoader.setCompareLoader(tmpLoader);
                        if (biddingLoader.isC2s() && biddingLoader.isS2s()) {
                            this.needFillAfterWin = true;
                        }
                        setAvailableLoader(biddingLoader);
                    } else {
                        YgLog.infoWithUpload(logTag, logPrefix + "\u7ade\u4ef7\u7ec4\u5e7f\u544a\u6e90ECPM\u4ef7\u503c\u5c0f\u4e8e\u7011\u5e03\u6d41\u5e7f\u544a\u6e90", initialized);
                        // Bidding lost, so the comparison loader becomes the head winner below.
                        this.headAdLoaderFlag = true;
                        // In show-cache mode a losing bid at or above the limit is still kept: an
                        // unfilled S2S loader is sent to fill under a deadline as highPoolLoader,
                        // and a filled C2S loader goes straight to the cache pool. Example: limit
                        // 2.0 keeps a losing price of 3.0 but not 1.5.
                        if (this.adPool.isShowCacheMode() && this.adPool.getBidLimitEcpm() != null
                                && biddingLoader.getPrice() >= this.adPool.getBidLimitEcpm()) {
                            YgLog.infoWithUpload(logTag, logPrefix + "\u7ade\u4ef7\u7ec4\u5e7f\u544a\u6e90ECPM\u4ef7\u503c\u5927\u4e8e\u9608\u503c\uff1a"
                                    + this.adPool.getBidLimitEcpm(), initialized);
                            this.debugLog.append("call deleteAdLoader in compareCompareGroupECPM() 2; ");
                            deleteAdLoader2(biddingLoader, false);
                            biddingLoader.setCompareLoader(null);
                            if (biddingLoader.isS2s()) {
                                if (!biddingLoader.filled) {
                                    // Blocks further comparisons while that fill runs;
                                    // handleLoaderResult caches the result when it arrives.
                                    this.callbackDelivered = true;
                                    this.highPoolLoader = biddingLoader;
                                    AdLoader s2sCandidate = biddingLoader;
                                    // onS2sLoadFailed runs after lastRefreshTime unless a callback
                                    // cancels every mainHandler task first.
                                    this.mainHandler.postDelayed(() -> {
                                        onS2sLoadFailed(s2sCandidate);
                                    }, this.lastRefreshTime);
                                    ((BiddingAdLoader) biddingLoader).startBidding();
                                }
                            } else if (biddingLoader.filled) {
                                YgLog.infoWithUpload(logTag, logPrefix + "C2S\u7ade\u80dc\u5e7f\u544a\u4f4d\uff0c\u76f4\u63a5\u6dfb\u52a0\u5230\u7f13\u5b58\u6c60", initialized);
                                cacheAdLoader(this.poolKey, biddingLoader);
                                clearEcpmCache(biddingLoader);
                            }
                        }
                        if (this.compareLoader != null) {
                            AdLoaderGroup parentGroup = this.compareLoader.getParentGroup();
                            if (parentGroup != null) {
                                this.debugLog.append("call deleteAdLoader in compareCompareGroupECPM() 3; ");
                                parentGroup.deleteAdLoader2(this.compareLoader, false);
                            }
                        }
                        setAvailableLoader(this.compareLoader);
                    }
                }
            }
        } else {
            YgLog.infoWithUpload(logTag, logPrefix + "\u7ade\u4ef7\u7ec4\u6240\u6709\u5e7f\u544a\u7ec4\u52a0\u8f7d\u5931\u8d25", initialized);
            // Neither side has a loader, so the shared pool is tried and the listener is told of a
            // fill or a failure.
            if (this.compareGroupEmpty) {
                handleRealtimeNoFill();
                return;
            }
            YgLog.infoWithUpload(logTag, logPrefix + "\u4f7f\u7528\u7011\u5e03\u6d41\u6e90 PositionID:" + this.sceneId, initialized);
            this.headAdLoaderFlag = true;
            if (this.compareLoader != null) {
                AdLoaderGroup tmpGroup = this.compareLoader.getParentGroup();
                if (tmpGroup != null) {
                    this.debugLog.append("call deleteAdLoader in compareCompareGroupECPM() 4; ");
                    tmpGroup.deleteAdLoader2(this.compareLoader, false);
                }
            }
            // A null compareLoader is ignored by setAvailableLoader, leaving the head as it is.
            setAvailableLoader(this.compareLoader);
        }
        // Notifies the losing C2S loaders of the winner and collapses the chain to the winner,
        // once per controller.
        checkCacheAdPool();
        // A C2S+S2S winner that hasn't filled gets its real fill now; the listener is notified
        // later from handleLoaderResult when the fill returns, or the deadline reruns the
        // comparison without it.
        if (this.needFillAfterWin) {
            YgLog.infoWithUpload(logTag, logPrefix + "S2S\u7ade\u80dc\u5e7f\u544a\u4f4d\uff0c\u5f00\u59cb\u68c0\u67e5\u62c9\u586b\u5145", initialized);
            biddingLoader = getWinnerLoader();
            if (biddingLoader == null) {
                if (!this.headAdLoaderFlag) {
                    YgLog.warn(logTag, logPrefix + "S2S\u7ade\u80dc\u5e7f\u544a\u4f4d\uff0c\u8d85\u65f6\u4e0d\u53bb\u8bf7\u6c42\u586b\u5145");
                }
            } else {
                biddingLoader.markSelected();
            }
            if ((biddingLoader instanceof BiddingAdLoader) && biddingLoader.isC2s() && biddingLoader.isS2s()) {
                if (!biddingLoader.filled) {
                    YgLog.infoWithUpload(logTag, logPrefix + "S2S\u7ade\u80dc\u5e7f\u544a\u4f4d\uff0c\u5f00\u59cb\u771f\u6b63\u62c9\u586b\u5145", initialized);
                    this.s2sLoader = biddingLoader;
                    // Set before the fill starts so comparisons queued meanwhile return early;
                    // forceCompareAfterNoAd clears it for the rerun.
                    this.callbackDelivered = true;
                    this.mainHandler.postDelayed(() -> {
                        onS2sTimeout();
                    }, this.lastRefreshTime);
                    ((BiddingAdLoader) this.s2sLoader).startBidding();
                    this.s2sLoader.timeTracker.setStartTime(SystemClock.uptimeMillis());
                    return;
                }
            }
        }
        // From here the head loader, or whatever the shared pool swaps in, is delivered.
        biddingLoader = getAvailableLoader();
        if (biddingLoader != null) {
            if (biddingLoader.isC2s() || biddingLoader.isMultiLayer()) {
                onTopLoaderChanged(biddingLoader, this.compareLoader);
            }
            biddingLoader.markSelected();
        }
        reportUnit();

        String logInfo = "";
        if (biddingLoader != null) {
            logInfo = "\u5e7f\u544a[" + biddingLoader.getName() + ", " + biddingLoader.getAdId() + ", " + biddingLoader.getEcpm() + "]";
        }
        YgLog.infoWithUpload(logTag, logPrefix + "\u5b9e\u65f6\u8bf7\u6c42\u7adf\u80dc" + logInfo, initialized);
        YgLog.infoWithUpload(logTag, logPrefix + "\u5f00\u59cb\u68c0\u67e5\u7f13\u5b58\u6c60\u662f\u5426\u6709\u66f4\u9ad8\u4ef7\u7684\u7f13\u5b58", initialized);
        checkFromShareAdPool2(biddingLoader);
        biddingLoader = getAvailableLoader();
        logInfo = "";
        if (biddingLoader != null) {
            logInfo = "\u5e7f\u544a[" + biddingLoader.getName() + ", " + biddingLoader.getAdId() +
                    ", " + biddingLoader.getEcpm() + "]";
        }
        YgLog.infoWithUpload(logTag, logPrefix + "\u56de\u8c03\u6709\u586b\u5145, " + logInfo, initialized);
        ThreadUtils3.postToMainThread(() -> {
            notifyFilledLoader();
        });
        this.callbackDelivered = true;
        if (this.adPool != null) {
            this.adPool.mergeTempPool(this.poolKey);
        }
    }

    /**
     * Reruns the comparison after an S2S fill failed or timed out: removes that loader, clears
     * callbackDelivered and headAdLoaderFlag so the comparison can run and pick again, and sets
     * biddingFailedNoAd so the non-share comparison ignores the bidding side.
     */
    private void forceCompareAfterNoAd(AdLoader loader) {
        if (loader != null) {
            this.debugLog.append("call deleteAdLoader in biddingAdLoaderS2SSuccessNoADForceCompare(); ");
            removeAdLoader(loader);
        }
        // Without this reset the queued comparison would return at its first check, since starting
        // the fill had set it.
        this.callbackDelivered = false;
        this.headAdLoaderFlag = false;
        this.biddingFailedNoAd = true;
        if (this.shareEnabled) {
            postCompareTask();
        } else {
            scheduleCompareTask();
        }
    }

    /**
     * Posted to the main thread after delivery; appends the chosen loader's source, priority,
     * weight, cache origin and id to the pool log, then fires onAdLoaded, reading the head loader
     * when it runs rather than when it was posted.
     */
    private void notifyFilledLoader() {
        AdLoader adLoader = getAvailableLoader();
        if ((this.adPool != null) && (adLoader != null)) {
            this.adPool.appendLog("\u5e7f\u544a\u6e90\uff1a" + adLoader.getSource().getName());
            this.adPool.appendLog("\u7b56\u7565\u4e2d\u7684\u4f18\u5148\u7ea7\uff1a" + adLoader.getPriorityLevel());
            this.adPool.appendLog("\u4f18\u5148\u7ea7\u4e2d\u7684\u6743\u91cd\uff1a" + adLoader.getWeight());
            this.adPool.appendLog("\u662f\u5426\u4ece\u7f13\u5b58\u83b7\u53d6\uff1a" + (this.adPool.getShowCacheLoader() != null));
            this.adPool.appendLog("\u5e7f\u544a\u6e90ID\uff1a" + adLoader.getAdId());
        }
        String adId;
        if (adLoader != null) {
            adId = adLoader.getAdId();
        } else {
            adId = "";
        }
        YgLog.infoWithUpload(logTag, logPrefix + "\u56de\u8c03\u6709\u586b\u5145[" + adId + "]\uff0c\u89e6\u53d1\u76d1\u542c", initialized);
        if (this.eventListener != null) {
            this.eventListener.onAdLoaded();
        }
    }

    /**
     * Share-mode comparison. Prices come from two searches: biddingLoader counts price-ready S2S
     * loaders, targetBiddingLoader only loaders finished with a fill. Before the comparison result
     * arrives bidding wins only against lowestPrevEcpm; afterwards the comparison loader wins
     * early if its price beats even the best quoted bid, otherwise it waits for all bidding
     * results and compares ecpm.
     */
    private void compareBiddingGroupB() {
        // After delivery only the temporary pool is merged, picking up loaders cached by late
        // callbacks.
        if (this.callbackDelivered) {
            YgLog.info(logTag, logPrefix + "\u4e4b\u524d\u5df2\u56de\u8c03\u51fa\u53bb\u8fc7\u4e86\uff0c\u8fd9\u91cc\u76f4\u63a5\u8fd4\u56de\u5e76\u5237\u65b0\u4e34\u65f6\u6c60");
            if (getAdPool() != null) {
                getAdPool().mergeTempPool(this.poolKey);
            }
            return;
        }
        if ((!this.biddingTimedOut) && (!isChainValid())) {
            YgLog.infoWithUpload(logTag, logPrefix + "\u7ade\u4ef7\u5e7f\u544a\u7ec4\u6240\u6709\u6e90\u8fd8\u672a\u5168\u90e8\u62ff\u5230\u4ef7\u683c\uff0c\u7b49\u5f85\u7adf\u4ef7\u7ec4\u7ee7\u7eed\u6267\u884c", initialized);
            return;
        }
        YgLog.info(logTag, logPrefix + "\u5f00\u59cb\u83b7\u53d6\u5f53\u524d\u5206\u5c42\u6700\u9ad8\u7684ecpm\u4ee3\u7801\u4f4d");
        AdLoader biddingLoader = findHighestEcpmLoader();
        AdLoader targetBiddingLoader = findHighestEcpmCompareLoader();
        if (targetBiddingLoader == null) {
            YgLog.info(logTag, logPrefix + "\u5f53\u524d\u5206\u5c42ecpm\u6700\u9ad8\u4ee3\u7801\u4f4d\u4e3a null");
        } else {
            YgLog.info(logTag, logPrefix + "\u5f53\u524d\u5206\u5c42ecpm\u6700\u9ad8\u7684\u4ee3\u7801\u4f4d " + targetBiddingLoader.getAdId() + "\uff0cecpm " + targetBiddingLoader.getEcpm());
        }
        boolean rebuild = false;
        boolean biddingWin = false;
        if (!this.biddingGroupDone) {
            YgLog.debug(logTag, logPrefix + "\u7011\u5e03\u6d41\u8fd8\u6ca1\u6709\u7ed3\u679c\uff0c\u5f00\u59cb\u68c0\u67e5Bidding\u7ec4\u662f\u5426\u53ef\u4ee5\u63d0\u524d\u7adf\u80dc");
            // Example: lowestPrevEcpm 3.0 and a filled bid at 3.5 wins early; while lowestPrevEcpm
            // is still -1 this always waits.
            if ((this.lowestPrevEcpm >= 0) && (targetBiddingLoader != null)) {
                double biddingTargetPrice = targetBiddingLoader.getEcpm();
                if (biddingTargetPrice >= this.lowestPrevEcpm) {
                    biddingWin = true;
                    YgLog.info(logTag, logPrefix + "Bidding\u5e7f\u544aEcpm[" + biddingTargetPrice + "] \u5927\u4e8e\u4e0a\u4e00\u5c42\u7011\u5e03\u6d41\u7684\u6700\u4f4eEcpm[" + this.lowestPrevEcpm + "]\uff0cBidding\u63d0\u524d\u7adf\u80dc");
                }
            }
            if (!biddingWin) {
                YgLog.debug(logTag, logPrefix + " \u7011\u5e03\u6d41\u8fd8\u6ca1\u6709\u7ed3\u679c\uff0cBidding\u7ec4\u4e5f\u4e0d\u80fd\u63d0\u524d\u7adf\u80dc\uff0c\u90a3\u4e48\u9700\u8981\u7ee7\u7eed\u7b49\u5f85\u7011\u5e03\u6d41\u51fa\u7ed3\u679c");
                return;
            }
        } else {
            boolean hasBiddingLoader = biddingLoader != null;
            // compareLoader is non-null here because compareGroupEmpty is false after the result
            // arrived. Example: comparison price 10 against a best quoted bid of 8 lets the
            // comparison loader win without waiting for fills.
            if (hasBiddingLoader && (!this.compareGroupEmpty) &&
                (this.compareLoader.getPrice() > biddingLoader.getEcpm())) {
                rebuild = true;
            }
            if (rebuild) {
                YgLog.infoWithUpload(logTag, logPrefix + "\u7011\u5e03\u6d41\u4ef7\u683c[" + this.compareLoader.getPrice() + "]\u5927\u4e8eBidding\u6574\u7ec4\u7684\u4ef7\u683c[" + biddingLoader.getEcpm() + "]\uff0c\u76f4\u63a5\u63d0\u524d\u7adf\u80dc", initialized);
            } else if (!hasBiddingLoader) {
                YgLog.debug(logTag, logPrefix + " Bidding\u7ec4\u8fd8\u6ca1\u6709\u62ff\u5b8c\u4ef7\u683c\uff0c\u7011\u5e03\u6d41\u4e0d\u80fd\u63d0\u524d\u7adf\u80dc\uff0c\u9700\u8981\u7ee7\u7eed\u7b49\u5f85Bidding\u7ec4\u51fa\u7ed3\u679c");
            }
        }
        if (rebuild) {
            YgLog.infoWithUpload(logTag, logPrefix + "\u7011\u5e03\u6d41\u4ef7\u683c[" + this.compareLoader.getPrice() + "]\u5927\u4e8eBidding\u6574\u7ec4\u7684\u4ef7\u683c[" + biddingLoader.getEcpm() + "]\uff0c\u76f4\u63a5\u63d0\u524d\u7adf\u80dc", initialized);
            this.headAdLoaderFlag = true;
            AdLoaderGroup adLoaderGroup = this.compareLoader.getParentGroup();
            if (adLoaderGroup != null) {
                this.debugLog.append("call deleteAdLoader in compareCompareGroupECPM_B() 1; ");
                adLoaderGroup.deleteAdLoader2(this.compareLoader, false);
            }
            setAvailableLoader(this.compareLoader);
        } else if (biddingWin) {
            if (targetBiddingLoader.isC2s() && targetBiddingLoader.isS2s()) {
                this.needFillAfterWin = true;
            }
            setAvailableLoader(targetBiddingLoader);
        } else {
            // Reached when no early decision was made, including when no bidding loader has quoted
            // a price yet.
            if (!isAllBiddingFilled() && !this.biddingTimedOut) {
                YgLog.infoWithUpload(logTag, logPrefix + "\u7ade\u4ef7\u5e7f\u544a\u7ec4\u6240\u6709\u6e90\u8fd8\u672a\u5168\u90e8\u62ff\u5230\u4ef7\u683c\uff0c\u7b49\u5f85\u7adf\u4ef7\u7ec4\u7ee7\u7eed\u6267\u884c", initialized);
                return;
            }
            if (targetBiddingLoader != null) {
                YgLog.infoWithUpload(logTag, logPrefix + "\u7ade\u4ef7\u5e7f\u544a\u7ec4\u52a0\u8f7d\u6210\u529f", initialized);
                // Empty comparison group: the filled bidding loader wins by default.
                if (this.biddingGroupDone && this.compareGroupEmpty) {
                    YgLog.infoWithUpload(logTag, logPrefix + "\u5bf9\u6bd4\u5e7f\u544a\u7ec4\u52a0\u8f7d\u5931\u8d25", initialized);
                    if (targetBiddingLoader.isC2s() && targetBiddingLoader.isS2s()) {
                        this.needFillAfterWin = true;
                    }
                    setAvailableLoader(targetBiddingLoader);
                } else {
                    YgLog.infoWithUpload(logTag, logPrefix + "\u5f00\u59cb\u5bf9\u6bd4ECPM -> \u7ade\u4ef7\u7ec4\u5e7f\u544a\u6e90ECPM\uff1a" + targetBiddingLoader.getEcpm() + ",\u7011\u5e03\u6d41\u5e7f\u544a\u6e90ECPM\uff1a" + this.compareLoader.getEcpm(), initialized);
                    // Ties go to bidding.
                    if (targetBiddingLoader.getEcpm() >= this.compareLoader.getEcpm()) {
                        YgLog.infoWithUpload(logTag, logPrefix + "\u7ade\u4ef7\u7ec4\u5e7f\u544a\u6e90ECPM\u4ef7\u503c\u5927\u4e8e\u6216\u7b49\u4e8e\u7011\u5e03\u6d41\u5e7f\u544a\u6e90", initialized);
                        if (targetBiddingLoader.isC2s() && targetBiddingLoader.isS2s()) {
                            this.needFillAfterWin = true;
                        }
                        setAvailableLoader(targetBiddingLoader);
                    } else {
                        YgLog.infoWithUpload(logTag, logPrefix + "\u7ade\u4ef7\u7ec4\u5e7f\u544a\u6e90ECPM\u4ef7\u503c\u5c0f\u4e8e\u7011\u5e03\u6d41\u5e7f\u544a\u6e90", initialized);
                        this.headAdLoaderFlag = true;
                        if (this.compareLoader != null) {
                            AdLoaderGroup adLoaderGroup = this.compareLoader.getParentGroup();
                            if (adLoaderGroup != null) {
                                this.debugLog.append("call deleteAdLoader in compareCompareGroupECPM_B() 2; ");
                                adLoaderGroup.deleteAdLoader2(this.compareLoader, false);
                            }
                        }
                        setAvailableLoader(this.compareLoader);
                    }
                }
            } else {
                // No bidding loader finished with a fill.
                YgLog.infoWithUpload(logTag, logPrefix + "\u7ade\u4ef7\u7ec4\u6240\u6709\u5e7f\u544a\u7ec4\u52a0\u8f7d\u5931\u8d25", initialized);
                if (this.compareGroupEmpty) {
                    handleRealtimeNoFill();
                    return;
                } else {
                    YgLog.infoWithUpload(logTag, logPrefix + "\u4f7f\u7528\u7011\u5e03\u6d41\u6e90 PositionID:" + this.sceneId, initialized);
                    this.headAdLoaderFlag = true;
                    if (this.compareLoader != null) {
                        AdLoaderGroup adLoaderGroup = this.compareLoader.getParentGroup();
                        if (adLoaderGroup != null) {
                            this.debugLog.append("call deleteAdLoader in compareCompareGroupECPM_B() 3; ");
                            adLoaderGroup.deleteAdLoader2(this.compareLoader, false);
                        }
                    }
                    setAvailableLoader(this.compareLoader);
                }
            }
        }
        // No fill is started here; the head flag is set only if a filled bidding loader exists,
        // and a C2S+S2S winner is remembered as s2sLoader.
        if (this.needFillAfterWin) {
            this.headAdLoaderFlag = findHighestEcpmCompareLoader() != null;
            AdLoader loader = getWinnerLoader();
            if (loader instanceof BiddingAdLoader) {
                if (loader.isC2s() && loader.isS2s()) {
                    this.s2sLoader = loader;
                }
            }
        }
        finishWinnerFill();
    }

    /**
     * Posted after an S2S winner's real fill succeeds; writes the same pool log as
     * notifyFilledLoader, but the delivery log line and onAdLoaded are both skipped when there is
     * no listener.
     */
    private void notifyLoadedAfterCheck() {
        if (this.adPool != null) {
            AdLoader adLoader = getAvailableLoader();
            if (adLoader != null) {
                this.adPool.appendLog("\u5e7f\u544a\u6e90\uff1a" + adLoader.getSource().getName());
                this.adPool.appendLog("\u7b56\u7565\u4e2d\u7684\u4f18\u5148\u7ea7\uff1a" + adLoader.getPriorityLevel());
                this.adPool.appendLog("\u4f18\u5148\u7ea7\u4e2d\u7684\u6743\u91cd\uff1a" + adLoader.getWeight());
                this.adPool.appendLog("\u662f\u5426\u4ece\u7f13\u5b58\u83b7\u53d6\uff1a" + (this.adPool.getShowCacheLoader() != null));
                this.adPool.appendLog("\u5e7f\u544a\u6e90ID\uff1a" + adLoader.getAdId());
            }
        }
        if (this.eventListener != null) {
            AdLoader adLoader = getAvailableLoader();
            String adId = adLoader != null ? adLoader.getAdId() : "";
            YgLog.infoWithUpload(logTag, logPrefix + "\u56de\u8c03\u6709\u586b\u5145[" + adId + "]\uff0c\u89e6\u53d1\u76d1\u542c", initialized);
            this.eventListener.onAdLoaded();
        }
    }

    /**
     * Runs on the main thread, posted from update for COMPARE_GROUP_LOAD_NEXT.
     */
    private void handleNextLayerEvent(EcpmCompareState compareState) {
        onNextLayerLowestEcpm(compareState.ecpm);
    }

    /**
     * Deadline posted when an S2S winner's real fill starts; it drops that loader and reruns the
     * comparison. handleLoaderResult cancels it when the fill result arrives first.
     */
    private void onS2sTimeout() {
        this.s2sTimeout = true;
        YgLog.infoWithUpload(logTag, logPrefix + "S2S\u7ade\u80dc\u5e7f\u544a\u4f4d\uff0c\u83b7\u53d6\u5e7f\u544a\u6e90\u52a0\u8f7d\u5931\u8d25\uff0c\u5931\u8d25\u539f\u56e0\uff1a\u8d85\u65f6", initialized);
        forceCompareAfterNoAd(this.s2sLoader);
    }

    /**
     * Deadline for a forced high-pool fill. It reruns the comparison, dropping that loader, only
     * while no callback has been delivered.
     */
    private void onS2sLoadFailed(AdLoader loader) {
        // Set even when the rerun below is skipped; it lets the comparison proceed on an
        // incomplete chain.
        this.s2sTimeout = true;
        YgLog.infoWithUpload(logTag, logPrefix + "S2S\u7ade\u80dc\u5e7f\u544a\u4f4d\uff0c\u83b7\u53d6\u5e7f\u544a\u6e90\u52a0\u8f7d\u5931\u8d25\uff0c\u5931\u8d25\u539f\u56e0\uff1a\u8d85\u65f6", initialized);
        if (!this.callbackDelivered) {
            forceCompareAfterNoAd(loader);
        }
    }

    /**
     * Share-mode unit report: fires when the bidding side is done (timed out or every loader has a
     * result) and the comparison side is done (no biddingGroup, a null comparison result, or a
     * comparison chain that is valid or has reporting enabled).
     */
    private void uploadAdUnitRequestEventB() {
        YgLog.debug(logTag, logPrefix + "uploadAdUnitRequestEventB");
        boolean biddingDone = this.biddingTimedOut || isAllBiddingFilled();
        boolean noBiddingGroup = this.biddingGroup == null;
        boolean compareGroupMissing = this.biddingGroupDone && this.compareResult == null;
        boolean compareGroupDone = this.compareResult != null && (this.compareResult.isChainValid() || this.compareResult.reportEnabled);
        boolean waterfallDone = noBiddingGroup || compareGroupMissing || compareGroupDone;
        YgLog.debug(logTag, logPrefix + "\u68c0\u67e5\u662f\u5426\u53ef\u4ee5\u4e0a\u62a5Unit\uff0cBidding\u7ec4\u662f\u5426\u5df2\u5b8c\u6210\uff1a" + biddingDone
                + ", \u7011\u5e03\u6d41\u662f\u5426\u5df2\u5b8c\u6210\uff1a" + waterfallDone);
        if (biddingDone && waterfallDone) {
            getAdPool().reportUnitStats(this.adSlotId);
            YgLog.debug(logTag, logPrefix + "\u4e0a\u62a5Unit\u57cb\u70b9\u5b8c\u6210");
        }
    }

    /**
     * Static accessor the anonymous timeout handler uses to reach the map; it returns the live
     * field, not a copy.
     */
    public static Map getFillStatusMap(AdLayerController controller) {
        return controller.fillStatusMap;
    }

    /**
     * Arms a per-loader fill deadline: message 1 carrying the loader, delivered after
     * lastRefreshTime; checkLoaderStatus removes it by what and object when the result arrives
     * first.
     */
    private void sendFillTimeout(AdLoader loader) {
        Message message = Message.obtain(this.timeoutHandler, 1, loader);
        this.timeoutHandler.sendMessageDelayed(message, this.lastRefreshTime);
    }

    /**
     * Finds a reference loader other than exclude. A C2S+S2S loader with an ecpm is returned at
     * once if nothing was picked yet or it beats the current pick; otherwise the highest-ecpm
     * loader finished with a fill is returned. Example: chain [C2S+S2S at 3, filled at 9] returns
     * the loader at 3; [filled at 5, C2S+S2S at 3] returns the one at 5.
     */
    private AdLoader findBestOtherLoader(AdLoader exclude) {
        AdLoader result = null;
        for (AdLoader current = this.headAdLoader; current != null; current = current.getNext()) {
            if (current == exclude) {
                continue;
            }
            if (current.isC2s() && current.isS2s()) {
                if ((result == null) && (current.ecpmValue != null)) {
                    return current;
                }
                if ((current.ecpmValue != null) && (current.ecpmValue > result.ecpmValue)) {
                    return current;
                }
            }
            if (current.finished && current.filled) {
                if ((result == null) && (current.ecpmValue != null)) {
                    result = current;
                } else if ((current.ecpmValue != null) && (current.ecpmValue > result.ecpmValue)) {
                    result = current;
                }
            }
        }
        return result;
    }

    /**
     * True only if no loader is still pending: a price-ready C2S+S2S loader, an unfinished one or
     * a filled one each make it false. An empty chain gives true, and the whole chain is walked
     * without the depth cap.
     */
    private boolean allAdLoaderLoadError() {
        for (AdLoader loader = this.headAdLoader; loader != null; loader = loader.getNext()) {
            if (loader.isC2s() && loader.isS2s() && loader.isPriceReady()) {
                return false;
            }
            if (!loader.finished) {
                return false;
            }
            if (loader.filled) {
                return false;
            }
        }
        return true;
    }

    /**
     * Notifies each losing C2S loader of the winner (S2S ones always, others only when finished
     * with a fill), then clears the chain and puts the winner back at its head. A missing head or
     * winner returns without setting notifyDone, so a later call can still run.
     */
    private void checkCacheAdPool() {
        if (this.notifyDone) {
            return;
        }
        YgLog.info(logTag, logPrefix + "\u5206\u5c42\u5f00\u59cb\u901a\u77e5\u6e90\u6267\u884c\u56de\u8c03\u5a92\u4f53");
        if (this.headAdLoader == null) {
            return;
        }
        // getWinnerLoader needs headAdLoaderFlag, so this pass does nothing until a winner has
        // been flagged.
        AdLoader winner = getWinnerLoader();
        if (winner == null) {
            return;
        }

        for (AdLoader loader = this.headAdLoader; loader != null; loader = loader.getNext()) {
            if (loader == winner) {
                continue;
            }

            if (!loader.isC2s()) {
                continue;
            }

            if (loader.isS2s()) {
                loader.notifyCompareWinner(winner);
            } else {
                if (loader.finished && loader.filled) {
                    loader.notifyCompareWinner(winner);
                }
            }
        }
        // The winner was captured before clearing, so it is the one loader re-inserted.
        clearAdLoaders(false);
        setAvailableLoader(winner);
        YgLog.info(logTag, logPrefix + "\u5206\u5c42\u901a\u77e5\u6e90\u6267\u884c\u56de\u8c03\u5a92\u4f53\u7ed3\u675f");
        this.notifyDone = true;
    }

    /**
     * Highest ecpmValue among usable loaders, counting price-ready S2S ones; null ecpm values are
     * skipped and ties keep the earlier loader. Example: ecpm 4, null, 6, 6 returns the first
     * loader at 6.
     */
    private AdLoader findHighestEcpmLoader() {
        AdLoader result = null;
        for (AdLoader current = this.headAdLoader; current != null; current = current.getNext()) {
            if (isLoaderUsable(current)) {
                if ((result == null) && (current.ecpmValue != null)) {
                    result = current;
                } else if ((current.ecpmValue != null) && (current.ecpmValue > result.ecpmValue)) {
                    result = current;
                }
            }
        }
        return result;
    }

    private void markLoaderDone(AdLoader loader) {
        loader.setDone(true);
    }

    private void notifyCacheLoadedFill() {
        AdLoader adLoader = getAvailableLoader();
        if ((this.adPool != null) && (adLoader != null)) {
            this.adPool.appendLog("\u5e7f\u544a\u6e90\uff1a" + adLoader.getSource().getName());
            this.adPool.appendLog("\u7b56\u7565\u4e2d\u7684\u4f18\u5148\u7ea7\uff1a" + adLoader.getPriorityLevel());
            this.adPool.appendLog("\u4f18\u5148\u7ea7\u4e2d\u7684\u6743\u91cd\uff1a" + adLoader.getWeight());
            this.adPool.appendLog("\u662f\u5426\u4ece\u7f13\u5b58\u83b7\u53d6\uff1a" + (this.adPool.getShowCacheLoader() != null));
            this.adPool.appendLog("\u5e7f\u544a\u6e90ID\uff1a" + adLoader.getAdId());
        }
        String adId;
        if (adLoader != null) {
            adId = adLoader.getAdId();
        } else {
            adId = "";
        }
        YgLog.infoWithUpload(logTag, logPrefix + "\u56de\u8c03\u6709\u586b\u5145[" + adId + "]\uff0c\u89e6\u53d1\u76d1\u542c", initialized);
        if (this.eventListener != null) {
            this.eventListener.onAdLoaded();
        }
    }

    /**
     * Posted to the main thread by handleRealtimeNoFill when neither side nor the shared pool
     * produced a loader.
     */
    private void notifyAllFailed() {
        if (this.adPool != null) {
            this.adPool.appendLog("\u7011\u5e03\u6d41\u6240\u6709\u5e7f\u544a\u7ec4\u52a0\u8f7d\u5931\u8d25");
        }
        YgLog.infoWithUpload(logTag, logPrefix + "\u56de\u8c03\u65e0\u586b\u5145\uff0c\u89e6\u53d1\u76d1\u542c", initialized);
        if (this.eventListener != null) {
            this.eventListener.onAdFailed("\u7011\u5e03\u6d41\u6240\u6709\u5e7f\u544a\u7ec4\u52a0\u8f7d\u5931\u8d25");
        }
    }

    /**
     * Copies the comparison group's log buffer into debugLog between marker lines; a null group or
     * buffer adds nothing.
     */
    private void appendCallStack(LayeredAdLoader layeredAdLoader) {
        StringBuffer stringBuffer = null;
        if (layeredAdLoader != null) {
            stringBuffer = layeredAdLoader.getLogBuffer();
        }
        if (stringBuffer != null) {
            this.debugLog.append("=====\u5408\u5e76\u7011\u5e03\u6d41\u8c03\u7528\u6808=======");
            this.debugLog.append(stringBuffer);
            this.debugLog.append("=====\u5408\u5e76\u7011\u5e03\u6d41\u8c03\u7528\u6808===\u5b8c\u6210====");
        }
    }

    /**
     * The value is stored even when returning early, so compareBiddingGroupB can use it later.
     * Bidding wins here only when every bidding loader has a result and the best filled one is at
     * or above a non-negative value. Example: value 3.0 and a best filled ecpm of 3.2 delivers the
     * bidding loader; value -1 never does.
     */
    private void onNextLayerLowestEcpm(double value) {
        this.lowestPrevEcpm = value;
        if (this.callbackDelivered) {
            YgLog.debug(logTag, logPrefix + "\u7011\u5e03\u6d41\u4e0a\u4e00\u5c42\u52a0\u8f7d\u5b8c\uff0c\u6700\u4f4eEcpm[" + value + "]\uff0c\u4e4b\u524d\u5df2\u56de\u8c03\u51fa\u53bb\u4e86\uff0c\u4e0d\u9700\u8981\u518d\u5173\u5fc3\u7adf\u4ef7");
            return;
        } else if (this.biddingTimedOut) {
            YgLog.debug(logTag, logPrefix + "\u7011\u5e03\u6d41\u4e0a\u4e00\u5c42\u52a0\u8f7d\u5b8c\uff0c\u6700\u4f4eEcpm[" + value + "]\uff0c\u4f46Bidding\u7ec4\u5df2\u8d85\u65f6\uff0c\u7ee7\u7eed\u7b49\u5f85\u7011\u5e03\u6d41\u51fa\u7ed3\u679c");
            return;
        } else if (!isAllBiddingFilled()) {
            YgLog.debug(logTag, logPrefix + "\u7011\u5e03\u6d41\u4e0a\u4e00\u5c42\u52a0\u8f7d\u5b8c\uff0c\u6700\u4f4eEcpm[" + value + "]\uff0c\u4f46Bidding\u7ec4\u8fd8\u6ca1\u586b\u5145\u5b8c\uff0c\u7ee7\u7eed\u7b49\u5f85Bidding\u7ec4\u51fa\u7ed3\u679c");
            return;
        } else {
            AdLoader biddingLoader = findHighestEcpmCompareLoader();
            if (biddingLoader != null) {
                if ((biddingLoader.getEcpm() >= value) && (value >= 0)) {
                    YgLog.debug(logTag, logPrefix + "\u7011\u5e03\u6d41\u4e0a\u4e00\u5c42\u52a0\u8f7d\u5b8c\uff0c\u6700\u4f4eEcpm[" + value + "]\uff0cBidding\u7ec4\u5df2\u586b\u5145\u7684\u6700\u9ad8Ecpm[" + biddingLoader.getEcpm() + "]\uff0cBidding\u7ec4\u63d0\u524d\u7adf\u80dc");
                    setAvailableLoader(biddingLoader);
                    finishWinnerFill();
                } else {
                    YgLog.debug(logTag, logPrefix + "\u7011\u5e03\u6d41\u4e0a\u4e00\u5c42\u52a0\u8f7d\u5b8c\uff0c\u6700\u4f4eEcpm[" + value + "]\uff0cBidding\u7ec4\u5df2\u586b\u5145\u7684\u6700\u9ad8Ecpm[" + biddingLoader.getEcpm() + "]\uff0cBidding\u7ec4[\u65e0\u6cd5]\u63d0\u524d\u7adf\u80dc\uff0c\u7ee7\u7eed\u7b49\u5f85\u7011\u5e03\u6d41");
                    return;
                }
            } else {
                YgLog.debug(logTag, logPrefix + "\u7011\u5e03\u6d41\u4e0a\u4e00\u5c42\u52a0\u8f7d\u5b8c\uff0c\u6700\u4f4eEcpm[" + value + "]\uff0cBidding\u7ec4[\u65e0]\u5df2\u586b\u5145\u7684\u5e7f\u544a\uff0cBidding\u7ec4[\u65e0\u6cd5]\u63d0\u524d\u7adf\u80dc\uff0c\u7ee7\u7eed\u7b49\u5f85\u7011\u5e03\u6d41");
                return;
            }
        }
    }

    /**
     * The head's show loader, or null until headAdLoaderFlag is set or while the chain is empty.
     */
    public AdLoader getWinnerLoader() {
        if ((this.headAdLoaderFlag) && (this.headAdLoader != null)) {
            return this.headAdLoader.getShowLoader();
        }
        return null;
    }

    @Override
    public void loadAdLoader(AdLoader adLoader) {
        YgLog.infoWithUpload(logTag, logPrefix + "\u5b50\u4f4d\u7f6e[" + adLoader.getChildIndex() + "]\uff0c" + adLoader
                .getAdId()
                + " \u52a0\u8f7d\u5931\u8d25", initialized);
        this.debugLog.append("Bidding.onAdFailed([").append(adLoader.getAdId()).append(", ").append(adLoader.getWeight()).append("]); ");
        if (this.shareEnabled) {
            checkLoaderStatus(adLoader);
        } else {
            handleLoaderResult(adLoader);
        }
        // The unit report is skipped only while bidding has timed out and the comparison result
        // hasn't arrived.
        if ((!this.biddingTimedOut) || (this.biddingGroupDone)) {
            reportUnit();
        }
    }

    @Override
    public AdLoader findAvailableLoader(boolean retryCompare) {
        if (this.headAdLoaderFlag) {
            if (this.headAdLoader != null) {
                return this.headAdLoader.getCompareLoader();
            }
            if (!retryCompare) {
                return null;
            }
            AdLoader tempLoader = getAdLoader(false);
            if (tempLoader != null) {
                YgLog.infoWithUpload(logTag, logPrefix + "\u91cd\u65b0\u4ece\u7f13\u5b58\u83b7\u53d6\u6210\u529f\uff0c" + tempLoader.getAdId(), initialized);
                setAvailableLoader(tempLoader);
                return getAvailableLoader();
            }
        }
        return null;
    }

    @Override
    public void triggerLoad() {
        this.loadListener.stop();
    }

    /**
     * Non-share status handler, checked in order: the running S2S winner fill, the forced
     * high-pool fill, bidding timeout, a usable loader, a complete chain with some usable loader,
     * and finally all loaders failed.
     */
    public void handleLoaderResult(AdLoader loader) {
        if (isEmpty()) {
            return;
        }
        if ((this.s2sLoader != null) && (loader == this.s2sLoader)) {
            // The fill deadline already reran the comparison; a filled loader is kept in
            // adLoaders, which refreshGroup clears, rather than delivered or cached.
            if (this.s2sTimeout) {
                YgLog.infoWithUpload(logTag, logPrefix + "\u5206\u5c42S2S\u62c9\u53d6\u586b\u5145\u8d85\u65f6\uff0c\u4e34\u65f6\u4fdd\u5b58\u4e00\u4e0b\uff0c\u4e0d\u653e\u7f13\u5b58\u6c60", initialized);
                if ((loader.isC2s()) && (loader.isS2s()) && (loader.filled)) {
                    this.adLoaders.add(loader);
                }
                return;
            }
            if ((loader.isC2s()) && (loader.isS2s())) {
                // Cancels the pending onS2sTimeout, together with anything else posted on
                // mainHandler.
                this.mainHandler.removeCallbacksAndMessages(null);
                // A successful fill is delivered here, mirroring the end of
                // compareCompareGroupEcpm.
                if (loader.filled) {
                    clearEcpmCache(loader);
                    onTopLoaderChanged(loader, this.compareLoader);
                    AdLoader adLoader = getAvailableLoader();
                    String tmpMessage = "";
                    if (adLoader != null) {
                        tmpMessage = "\u5e7f\u544a[" + adLoader.getName() + ", " + adLoader.getAdId() + ", " + adLoader.getEcpm() + "]";
                    }
                    YgLog.infoWithUpload(logTag, logPrefix + "\u5b9e\u65f6\u8bf7\u6c42\u7adf\u80dc" + tmpMessage, initialized);
                    YgLog.infoWithUpload(logTag, logPrefix + "\u5f00\u59cb\u68c0\u67e5\u7f13\u5b58\u6c60\u662f\u5426\u6709\u66f4\u9ad8\u4ef7\u7684\u7f13\u5b58", initialized);
                    checkFromShareAdPool2(adLoader);
                    adLoader = getAvailableLoader();
                    tmpMessage = "";
                    if (adLoader != null) {
                        tmpMessage = "\u5e7f\u544a[" + adLoader.getName() + ", " + adLoader.getAdId() + ", " + adLoader.getEcpm() + "]";
                    }
                    YgLog.infoWithUpload(logTag, logPrefix + "\u56de\u8c03\u6709\u586b\u5145 " + tmpMessage, initialized);
                    ThreadUtils3.postToMainThread(() -> notifyLoadedAfterCheck());
                    this.callbackDelivered = true;
                    if (this.adPool != null) {
                        this.adPool.mergeTempPool(this.poolKey);
                    }
                    return;
                }
                YgLog.info(logTag, logPrefix + "S2S\u7ade\u80dc\u5e7f\u544a\u4f4d\uff0c\u83b7\u53d6\u5e7f\u544a\u6e90\u52a0\u8f7d\u5931\u8d25\uff0cpositionId\uff1a" + this.s2sLoader.getAdId());
                YgLog.infoWithUpload(logTag, logPrefix + "positionId\uff1a" + this.s2sLoader.getAdId(), initialized);
                // A failed fill drops the loader and reruns the comparison; handling then
                // continues with the checks below.
                forceCompareAfterNoAd(this.s2sLoader);
            }
        }
        // The high-pool fill never competes: on success it goes into the cache pool, on failure it
        // is only logged.
        if ((this.highPoolLoader != null) && (loader == this.highPoolLoader)) {
            if (loader.filled) {
                this.mainHandler.removeCallbacksAndMessages(null);
                cacheAdLoader(this.poolKey, loader);
                this.highPoolLoader = null;
                YgLog.infoWithUpload(logTag, logPrefix + "\u9ad8\u4ef7\u6c60Bidding \u7adf\u4ef7\u5931\u8d25\uff0c\u4f46\u9ad8\u4e8e\u9608\u503c\uff0c\u5f3a\u5236\u62c9\u586b\u5145\u6210\u529f", initialized);
            } else {
                YgLog.infoWithUpload(logTag, logPrefix + "\u9ad8\u4ef7\u6c60Bidding \u7adf\u4ef7\u5931\u8d25\uff0c\u4f46\u9ad8\u4e8e\u9608\u503c\uff0c\u5f3a\u5236\u62c9\u586b\u5145\u3010\u5931\u8d25\u3011", initialized);
            }
            return;
        }
        // Late results after the bidding timeout are only logged; a price-ready S2S loader also
        // gets its request and price times stamped and a timeout event with code 500.
        if (this.biddingTimedOut) {
            if ((loader.isS2s()) && (loader.isPriceReady()) && (!loader.finished)) {
                long curTime = SystemClock.uptimeMillis();
                loader.getEventTracker().setRequestTime(curTime);
                if (loader.isS2s()) {
                    loader.getEventTracker().setPriceTime(curTime);
                }
                YgLog.infoWithUpload(logTag, logPrefix + "S2S\u83b7\u53d6\u4ef7\u683c\u6210\u529f\u4f46\u8d85\u65f6\uff0c\u4e0d\u5904\u7406", initialized);
                AdExposureReporter.reportTimeout(loader.getEventTracker(), 500, "S2S\u83b7\u53d6\u4ef7\u683c\u8d85\u65f6");
            } else {
                YgLog.infoWithUpload(logTag, logPrefix + "\u5206\u5c42\u8d85\u65f6\uff0c\u4e0d\u5904\u7406", initialized);
            }
            // Unit stats are reported only once the comparison result has arrived.
            if (this.biddingGroupDone) {
                reportUnitStats();
            }
            return;
        }
        // Each usable result re-picks the highest-ecpm loader and moves it to the head; the
        // comparison is queued only when the chain is complete.
        if (isLoaderUsable(loader)) {
            if (loader.filled) {
                clearEcpmCache(loader);
            }
            AdLoader targetLoader = findHighestEcpmLoader();
            if (targetLoader != null) {
                YgLog.infoWithUpload(logTag, logPrefix + "\u5f53\u524d\u5df2\u52a0\u8f7d\u5b8c\u7684 \u4ee3\u7801\u4f4d \u4e2d\u6311\u9009\u51faecpm\u6700\u9ad8\u7684 \u4ee3\u7801\u4f4d", initialized);
                this.debugLog.append("call deleteAdLoader in checkStatus(); ");
                deleteAdLoader2(targetLoader, false);
                setAvailableLoader(targetLoader);
            }
            if (isChainValid()) {
                // Cancels the load deadline posted by refreshGroup before queuing the comparison.
                this.mainHandler.removeCallbacksAndMessages(null);
                if (targetLoader != null) {
                    this.headAdLoaderFlag = true;
                    YgLog.infoWithUpload(logTag, logPrefix + targetLoader.getAdId() + "\uff0c" + targetLoader.getSource().getName(), initialized);
                }
                scheduleCompareTask();
            } else {
                YgLog.infoWithUpload(logTag, logPrefix + "\u5206\u5c42\u5f53\u4e2d\u6240\u6709\u4ef7\u503cecpm\u5e7f\u544a\u8fd8\u672a\u52a0\u8f7d\u6210\u529f", initialized);
            }
            return;
        }
        // A failed loader can be the last answer; if some usable loader exists the comparison
        // still runs.
        if (isChainValid() && hasHighestEcpmLoader()) {
            this.mainHandler.removeCallbacksAndMessages(null);
            this.headAdLoaderFlag = true;
            scheduleCompareTask();
            return;
        }
        if (allAdLoaderLoadError()) {
            this.mainHandler.removeCallbacksAndMessages(null);
            YgLog.infoWithUpload(logTag, logPrefix + "\u5168\u90e8\u52a0\u8f7d\u5931\u8d25", initialized);
            clearAdLoaders(true);
            triggerLoad();
        }
    }

    @Override
    public void refreshGroup() {
        this.adLoaders.clear();
        if (!this.loadListener.isReady()) {
            return;
        }
        AdLoader loader = this.headAdLoader;
        YgLog.info(logTag, logPrefix + "\u6240\u6709\u7adf\u4ef7\u7ec4\u5e7f\u544a\uff0c\u5168\u90e8\u62c9\u586b\u5145\u529f\u80fd " + (this.shareEnabled ? "[\u5f00\u542f]" : "[\u672a\u542f\u7528]"));
        while (loader != null) {
            String groupType = "\u672a\u77e5";
            if (loader.isMultiLayer()) {
                groupType = "\u591a\u9636";
            } else if (loader.isS2s()) {
                groupType = "S2S";
            } else if (loader.isC2s()) {
                groupType = "C2S";
            }
            YgLog.infoWithUpload(logTag, logPrefix + "\u5b50\u4f4d\u7f6e[" + loader.getChildIndex() + "]\uff0c"
                    + loader.getAdId() + "\uff0c" + loader.getSource().getName() + "\uff0c\u7adf\u4ef7\u7c7b\u578b\uff1a\u3010" + groupType + "\u3011 \u5f00\u59cb\u52a0\u8f7d", initialized);
            loader.startLoad();
            getAdPool().incrementRequestCount(this.adSlotId);
            loader = loader.getNext();
        }
        // Shares mainHandler with the fill deadlines, so any removeCallbacksAndMessages(null)
        // cancels this too.
        this.mainHandler.postDelayed(this.loadListener.getTask(), this.lastRefreshTime);
        AdPool.BidCallback bidCallback = new AdPool.BidCallback(this.adPool);
        bidCallback.notifyLoaded();
    }

    public void setBiddingGroup(AdLoaderGroup biddingGroup) {
        this.biddingGroup = biddingGroup;
    }

    @Override
    public void reportUnit() {
        if (this.shareEnabled) {
            uploadAdUnitRequestEventB();
            return;
        }

        if (this.compareResult != null) {
            if (!this.biddingGroupDone) {
                YgLog.debug(logTag, logPrefix + "\u5bf9\u6bd4\u5e7f\u544a\u7ec4\u8fd8\u672a\u6709\u7ed3\u679c\uff0c\u5148\u4e0d\u4e0a\u62a5Unit");
                return;
            }
            // The comparison group counts as done when reporting is enabled on it or its chain is
            // valid.
            if ((!this.compareResult.reportEnabled) && (!this.compareResult.isChainValid())) {
                YgLog.debug(logTag, logPrefix + "\u5bf9\u6bd4\u5e7f\u544a\u7ec4\u8fd8\u672a\u5168\u90e8\u52a0\u8f7d\u5b8c\uff0c\u5148\u4e0d\u4e0a\u62a5Unit");
                return;
            }
        } else if ((!this.biddingGroupDone) && (!this.biddingTimedOut)) {
            YgLog.debug(logTag, logPrefix + "\u5bf9\u6bd4\u7ec4\u4e3a\u7a7a\u4e14\u8fd8\u6ca1\u52a0\u8f7d\u5b8c\uff0c\u4e0d\u4e0a\u62a5Unit");
            return;
        }

        // While a winner's fill is pending, the report waits until delivery with an available
        // loader, unless biddingFailedNoAd shows the fill already failed, in which case it falls
        // through.
        if (this.needFillAfterWin) {
            if ((this.callbackDelivered) && (getAvailableLoader() != null)) {
                YgLog.debug(logTag, logPrefix + "\u56de\u8c03\u51fa\u53bb\u540e\uff0c\u4e0a\u62a5Unit");
                getAdPool().reportUnitStats(this.adSlotId);
                return;
            } else if (!this.biddingFailedNoAd) {
                YgLog.debug(logTag, logPrefix + "s2s\u7ade\u4ef7\u6210\u529f\uff0c\u8fd8\u5728\u83b7\u53d6\u586b\u5145\u4e2d\uff0c\u4e0d\u4e0a\u62a5Unit");
                return;
            }
        }

        if ((this.biddingTimedOut) || (isChainValid())) {
            YgLog.debug(logTag, logPrefix + "\u4fdd\u5e95\u903b\u8f91\uff0c\u4e0a\u62a5Unit");
            getAdPool().reportUnitStats(this.adSlotId);
        } else {
            YgLog.debug(logTag, logPrefix + "Bidding \u8fd8\u6709\u4ef7\u683c\u6b63\u5728\u83b7\u53d6\u4e2d\uff0c\u4e0d\u4e0a\u62a5Unit");
        }
    }

    /**
     * After the bidding timeout the loader's bid ecpm is zeroed before it is handled, so a late
     * price can't win; its status is set to 2 afterwards.
     */
    public void onLoaderReady(AdLoader adLoader) {
        if (this.biddingTimedOut) {
            adLoader.setBidEcpm(0.0);
        }
        adLoader.markReady();
        // Marked done before routing, whereas onAdLoaderStart marks it after.
        markLoaderDone(adLoader);
        if (this.shareEnabled) {
            checkLoaderStatus(adLoader);
        } else {
            handleLoaderResult(adLoader);
        }
        if (this.biddingTimedOut) {
            adLoader.setStatus(2);
        }
    }

    public AdLoaderGroup getBiddingGroup() {
        return this.biddingGroup;
    }

    /**
     * Same search as findHighestEcpmLoader but only over loaders that finished with a fill, capped
     * at 25 nodes; an empty chain returns null at once.
     */
    public AdLoader findHighestEcpmCompareLoader() {
        AdLoader result = null;
        AdLoader curLoader = this.headAdLoader;
        if (curLoader == null) {
            return null;
        }
        int depth;
        for (depth = MAX_LOOP_DEPTH; (curLoader != null) && (depth > 0); depth--, curLoader = curLoader.getNext()) {
            if ((isLoaderUsable(curLoader)) && (curLoader.finished) && (curLoader.filled)) {
                if ((result == null) && (curLoader.ecpmValue != null)) {
                    result = curLoader;
                } else if ((curLoader.ecpmValue != null) && (curLoader.ecpmValue > result.ecpmValue)) {
                    result = curLoader;
                }
            }
        }
        if ((depth == 0) && (YgLog.isDebugEnabled())) {
            YgLog.debugWithThrowable(logTag, logPrefix + "findHighestEcpmAdLoaderB \u51fa\u73b0\u6b7b\u5faa\u73af\uff1a", new Throwable());
        }
        return result;
    }

    /**
     * Queues compareBiddingGroupB on the main thread through ThreadUtils3.
     */
    public void postCompareTask() {
        ThreadUtils3.runOnMainThread(() -> {
            compareBiddingGroupB();
        }, false);
    }

    /**
     * paused is true only for BiddingListener or LayerListener instances.
     */
    public void setLoadListener(PreLoadTask preLoadTask) {
        this.loadListener = preLoadTask;
        this.paused = ((preLoadTask instanceof BiddingListener) || (preLoadTask instanceof LayerListener));
    }

    /**
     * Share-mode status handler. In order: puts timed-out fills into the cache pool, only logs
     * anything after the bidding timeout, drops C2S prices under the pool's bid limit, starts the
     * real fill of a new S2S price, and otherwise re-picks the best filled loader and queues the
     * comparison once every bidding loader has a result.
     */
    public void checkLoaderStatus(AdLoader adLoader) {
        if (isEmpty()) {
            return;
        }

        // Read before the fill check because the timeout branch removes the entry.
        Boolean timeoutStatus = fillStatusMap.get(adLoader);
        if (adLoader.filled) {
            boolean isTimeout = false;
            // Example: the fill deadline set TRUE, then the ad arrives; the loader is removed from
            // the chain and cached instead of compared.
            if ((adLoader.isS2s()) && (Boolean.TRUE.equals(timeoutStatus))) {
                fillStatusMap.remove(adLoader);
                isTimeout = true;
            } else if (((adLoader.isC2s()) || (adLoader.isMultiLayer())) && (this.biddingTimedOut)) {
                isTimeout = true;
            }
            if (isTimeout) {
                YgLog.warn(logTag, logTag + "\uff0c\u5355\u4e2a\u5e7f\u544a\u52a0\u8f7d\u8d85\u65f6\uff1a" + adLoader.getAdId());
                this.debugLog.append("call deleteAdLoader in checkStatusB() 1; ");
                removeAdLoader(adLoader);
                cacheAdLoader(this.poolKey, adLoader);
                // If delivery already happened, the cached loader is merged in right away.
                if ((this.callbackDelivered) && (this.adPool != null)) {
                    this.adPool.mergeTempPool(this.poolKey);
                }
                return;
            }
        }

        if (this.biddingTimedOut) {
            // A price-ready S2S loader whose fill never started only gets its times stamped and a
            // timeout event with code 500.
            if ((adLoader.isS2s()) && (adLoader.isPriceReady()) && (!this.fillStatusMap.containsKey(adLoader))) {
                long curTime = SystemClock.uptimeMillis();
                adLoader.getEventTracker().setRequestTime(curTime);
                if (adLoader.isS2s()) {
                    adLoader.getEventTracker().setPriceTime(curTime);
                }
                YgLog.infoWithUpload(logTag, logPrefix + "S2S\u83b7\u53d6\u4ef7\u683c\u6210\u529f\u4f46\u8d85\u65f6\uff0c\u4e0d\u5904\u7406", initialized);
                AdExposureReporter.reportTimeout(adLoader.getEventTracker(), 500, "S2S\u83b7\u53d6\u4ef7\u683c\u8d85\u65f6");
            } else {
                YgLog.infoWithUpload(logTag, logPrefix + "\u5206\u5c42\u8d85\u65f6\uff0c\u4e0d\u5904\u7406", initialized);
            }
            // Unit stats are reported for every late callback here.
            reportUnitStats();
            return;
        }

        // Example: bid limit 2.0 and a C2S ecpm of 1.5 mark the loader finished, unfilled and
        // dropped, so isLoaderUsable and the fill start below both skip it.
        if ((this.adPool.isShowCacheMode()) && (adLoader.isC2s())) {
            Double bidLimit = this.adPool.getBidLimitEcpm();
            if ((bidLimit != null) && (adLoader.getEcpm() < bidLimit)) {
                adLoader.finished = true;
                adLoader.filled = false;
                adLoader.lowEcpmDropped = true;
            }
        }

        // Stops the load deadline and the listener once the chain is complete.
        if (isChainValid()) {
            mainHandler.removeCallbacksAndMessages(null);
            loadListener.cancel();
        }

        // First price from a C2S+S2S bidding loader: mark its fill as running, arm its deadline
        // and start the fill, returning before any comparison. The fill's own result finds the key
        // and continues below.
        if ((!this.fillStatusMap.containsKey(adLoader)) && ((adLoader instanceof BiddingAdLoader)) &&
                (adLoader.isC2s()) && (adLoader.isS2s()) && (!adLoader.filled) &&
                (!adLoader.lowEcpmDropped)) {
            this.fillStatusMap.put(adLoader, false);
            sendFillTimeout(adLoader);
            YgLog.debug(logTag, logPrefix
                    + " \u7adf\u4ef7\u7ec4\u5e7f\u544a\uff1a" + adLoader.getName()
                    + ", \u4ee3\u7801\u4f4d\uff1a" + adLoader.getAdId() + "\u5f00\u59cb\u62c9\u586b\u5145");
            ((BiddingAdLoader) adLoader).startBidding();
            adLoader.timeTracker.setStartTime(SystemClock.uptimeMillis());
            return;
        }
        YgLog.debug(logTag, logPrefix + " \u7adf\u4ef7\u7ec4\u5e7f\u544a\uff1a" + adLoader.getName() + ", \u4ee3\u7801\u4f4d\uff1a" + adLoader.getAdId() + " \u586b\u5145\u6709\u7ed3\u679c(\u6210\u529f\u3001\u5931\u8d25\u6216\u8d85\u65f6)");

        // A result arrived, so its deadline message and map entry are discarded.
        timeoutHandler.removeMessages(1, adLoader);
        fillStatusMap.remove(adLoader);
        AdLoader tmpLoader;
        if (isLoaderUsable(adLoader)) {
            // A filled loader is removed, cached into the pool and added back to the chain.
            if (adLoader.filled) {
                clearEcpmCache(adLoader);
                this.debugLog.append("call deleteAdLoader in checkStatusB() 2; ");
                deleteAdLoader2(adLoader, false);
                cacheAdLoader(this.poolKey, adLoader);
                this.debugLog.append("call addAdLoader in checkStatusB() 1; ");
                addAdLoader2(adLoader);
            }
            tmpLoader = findHighestEcpmCompareLoader();
            if (tmpLoader != null) {
                tmpLoader.bindLayer(this);
                YgLog.infoWithUpload(logTag, logPrefix + "\u5f53\u524d\u5df2\u52a0\u8f7d\u5b8c\u7684 \u4ee3\u7801\u4f4d \u4e2d\u6311\u9009\u51faecpm\u6700\u9ad8\u7684 \u4ee3\u7801\u4f4d " + tmpLoader.getAdId() +
                        ", ecpm : " + tmpLoader.getEcpm(), initialized);
                // After delivery the head loader is left alone.
                if (!this.callbackDelivered) {
                    this.debugLog.append("call deleteAdLoader in checkStatusB() 3; ");
                    deleteAdLoader2(tmpLoader, false);
                    setAvailableLoader(tmpLoader);
                }
            }

            // The comparison is queued only when every bidding loader has a result or a timed-out
            // fill; the head flag is set only if a filled loader exists.
            if (isAllBiddingFilled()) {
                mainHandler.removeCallbacksAndMessages(null);
                if (tmpLoader != null) {
                    headAdLoaderFlag = true;
                    YgLog.infoWithUpload(logTag, logPrefix + tmpLoader
                            .getAdId() + "\uff0c" + tmpLoader.getSource()
                            .getName() + " \u7adf\u4ef7\u7ec4\u5185\u90e8\u80dc\u5229\uff0c\u5f00\u59cb\u6bd4\u4ef7\uff0cparentGroup = " + tmpLoader.getParentGroup(), initialized);
                }
                postCompareTask();
            } else {
                YgLog.infoWithUpload(logTag, logPrefix + "\u5206\u5c42\u5f53\u4e2d\u6240\u6709\u4ef7\u503cecpm\u5e7f\u544a\u8fd8\u672a\u52a0\u8f7d\u6210\u529f", initialized);
            }
            return;
        }
        // An unusable result can still be the last one needed before comparing.
        if ((isAllBiddingFilled()) && (findHighestEcpmCompareLoader() != null)) {
            mainHandler.removeCallbacksAndMessages(null);
            headAdLoaderFlag = true;
            postCompareTask();
            return;
        }
        // When every examined loader finished empty, the load listener is told all failed.
        if (isAllLoadersFailed()) {
            mainHandler.removeCallbacksAndMessages(null);
            YgLog.infoWithUpload(logTag, logPrefix + "\u5168\u90e8\u52a0\u8f7d\u5931\u8d25", initialized);
            loadListener.onAllFailed();
        }
    }

    /**
     * Used when neither the bidding side nor the comparison group has a loader: reports the unit,
     * lets the shared pool supply one, and posts either notifyLoaded or notifyAllFailed.
     */
    public void handleRealtimeNoFill() {
        reportUnit();
        checkFromShareAdPool2(null);
        AdLoader sharedLoader = getAvailableLoader();
        if (sharedLoader != null) {
            this.filledFromSharedPool = true;
            YgLog.infoWithUpload(logTag, logPrefix + "\u5b9e\u65f6\u52a0\u8f7d\u65e0\u5e7f\u544a\u8fd4\u56de\uff0c\u4ece\u5171\u4eab\u6c60/\u515c\u5e95\u6c60\u8865\u5145\u4e86\u4e00\u4e2a", initialized);
            ThreadUtils3.postToMainThread(() -> {
                notifyLoaded(sharedLoader);
            });
        } else {
            YgLog.infoWithUpload(logTag, logPrefix + "\u7011\u5e03\u6d41\u6240\u6709\u5e7f\u544a\u7ec4\u52a0\u8f7d\u5931\u8d25 PositionID:" + this.sceneId, initialized);
            YgLog.infoWithUpload(logTag, logPrefix + "\u6240\u6709\u5206\u5c42\u52a0\u8f7d\u5931\u8d25\uff0c\u56de\u8c03\u65e0\u586b\u5145", initialized);
            ThreadUtils3.postToMainThread(() -> {
                notifyAllFailed();
            });
        }
        // Set after either outcome, so no further comparison delivers again.
        this.callbackDelivered = true;
        if (this.adPool != null) {
            this.adPool.mergeTempPool(this.poolKey);
        }
    }

    public boolean hasHighestEcpmLoader() {
        return findHighestEcpmLoader() != null;
    }

    // Usable when S2S price is ready (and not dropped for low ecpm) or the loader finished with a fill
    public boolean isLoaderUsable(AdLoader loader) {
        boolean c2s = loader.isC2s();
        if (c2s && loader.isS2s() && loader.isPriceReady() && !loader.lowEcpmDropped) {
            return true;
        }
        return loader.finished && loader.filled;
    }

    @Override
    @SuppressLint("DefaultLocale")
    public void onAdLoaderStart(AdLoader loader) {
        YgLog.infoWithUpload(logTag,
                String.format("%s\u5b50\u4f4d\u7f6e[%d]\uff0cecpm\uff1a%s\uff0cid\uff1a%s\uff0ctype\uff1a%s \u52a0\u8f7d\u6210\u529f",
                        logPrefix, loader.getChildIndex(), loader.ecpmValue, loader.getAdId(),
                        loader.getSource().getName()), initialized);
        this.debugLog.append("Bidding.onAdLoaded([").append(loader.getAdId()).append(", ").append(loader.getWeight()).append("]); ");
        if (this.shareEnabled) {
            checkLoaderStatus(loader);
        } else {
            handleLoaderResult(loader);
        }
        if ((!this.biddingTimedOut) || (this.biddingGroupDone)) {
            reportUnit();
        }
        markLoaderDone(loader);
    }

    /**
     * Queues compareCompareGroupEcpm on the main thread.
     */
    public void scheduleCompareTask() {
        ThreadUtils3.runOnMainThread(() -> {
            compareCompareGroupEcpm();
        }, false);
    }

    @Override
    public void destroy() {
        super.destroy();
        if (this.biddingGroup != null) {
            this.biddingGroup.destroy();
        }
        this.mainHandler.removeCallbacksAndMessages(null);
        this.timeoutHandler.removeCallbacksAndMessages(null);
    }

    /**
     * A loader counts as done when it finished or its S2S fill deadline passed (TRUE in
     * fillStatusMap); any other loader makes this false, an empty chain gives true, and only the
     * first 25 loaders are checked.
     */
    public boolean isAllBiddingFilled() {
        AdLoader loader = this.headAdLoader;
        int depth = MAX_LOOP_DEPTH;
        while ((loader != null) && (depth > 0)) {
            boolean isTimeout = false;
            Boolean timeoutStatus = this.fillStatusMap.get(loader);
            if ((loader.isS2s()) && (Boolean.TRUE.equals(timeoutStatus))) {
                isTimeout = true;
            }
            if ((!loader.finished) && (!isTimeout)) {
                return false;
            }
            depth--;
            loader = loader.getNext();
        }
        if ((depth == 0) && (YgLog.isDebugEnabled())) {
            YgLog.debugWithThrowable(logTag, logPrefix + "isAllAdHasResult \u51fa\u73b0\u6b7b\u5faa\u73af\uff1a", new Throwable());
        }
        return true;
    }

    @Override
    public void update(Observable o, Object arg) {
        if (!(arg instanceof EcpmCompareState)) {
            return;
        }
        EcpmCompareState compareState = (EcpmCompareState) arg;
        String type = compareState.groupType;
        if ("UPLOAD_AD_UNIT_REQUEST_EVENT_TYPE".equals(type)) {
            YgLog.debug(logTag, logPrefix + "\u6536\u5230\u7011\u5e03\u6d41\u53d1\u8fc7\u6765\u7684Unit\u4e0a\u62a5\u4e8b\u4ef6");
            if (this.shareEnabled) {
                postCompareTask();
            } else {
                scheduleCompareTask();
            }
            reportUnit();
        } else if ("COMPARE_BIDDING_GROUP_ECPM_TYPE".equals(type)) {
            appendCallStack(compareState.compareGroup);
            applyCompareResult(compareState.compareGroup);
        } else if ("COMPARE_GROUP_LOAD_NEXT".equals(type)) {
            YgLog.debug(logTag, logPrefix + "\u6536\u5230\u7011\u5e03\u6d41\u5f00\u59cb\u52a0\u8f7d\u4e0b\u4e00\u5c42\u7684\u4e8b\u4ef6\uff0c\u5f53\u524d\u6700\u4f4eEcpm\u4e3a\uff1a" + compareState.ecpm);
            ThreadUtils3.postToMainThread(() -> {
                handleNextLayerEvent(compareState);
            });
        } else if ("COMPARE_GROUP_COMPARE_ECPM".equals(type)) {
            YgLog.debug(logTag, logPrefix + "\u6536\u5230\u7011\u5e03\u6d41\u53d1\u8fc7\u6765\u7684\u6bd4\u4ef7\u8bf7\u6c42");
            if (this.shareEnabled) {
                postCompareTask();
            } else {
                scheduleCompareTask();
            }
        }
    }

    /**
     * Called with the winner and the current comparison loader when a C2S or multi-layer winner is
     * chosen or an S2S winner's fill succeeds.
     */
    public abstract void onTopLoaderChanged(AdLoader newLoader, AdLoader oldLoader);

    /** Puts the chosen loader at the head of the chain, where the show takes it from. */
    public void setAvailableLoader(AdLoader loader) {
        // A null loader is ignored and the head stays as it was.
        if (loader != null) {
            insertFirstAdLoader2(loader);
        }
    }

    public void reportUnitStats() {
        getAdPool().reportUnitStats(this.adSlotId);
    }

    public AdLoaderGroup getFirstGroup() {
        return this;
    }

    /**
     * True if any loader in the chain finished with a fill.
     */
    public boolean hasLoadedLoader() {
        for (AdLoader loader = this.headAdLoader; loader != null; loader = loader.getNext()) {
            if (loader.finished && loader.filled) {
                return true;
            }
        }
        return false;
    }

    /** The bidding round is over once its deadline passed since it started. */
    public boolean isBidTimeout() {
        // Example: started at uptime 1000 with lastRefreshTime 3000 gives true from 4000 on; a
        // zero or negative lastRefreshTime, or not started, always gives false.
        return started && lastRefreshTime > 0 && android.os.SystemClock.uptimeMillis() - startTime >= lastRefreshTime;
    }

    /**
     * Each call with true restarts the clock; false leaves startTime as it was but makes
     * isBidTimeout false.
     */
    public void setStarted(boolean started) {
        this.started = started;
        if (started) {
            startTime = android.os.SystemClock.uptimeMillis();
        }
    }
}
