/*
 * Loads and shows ads for one physical ad position, choosing among several load modes that are
 * kept as bit flags in loadFlags. Each public load entry point clears the flags, sets its own and
 * calls startLoadFlow, which then does one of four things: reuses a loader taken from the
 * high-ECPM, shared or normal cache pools; reuses a loader handed over from another position;
 * stops on a static-cache hit; or requests the position config. A config request continues in
 * ConfigCallback.onSuccess, which builds the loader group chain through loadAd, starts it and
 * posts a main-thread timeout that ends the loading state. The listener wrapper built in
 * setListener feeds load, show and close events back into monitoring, statistics and pool caching,
 * while reportUnitStats reports per-session figures kept in posStatMap. Show calls reach the
 * loaders on the main thread through showInternal or showCache, and destroy marks the pool
 * destroyed and releases a loader that was already shown.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.ToastUtils;
import com.talratra.guang.adcore.ad.data.HighEcpmPositionConfigBean;
import com.talratra.guang.adcore.ad.data.PositionConfigBean;
import com.talratra.guang.adcore.ad.loader.AdLoader;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * The position identity (productId, physicalPosId) and the base log tag are fixed in the
 * constructor. recreate builds a fresh pool from the same request and show config rather than
 * resetting this one.
 */
public class AdPool {

    public static long defaultTimeoutMillis = 5000L;
    @Deprecated
    public static final String SDK_TAG = "ygsdk";
    /**
     * Each flag is a distinct bit, so one load can carry several of them. For example, loadNoFill
     * sets FLAG_BOTTOM_FILL | FLAG_RETRY = 512 + 2 = 514, which getFlagBinary reports as
     * 1000000010.
     */
    private static final int FLAG_LOAD = 1;
    private static final int FLAG_RETRY = 1 << 1;
    private static final int FLAG_BID = 1 << 2;
    private static final int FLAG_CACHE_ONLY = 1 << 3;
    private static final int FLAG_SINGLE = 1 << 4;
    private static final int FLAG_LOADING = 1 << 5;
    private static final int FLAG_HIGH_ECPM = 1 << 6;
    private static final int FLAG_STATIC_CACHE = 1 << 7;
    private static final int FLAG_PRIORITY = 1 << 8;
    private static final int FLAG_BOTTOM_FILL = 1 << 9;
    private static final int FLAG_FALLBACK = 1 << 10;
    private static final int FLAG_SHOW_CACHE = 1 << 11;

    private long loadStartTime;
    /**
     * Config request time passed to loadHighEcpmConfig. fillHighEcpmInternal uses it as the config
     * start time of the session record instead of the current clock.
     */
    private long highEcpmTime;
    /**
     * Set to true by resetLoadingState once the listener reports loaded or failed, and set back to
     * false by ConfigCallback.onSuccess just before the group starts. showCache reads it to tell a
     * config that is still pending from a load that finished with nothing, and markLoadFinished
     * reads it to decide whether to unregister the virtual position.
     */
    private boolean loadCallbackDone;
    /**
     * Key under which this pool's loaders are cached and its temporary pool is found.
     * ConfigCallback sets it to the position key in most modes and to the ad position type in
     * high-ECPM and fallback modes.
     */
    public String cacheKey;
    /**
     * Set by applyLoaderFromCache on this pool and on the pool the loader came from; isBidLoaded
     * returns it.
     */
    private boolean hasLoaded;
    /**
     * Bid outcome passed to startBidLoad. getEcpm returns its price, and reportUnitStats reads its
     * start time, id, type, price and extra in bid mode, so bid mode expects it to be set.
     */
    private BidResult bidResult;
    /**
     * Pending showCache request, installed while position config is missing. ConfigCallback
     * forwards config success or failure to it before doing its own work.
     */
    private AdConfigCallback configCallback;
    private StringBuilder logBuffer;
    /**
     * Uptime stamped by startLoadFlow before a config lookup. loadAd subtracts it from the current
     * uptime to get the load interval it passes on.
     */
    private long loadTimestamp;
    /**
     * Head of the current chain of loader groups, linked through getNext. Each load replaces it;
     * loadAd releases the old chain before creating a new one.
     */
    private AdLoaderGroup loaderGroup;
    /**
     * 兜底广告池配置
     */
    private AdItemWrapper positionResponse;
    /**
     * Session id of the most recent startLoadFlow that got past the mode dispatch. It also tags
     * show-cache clones, show-cache candidate lookups and no-fill reports.
     */
    private String workerSessionId;
    /**
     * Set by the listener's onAdClosed and cleared in loadAd. Because of it, loadAd only warns
     * about a reload when the previous ad has not been closed.
     */
    private boolean adClosed;
    /**
     * 从其他物理位传入的Loader
     */
    private AdLoader cacheLoader;
    private HighEcpmPositionConfigBean.HighEcpmPositionConfigItem highEcpmConfig;
    /**
     * Wrapper built by setListener. Every load and show outcome of this pool goes through it, and
     * destroyInternal detaches its delegate.
     */
    private AdListenerWrapper adListener;
    private String adPositionTypeName;
    /**
     * Temporary pool for cacheKey, created lazily by getShowStrategy and then kept. The mode and
     * cacheKey at the first call therefore decide which temporary pool this pool uses from then
     * on.
     */
    private ConfigCallbackHolder showStrategy;
    private String vAdPosId;
    private long bidTimeMillis;
    private int adPositionType;
    /**
     * Copy-on-write list, so adding a listener does not disturb an iteration already in progress.
     * The same list is handed to every wrapper built by setListener, so replacing the wrapper
     * keeps earlier added listeners.
     */
    private List<AdEventListener2> listeners = new CopyOnWriteArrayList<>();
    private final AtomicBoolean destroyed = new AtomicBoolean();
    /**
     * 各种加载模式的标识位
     */
    private int loadFlags = 0;
    /**
     * Per-session statistics records keyed by session id, created on demand by showCacheRecord.
     * This class never removes entries.
     */
    private final Map<String, AdStatus> posStatMap = new ConcurrentHashMap<>();
    /**
     * True after showFromCacheInternal has chosen a loader, and reset at each startLoadFlow that
     * gets past the early checks. While it is true, getSucceedLoader falls back to
     * findShowableLoader when the group has no loader or its loader has already been shown.
     */
    private boolean showingCache = false;
    /**
     * Loader last shown through the show-cache path. reportUnitStats may report it in place of the
     * group's loader, and checkShowCachePreload attaches it to the current group.
     */
    private AdLoader showCacheLoader = null;
    private Context context;
    /**
     * Handler on the main looper. ConfigCallback.onSuccess posts the loading timeout on it, and
     * resetLoadingState clears every pending message from it.
     */
    private final Handler mainHandler;
    /**
     * Non-null only when the request's position id is a product id; in that case physicalPosId is
     * looked up from it.
     */
    private final String productId;
    private final String physicalPosId;
    private AdConfig2 adShowConfig;
    private AdRequest2 positionParams;
    private String logTag;
    /**
     * Keeps normal loads from overlapping. startLoadFlow sets it with compareAndSet, and
     * resetLoadingState or markLoadFinished clears it.
     */
    private final AtomicBoolean loading;
    private final AdPoolStatTracker statTracker;
    /**
     * Volatile so other threads see the flag. It is reset at each load flow and set when a load
     * fails with the all-sources-failed message.
     */
    public volatile boolean allSourcesFailed;

    public AdPool(Context context, @NonNull AdRequest2 request) {
        this(context, request, null, null);
    }

    public AdPool(Context context, @NonNull AdRequest2 request, AdConfig2 showConfig) {
        this(context, request, showConfig, null);
    }

    public AdPool(Context context, @NonNull AdRequest2 request, AdConfig2 showConfig, AdEventListener2 listener) {
        this.context = context;
        this.mainHandler = new Handler(Looper.getMainLooper());
        // A product id is mapped to its physical position. Any other id is taken as the physical
        // position itself, and productId stays null.
        if (AdConfigManager3.getInstance().isProductId(request.getPositionId())) {
            productId = request.getPositionId();
            physicalPosId = AdConfigManager3.getInstance().getPhysicalPosId(productId);
        } else {
            productId = null;
            physicalPosId = request.getPositionId();
        }
        this.adShowConfig = showConfig;
        // setListener runs before positionParams is assigned. This works because the wrapper reads
        // pool fields only when its callbacks fire.
        setListener(listener);
        this.positionParams = request;

        this.logTag = "ygsdk_AD_LOAD_" + physicalPosId;

        this.loading = new AtomicBoolean(false);
        this.statTracker = new AdPoolStatTracker(physicalPosId);
        this.allSourcesFailed = false;
    }

    /**
     * Requires every bit of target to be set; with the single-bit constants above this is a plain
     * membership test.
     */
    private boolean hasFlag(int target) {
        return (loadFlags & target) == target;
    }

    private void addFlag(int loadFlag) {
        loadFlags = loadFlag | loadFlags;
    }

    private void clearFlag(int loadFlag) {
        loadFlags = ~loadFlag & loadFlags;
    }

    private void clearFlags() {
        loadFlags = 0;
    }

    /**
     * Shared body of every load entry point. Checks run in this order: SDK ready, not destroyed,
     * position not closed by server config, then mode dispatch. High-ECPM and fallback modes leave
     * for their own fill paths before a session id is made. The other modes get a new session id
     * and then try, in order, a normal-load cache hit, the handed-over cache loader, a
     * static-cache hit, and finally a config request whose ConfigCallback continues the load.
     */
    private void startLoadFlow() {
        // Without an initialised SDK, the load fails through the listener if there is one and does
        // nothing more.
        if (!SceneAdSdk.isSdkReady()) {
            if (adListener != null) {
                adListener.onAdFailed("pleases init sdk first");
            }
            return;
        }

        // A destroyed pool only logs; no listener callback is made.
        if (isDestroyed()) {
            YgLog.error(logTag, "AdWorker 已经执行destroy() 了");
            return;
        }

        // Per-load state from the previous attempt is cleared here, so a failure or show-cache
        // choice from an earlier load does not leak into this one.
        this.allSourcesFailed = false;
        this.showingCache = false;

        // 此广告位已被服务器配置为关闭时不再发起广告请求
        AdFilterConfig filterConfigBean = AdConfigCache.getFilterConfig();
        List<String> closedAdPosList = null;
        if (filterConfigBean != null) {
            closedAdPosList = filterConfigBean.closedAdPosIds;
        }
        // A position listed as closed in the cached filter config fails through the listener
        // before any statistics or requests start.
        if (closedAdPosList != null && closedAdPosList.size() > 0 && closedAdPosList.contains(physicalPosId)) {
            YgLog.warn(logTag, "=========================该广告位服务器已配置为[关闭]，不再发起广告请求===========================");
            if (adListener != null) {
                adListener.onAdFailed("该广告位服务器已配置为[关闭]，不再发起广告请求");
            }
            return;
        }

        statTracker.onLoadStart();

        // The fill work is queued on BidResultExecutor and then moved to the main thread, so this
        // method returns before the replayed config callback runs.
        if (isHighEcpmMode()) {
            YgLog.debug(logTag, "AdWorker 开始填充高价池广告位：" + physicalPosId);
            BidResultExecutor.getInstance().execute(this::fillHighEcpmPool);
            return;
        }

        if (isFallbackMode()) {
            YgLog.debug(logTag, "AdWorker 开始填充兜底池广告位：" + physicalPosId);
            BidResultExecutor.getInstance().execute(this::fillBottomPool);
            return;
        }

        loadTimestamp = SystemClock.uptimeMillis();
        PositionConfigBean positionBean = AdConfigCache.getPositionConfig(physicalPosId);

        // Stays 0 when no position config is cached yet. The value is passed as the bid type in
        // the BidInfo requests below.
        int bidStrategyType = 0;
        if (positionBean != null) {
            bidStrategyType = positionBean.getBidStrategyType();
        }

        YgLog.debug(logTag, "当前代码位[" + getPhysicalPosIdValue() + "]请求模式为：" + BidInfo.describeType(bidStrategyType));

        // Every flow that reaches this point gets a fresh session id. Statistics in posStatMap,
        // the ConfigCallback and the load-start report are all keyed by it.
        String workerSessionIdLocal = AdExposureReporter.newSessionId();
        workerSessionId = workerSessionIdLocal;

        // Only load() sets FLAG_LOAD, so only plain loads report a load start and try the cache
        // pools here. Other modes go straight to the cache-loader, static-cache or config-request
        // branches.
        if (isNormalLoad()) {
            AdPriceInfo mTrackEventInfo = new AdPriceInfo();
            mTrackEventInfo.setPhysicalPosId(physicalPosId);
            mTrackEventInfo.setSessionId(workerSessionIdLocal);
            AdExposureReporter.reportLoadStart(mTrackEventInfo);

            if (positionBean != null) {
                vAdPosId = positionBean.getVAdPosId();
                adPositionType = positionBean.getAdPositionType();

                adPositionTypeName = positionBean.getAdPositionTypeName();
                statTracker.onConfigLoaded(positionBean, workerSessionIdLocal);

                cacheKey = getPositionKey();
                // If another pool is already loading the same virtual position, this load stops
                // here without any listener callback.
                if (!TextUtils.isEmpty(vAdPosId)) {
                    boolean isLoading = VirtualPosRegistry.getInstance().isVirtualPosLoading(vAdPosId, this);
                    if (isLoading) {
                        YgLog.logLongVerbose(logTag, physicalPosId + " " + vAdPosId + " 该广告有相同虚拟位在加载");
                        return;
                    } else {
                        YgLog.logLongVerbose(logTag, physicalPosId + " " + vAdPosId + " 该广告作为虚拟位宿主在加载");
                    }
                }

            }

            // compareAndSet makes check-and-set one atomic step, so only one of two concurrent
            // normal loads passes. The flag is cleared later by resetLoadingState, when the
            // listener reports loaded or failed, or by markLoadFinished, on timeout.
            if (!loading.compareAndSet(false, true)) {
                YgLog.error(logTag, "当前 AdWorker 正在加载中，拦截load重复加载");
                return;
            }

            // While some group in the chain is still running, a loader that is unshown, not
            // expired and not under the bid threshold is reported as loaded again instead of
            // starting a new load.
            if (!isAllGroupsFinished()) {
                AdLoader currentLoader = getSucceedLoader();
                if (currentLoader != null
                        && !currentLoader.isShowed()
                        && !isBidBelowThreshold(positionBean, currentLoader)
                        && !(CacheEntry.isLoaderExpired(currentLoader))) {
                    YgLog.error(logTag, "当前 AdWorker 有广告填充但未展示，拦截load重复加载");
                    if (adListener != null) {
                        adListener.onAdLoaded();
                    }
                    return;
                }
            }

            String userCode = getAdShowConfig() != null ? getAdShowConfig().getUserCode() : null;

            statTracker.setUserCode(userCode);

            if (positionBean != null) {

                vAdPosId = positionBean.getVAdPosId();
                adPositionType = positionBean.getAdPositionType();

                adPositionTypeName = positionBean.getAdPositionTypeName();

                // A pooled loader whose bid price is below the position's bid threshold is not
                // used. The flow then falls through to the config request at the end.
                AdLoader loader = loadFromPools(positionBean);

                if (loader != null && !isBidBelowThreshold(positionBean, loader)) {

                    applyLoaderFromCache(positionBean, loader, workerSessionIdLocal);

                    // Even on a cache hit, a bid info request is sent unless the strategy is the
                    // no-algorithm type. This request carries no ConfigCallback, so nothing
                    // continues the load from it.
                    if (bidStrategyType != BidInfo.TYPE_NO_ALGORITHM) {
                        BidInfo bidInfo = BidInfo.newBuilder()
                                .setRequestId(productId)
                                .setSlotId(physicalPosId)
                                .setBidId(workerSessionIdLocal)
                                .setBidPrice(getEcpm())
                                .setPriority(getBidStrategyCode())
                                .setType(bidStrategyType)
                                .build();
                        EventTrackerRequester.getInstance(context).request(bidInfo);
                    }
                    return;
                }

            }

        }

        // When config exists, this branch returns whether or not a handed-over loader is present.
        // Without config, the branch is skipped and ConfigCallback.onSuccess applies the
        // handed-over loader after the config arrives.
        if (isCacheLoaderMode() && positionBean != null) {
            vAdPosId = positionBean.getVAdPosId();
            adPositionType = positionBean.getAdPositionType();
            adPositionTypeName = positionBean.getAdPositionTypeName();

            cacheKey = getPositionKey();
            AdLoader loader = cacheLoader;
            if (loader != null) {
                applyRealtimeLoader(positionBean, loader);

                YgLog.logLongVerbose(logTag, physicalPosId + " " + vAdPosId + " 该广告从其他物理位加载虚拟位中获取广告源");
            }

            return;
        }

        // Static-cache mode only checks that the normal pool holds a usable loader for the key. On
        // a hit it reports loaded without taking or starting that loader.
        if (isStaticCacheMode() && positionBean != null) {
            vAdPosId = positionBean.getVAdPosId();

            String key = getPositionKey();
            AdLoader loader = AdCacheManager.normalPool().getLoader(key);

            if (loader != null && !isBidBelowThreshold(positionBean, loader)) {
                YgLog.debug(logTag, physicalPosId + " " + vAdPosId + " 该广告已经有缓存了，不填充了");
                statTracker.onCacheHit(positionBean);

                if (adListener != null) {
                    adListener.onAdLoaded();
                }
                return;
            }
        }

        YgLog.logLongVerbose(logTag, "物理位：" + physicalPosId + "，开始请求广告配置数据");

        // The config start time is stored before the request. onSuccess and onFailure read it back
        // to time the config request.
        showCacheRecord(workerSessionIdLocal).setConfigStartTime(SystemClock.uptimeMillis());

        // The ConfigCallback attached as bid source carries this flow's session id, so the
        // response continues this exact load and writes to its statistics record.
        BidInfo bidInfo = BidInfo.newBuilder()
                .setRequestId(productId)
                .setSlotId(physicalPosId)
                .setBidId(workerSessionIdLocal)
                .setBidPrice(getEcpm())
                .setPriority(getBidStrategyCode())
                .setType(bidStrategyType)
                .setBidSource(new ConfigCallback(this, workerSessionIdLocal))
                .build();
        EventTrackerRequester.getInstance(context).request(bidInfo);
    }

    /**
     * Replaces the loader group chain with one built by AdPoolCreator from the position config.
     * The caller starts the chain afterwards.
     */
    private void loadAd(String positionKey, PositionConfigBean positionBean) {
        // When the config has neither an ad config nor a bid strategy, this returns before the
        // previous group is released, so loaderGroup stays as it was.
        if (positionBean.getAdConfig() == null && !positionBean.isBidStrategy()) {
            return;
        }

        boolean notImmediateExecute = false;

        // The previous chain is released before it is replaced. In stats-enabled builds, reloading
        // while the last loaded ad is neither shown nor closed is flagged with error logs and a
        // short toast.
        if (loaderGroup != null) {
            if (SceneAdSdk.isAdStatsEnabled()) {
                AdLoader loader = getSucceedLoader();
                if (loader != null && !loader.isShowed() && !adClosed) {
                    YgLog.error(logTag, "重复调用androidx.core.support.adcore.core.AdWorker.load，须在androidx.core.support.adcore.core.IAdListener.onAdClosed中调用");
                    YgLog.error(logTag, "当前AdWorker未走完一个广告展示周期，重复调用androidx.core.support.adcore.core.AdWorker.load，会导致当前展示的广告源无回调，请调整至androidx.core.support.adcore.core.IAdListener.onAdClosed中调用androidx.core.support.adcore.core.AdWorker.load");
                    ToastUtils.showShort("重复调用AdWorker.load，须在onAdClosed中调用");
                }
            }
            adClosed = false;
            loaderGroup.release();
        }
        // For high-ECPM and fallback flows, startLoadFlow returns before updating loadTimestamp,
        // so the interval is counted from the last flow that did update it.
        long loadInterval = SystemClock.uptimeMillis() - loadTimestamp;
        // True for retry, bid, loading, high-ECPM and fallback modes, false otherwise. For
        // example, load() gives false and loadRetry() gives true; the value goes into
        // params.immediate.
        if (isRetryMode() || isBidMode() || isLoadingMode() || isHighEcpmMode() || isFallbackMode()) {
            notImmediateExecute = true;
        }

        AdPoolCreator.Params params = new AdPoolCreator.Params();
        // positionKey here is the session id passed in by ConfigCallback, not the cache key.
        params.sessionId = positionKey;
        params.productId = productId;
        params.immediate = notImmediateExecute;
        params.context = context;
        params.worker = this;
        params.config = positionBean;
        params.request = positionParams;
        params.loadInterval = loadInterval;

        loaderGroup = AdPoolCreator.create(params);
    }

    /**
     * Replays the pre-fetched fallback config through a fresh ConfigCallback, so a fallback fill
     * follows the same success and failure paths as a fetched config.
     */
    private void fillBottomPoolLoad() {
        YgLog.debug(logTag, "startFillBottomAdPoolMode");

        if (this.positionResponse == null || this.positionResponse.getPositionConfig() == null) {
            if (adListener != null) {
                adListener.onAdFailed("填充兜底广告池配置为空");
            }
            return;
        }
        // Each replay gets its own session id, so its statistics record is separate from any
        // normal load on this pool.
        String userCode = AdExposureReporter.newSessionId();

        // 记录配置拉取耗时的相关记录
        showCacheRecord(userCode).setConfigStartTime(SystemClock.uptimeMillis());
        // A config marked unsuccessful is reported as a config failure with code -1 and the
        // config's own error message.
        if (this.positionResponse.getPositionConfig().isSuccess()) {
            ConfigCallback callback = new ConfigCallback(this, userCode);

            callback.onSuccess(this.positionResponse.getPositionConfig());

        } else {
            ConfigCallback callback = new ConfigCallback(this, userCode);
            callback.onFailure(-1, this.positionResponse.getPositionConfig().errorMsg);

        }
    }

    /**
     * Called on BidResultExecutor; the fill itself runs on the main thread.
     */
    private void fillBottomPool() {
        ThreadHelper.runOnMainThread(this::fillBottomPoolLoad);
    }

    private void fillHighEcpmPool() {
        ThreadHelper.runOnMainThread(this::fillHighEcpmInternal);
    }

    /**
     * Same replay as the fallback fill, but for the high-ECPM config passed to loadHighEcpmConfig.
     * The session's config start time is the request time given by the caller.
     */
    private void fillHighEcpmInternal() {
        if (this.highEcpmConfig == null) {
            if (adListener != null) {
                adListener.onAdFailed("填充高价值广告池配置为空");
            }
            return;
        }
        String userCode = AdExposureReporter.newSessionId();

        // 记录配置拉取耗时的相关记录
        showCacheRecord(userCode).setConfigStartTime(highEcpmTime);

        if (this.highEcpmConfig.isSuccess()) {
            ConfigCallback callback = new ConfigCallback(this, userCode);

            callback.onSuccess(this.highEcpmConfig);
        } else {
            ConfigCallback callback = new ConfigCallback(this, userCode);
            callback.onFailure(-1, this.highEcpmConfig.errorMsg);
        }

    }

    /**
     * Wraps one pooled loader in a CacheGroup and starts it at once, so a cache hit goes through
     * the same group interface as a real load. The group gets this pool, its listener, show config
     * and the given session id.
     */
    private void applyLoaderFromCache(PositionConfigBean positionBean, AdLoader loader, String sessionId) {
        AdGroupConfig adGroupConfig = new AdGroupConfig();
        adGroupConfig.setWorker(this);
        adGroupConfig.setPositionId(physicalPosId);
        adGroupConfig.setListener(adListener);
        adGroupConfig.setContext(context);
        adGroupConfig.setShowConfig(adShowConfig);
        adGroupConfig.setStrategyId(positionBean.getStgId());
        adGroupConfig.setAdPositionType(positionBean.getAdPositionType());
        adGroupConfig.setSessionId(sessionId);
        // Cache type is 0 for priority-0 loaders and 1 otherwise; for example, priority 3 gives 1.
        adGroupConfig.setCacheType(loader.getPriority() == 0 ? 0 : 1);
        // The pool the loader came from is also marked loaded. Its price info is tagged by that
        // pool's mode: high-ECPM loaders get this position's module and type fields; loaders from
        // pools in neither bid nor high-ECPM mode get load mode "0" for a local-cache config and
        // "1" otherwise; bid loaders are left unchanged.
        AdPool targetPool = loader.getTargetWorker();
        if (targetPool != null) {
            targetPool.hasLoaded = true;
            if (targetPool.isBidMode() || targetPool.isHighEcpmMode()) {
                if (targetPool.isHighEcpmMode()) {
                    loader.getPriceInfo().setModuleId(positionBean.getModuleId());
                    loader.getPriceInfo().setModuleName(positionBean.getModuleName());
                    loader.getPriceInfo().setAdPosName(positionBean.getAdPosName());
                    loader.getPriceInfo().setAdPositionType(positionBean.getAdPositionType());
                    loader.getPriceInfo().setAdPositionTypeName(positionBean.getAdPositionTypeName());
                }

            } else {
                if (positionBean.isLocalCacheConfig()) {
                    loader.getPriceInfo().setLoadMode("0");
                } else {
                    loader.getPriceInfo().setLoadMode("1");
                }
            }
        }

        loaderGroup = CacheGroup.createWithLoader(adGroupConfig, loader);
        hasLoaded = true;

        // appendLog records only in stats-enabled builds, so these lines cost nothing in other
        // builds beyond building the strings.
        appendLog("广告源：" + loader.getAdSource().getSourceName());
        appendLog("策略中的优先级：" + loader.getPriority());
        appendLog("优先级中的权重：" + loader.getWeight());
        appendLog("是否从缓存获取：" + true);
        appendLog("广告源ID：" + loader.getPositionId());

        statTracker.onCacheHit(positionBean);

        loaderGroup.load();
    }

    /**
     * Like applyLoaderFromCache, but for a loader handed over from another position. The group
     * keeps the loader's own session id, the source pool's flags are not touched, and statistics
     * count a realtime load instead of a cache hit.
     */
    private void applyRealtimeLoader(PositionConfigBean positionBean, AdLoader loader) {
        AdGroupConfig adGroupConfig = new AdGroupConfig();
        adGroupConfig.setWorker(this);
        adGroupConfig.setPositionId(physicalPosId);
        adGroupConfig.setListener(adListener);
        adGroupConfig.setContext(context);
        adGroupConfig.setShowConfig(adShowConfig);
        adGroupConfig.setStrategyId(positionBean.getStgId());
        adGroupConfig.setAdPositionType(positionBean.getAdPositionType());
        adGroupConfig.setCacheType(loader.getPriority() == 0 ? 0 : 1);
        adGroupConfig.setSessionId(loader.getSessionId());
        loaderGroup = CacheGroup.createWithLoader(adGroupConfig, loader);

        appendLog("广告源：" + loader.getAdSource().getSourceName());
        appendLog("策略中的优先级：" + loader.getPriority());
        appendLog("优先级中的权重：" + loader.getWeight());
        appendLog("是否从缓存获取：" + false);
        appendLog("广告源ID：" + loader.getPositionId());

        statTracker.onRealtimeLoad(positionBean);

        loaderGroup.load();
    }

    /**
     * 依次从高价池、共享池、普通缓存池中取出ecpm最高的缓存广告
     */
    private AdLoader loadFromPools(PositionConfigBean positionBean) {
        // The high-ECPM and shared pool keys are the ad position type, while the normal pool key
        // is the virtual or physical position id.
        String cacheKey = getPositionKey();

        String physicalCacheKey = getHighEcpmPoolKey();
        String globalCacheKey = getSharedPoolKey();
        // The show config can ask a single load to skip the high-ECPM pool; this takes precedence
        // over the manager's support check.
        boolean unsupported = getAdShowConfig() != null && getAdShowConfig().isSkipHighEcpmPool();

        AdLoader loader1 = null;
        // The high-ECPM pool is only peeked (take false). On a miss, the manager is asked to
        // refill that pool for this type key.
        if (!unsupported && HighEcpmPoolManager.getInstance().isSupported(physicalPosId, positionBean)) {
            YgLog.info(logTag, "支持从高价广告池获取广告");
            loader1 = AdCacheManager.highEcpmPool().peekLoader(physicalCacheKey, false);

            if (loader1 != null) {
                YgLog.info(logTag, "高价广告池中查询广告 " + loader1.getPositionId());
                YgLog.info(logTag, "高价广告池中查询广告ECPM " + loader1.getEcpm());
            } else {
                YgLog.info(logTag, "高价广告池无缓存广告");
                HighEcpmPoolManager.getInstance().requestFill(physicalCacheKey);
            }
        } else {
            if (unsupported) {
                YgLog.info(logTag, "本次加载，AdWorker 参数指定 不从高价广告池查询广告");
            } else {
                YgLog.info(logTag, "不支持从高价广告池查询广告");
            }
        }

        // The shared pool is also peeked without taking. hasCache then says separately whether the
        // shared pool holds anything for the position key or the type key.
        AdLoader loader2 = AdCacheManager.sharedPool().peekSharedLoader(globalCacheKey, getPhysicalPosIdValue(), getVAdPosIdValue(), false);

        boolean vResult = AdCacheManager.sharedPool().hasCache(cacheKey, globalCacheKey);

        if (loader2 != null) {
            YgLog.info(logTag, "共享广告池中查询广告 " + loader2.getPositionId());
            YgLog.info(logTag, "共享广告池中查询广告ECPM " + loader2.getEcpm());
        } else {
            YgLog.info(logTag, "共享广告池无缓存广告");

        }

        AdLoader loader3 = null;

        if (positionBean.isEnableCache()) {
            YgLog.info(logTag, "广告池配置支持缓存");

            loader3 = AdCacheManager.normalPool().getLoader(cacheKey);
            if (loader3 != null) {
                YgLog.info(logTag, "普通广告池中查询广告 " + loader3.getPositionId());
                YgLog.info(logTag, "普通广告池中查询广告ECPM " + loader3.getEcpm());
            } else {
                YgLog.info(logTag, "普通广告池无缓存广告");
            }
        } else {
            YgLog.info(logTag, "广告池配置不支持缓存，不从普通缓存池获取广告");
        }

        // Ties go to the first argument. With equal ECPM the normal pool therefore beats the
        // others, and high-ECPM beats shared. For example, high 30, shared 50, normal 50 gives
        // temp = shared (50), then result = normal (50).
        AdLoader temp = pickHigherEcpm(loader1, loader2);

        AdLoader result = pickHigherEcpm(loader3, temp);

        // A shared-pool loader alone is not enough. If both other pools missed and hasCache finds
        // nothing for the position or type key, the result is dropped and the caller makes a
        // realtime request.
        if (loader1 == null && loader3 == null && !vResult) {
            YgLog.debug(logTag, "普通缓存为空 且 共享池没有该物理位或虚拟位的缓存，继续走实时请求");
            result = null;
        }

        if (result != null) {
            // When the high-ECPM loader loses, its price info records its own ECPM and the winning
            // ECPM; for example origin 30 and winner 50.
            if (loader1 != null && result != loader1) {
                loader1.getPriceInfo().setOriginEcpm(loader1.getEcpm());

                double ecpm = result.getEcpm();
                loader1.getPriceInfo().setWinnerEcpm(ecpm);
            }

            YgLog.info(logTag, "最终加载的缓存广告位 " + result.getPositionId());
            // markTakenFromCache is called only on the winner; the losing candidates were only
            // peeked.
            result.markTakenFromCache();

            if (result.isFromHighEcpmPool()) {
                this.cacheKey = physicalCacheKey;
            }

            if (result.isFromSharedPool()) {
                this.cacheKey = globalCacheKey;
            }

            this.cacheKey = cacheKey;
            return result;
        }

        return null;
    }

    /**
     * Returns the non-null argument when only one is present and null when both are. A tie keeps
     * candidate.
     */
    private AdLoader pickHigherEcpm(AdLoader candidate, AdLoader higherEcpmLoader) {
        if (higherEcpmLoader != null) {
            if (candidate != null) {
                return candidate.getEcpm() >= higherEcpmLoader.getEcpm() ? candidate : higherEcpmLoader;
            }
            return higherEcpmLoader;
        }
        return candidate;
    }

    /**
     * Sets FLAG_BOTTOM_FILL and FLAG_LOADING. Neither is FLAG_LOAD, so the cache pools are skipped
     * and the load goes to the config request; statistics use load type 2 and load mode "5".
     */
    public void loadWithNoCache() {
        clearFlags();
        addFlag(FLAG_BOTTOM_FILL);
        addFlag(FLAG_LOADING);
        startLoadFlow();
    }

    /**
     * bidResult is stored before the flow so that getEcpm puts the bid price into the BidInfo
     * request. Bid mode gives load type 3 and load mode "2".
     */
    public void startBidLoad(BidResult bidResult) {
        clearFlags();
        addFlag(FLAG_BID);
        this.bidResult = bidResult;
        startLoadFlow();
    }

    public void loadRetry() {
        clearFlags();
        addFlag(FLAG_RETRY);
        startLoadFlow();
    }

    /**
     * Same as loadWithNoCache except that FLAG_RETRY replaces FLAG_LOADING. Both give load mode
     * "5" and load type 2.
     */
    public void loadNoFill() {
        clearFlags();
        addFlag(FLAG_BOTTOM_FILL);
        addFlag(FLAG_RETRY);
        startLoadFlow();
    }

    /**
     * The loader is stored before the flow starts, because the cache-loader branch in
     * startLoadFlow and in ConfigCallback.onSuccess reads it.
     */
    public void loadWithCacheLoader(AdLoader loader) {
        clearFlags();
        addFlag(FLAG_CACHE_ONLY);
        this.cacheLoader = loader;
        startLoadFlow();
    }

    /**
     * The config and times are stored before the flow starts, because fillHighEcpmInternal and the
     * config reports read them. configRequestTime becomes the session's config start time, and
     * bidRequestTime becomes the end time in config reports.
     */
    public void loadHighEcpmConfig(HighEcpmPositionConfigBean.HighEcpmPositionConfigItem config, long configRequestTime, long bidRequestTime) {
        clearFlags();
        addFlag(FLAG_HIGH_ECPM);
        this.highEcpmConfig = config;
        this.highEcpmTime = configRequestTime;
        this.bidTimeMillis = bidRequestTime;
        startLoadFlow();
    }

    /**
     * Flags are cleared before the response is stored and FLAG_FALLBACK is set, so startLoadFlow
     * takes the fallback fill path.
     */
    public void setPositionResponse(AdItemWrapper response) {
        clearFlags();
        this.positionResponse = response;
        addFlag(FLAG_FALLBACK);
        startLoadFlow();
    }

    /**
     * The only entry point that sets FLAG_LOAD. It alone reports a load start and first tries the
     * cache pools.
     */
    public void load() {
        YgLog.debug(logTag, this + "执行了load");
        clearFlags();
        addFlag(FLAG_LOAD);
        startLoadFlow();
    }

    public void loadWithLoadingFlag() {
        clearFlags();
        addFlag(FLAG_LOADING);
        startLoadFlow();
    }

    /**
     * Priority together with loading gives getBidStrategyCode 4, load type 1 and load mode "4".
     */
    public void loadHighEcpm() {
        clearFlags();
        addFlag(FLAG_PRIORITY);
        addFlag(FLAG_LOADING);
        startLoadFlow();
    }

    public void loadWithFlags() {
        clearFlags();
        addFlag(FLAG_PRIORITY);
        addFlag(FLAG_RETRY);
        startLoadFlow();
    }

    /**
     * FLAG_STATIC_CACHE makes the flow stop with a loaded callback when the normal pool already
     * holds a usable loader for the key.
     */
    public void loadPriority() {
        clearFlags();
        addFlag(FLAG_RETRY);
        addFlag(FLAG_STATIC_CACHE);
        startLoadFlow();
    }

    /**
     * Show-cache together with retry gives getBidStrategyCode 7, load type 2 and load mode "7".
     */
    public void loadWithPriority() {
        clearFlags();
        addFlag(FLAG_SHOW_CACHE);
        addFlag(FLAG_RETRY);
        startLoadFlow();
    }

    /**
     * Unlike the load entry points, this does not clear other flags, and the next load entry point
     * clears it. It therefore marks the load that was started last.
     */
    public void markSingleLoad() {
        addFlag(FLAG_SINGLE);
    }

    /**
     * The listener is told first. The succeeded loader is then released and destroyed only if it
     * was shown; an unshown loader is kept for a later show.
     */
    public void notifyClosed() {
        if (adListener != null) {
            adListener.onAdClosed();
        }

        AdLoader loader = getSucceedLoader();
        if (loader != null && loader.isShowed()) {
            releaseLoader(loader);
        }
    }

    /**
     * Destruction is posted rather than run inline, so isDestroyed stays false until
     * destroyInternal runs.
     */
    public void destroy() {
        ThreadHelper.post(() -> destroyInternal(), false);
    }

    /**
     * Position -1 is passed on to the group's show call when the caller gives no position.
     */
    public void showDefault(Activity activity) {
        showInternal(activity, -1, null);
    }

    /**
     * The tip toast appears only in stats-enabled builds; the MGet statistic is recorded either
     * way.
     */
    @Deprecated
    public void showMGetTip() {
        if (SceneAdSdk.isAdStatsEnabled()) {
            Toast.makeText(context, "如需使用MGet功能，请在SDK初始时设置builder.enableMTrack(true)", Toast.LENGTH_SHORT).show();
        }

        statTracker.onMGet(adShowConfig != null ? adShowConfig.getUserCode() : null);
    }

    public void showWithPosition(Activity activity, int position) {
        showInternal(activity, position, null);
    }

    public void showWithOptions(Activity activity, AdConfig2 handler) {
        showInternal(activity, -1, handler);
    }

    /**
     * Builds a new wrapper on each call around the given delegate. The wrapper shares the
     * listeners list, so listeners added earlier stay. Each override does this pool's bookkeeping
     * before handing on to super.
     */
    public void setListener(AdEventListener2 listener) {
        adListener = new AdListenerWrapper(listener, listeners) {
            private void reportShowed() {
                AdPoolStatTracker tracker = AdPool.getStatTracker(AdPool.this);
                AdPool worker = AdPool.this;
                tracker.onAdShowed(worker, worker.getSucceedLoader());
            }

            @Override
            public void onAdShowFailed(AdError3 error) {
                // Monitoring is updated at once, the failure statistic is posted to the main
                // thread, and then listeners are told.
                AdMonitor.onShowFailed(AdPool.getPhysicalPosId(AdPool.this), error);
                AdPool.dispatchFailure(AdPool.this, error);
                super.onAdShowFailed(error);
            }

            @Override
            public void onAdShowed() {
                AdMonitor.onShowed(AdPool.getPhysicalPosId(AdPool.this));
                // Show statistics are recorded later on the main thread, after super has already
                // told listeners.
                ThreadHelper.runOnMainThread(() -> reportShowed());
                super.onAdShowed();
            }

            @Override
            public void onAdClosed() {
                // adClosed is set before listeners are told, so a load started from an app's
                // onAdClosed already sees the ad as closed in loadAd.
                AdPool.setAdClosed(AdPool.this, true);
                super.onAdClosed();
            }

            @Override
            public void onAdFailed(String msg) {
                YgLog.debug(AdPool.getLogTag(AdPool.this), AdPool.this + "，执行了 onAdFailed");
                if (AdPool.this.isNormalLoad()) {
                    AdMonitor.onLoadFailed(AdPool.getPhysicalPosId(AdPool.this), msg);
                }
                // resetLoading cancels the pending timeout, clears the loading flag and marks the
                // load callback done before the app hears of the failure. A message equal to the
                // all-sources-failed text also sets allSourcesFailed.
                AdPool.resetLoading(AdPool.this);
                if ("所有广告源加载失败".equals(msg)) {
                    AdPool.this.allSourcesFailed = true;
                }
                super.onAdFailed(msg);
            }

            @Override
            public void onAdLoaded() {
                AdLoader loader = AdPool.this.getSucceedLoader();
                YgLog.debug(AdPool.getLogTag(AdPool.this),
                        new StringBuilder().append(AdPool.this)
                                .append("，执行了 onAdLoaded 引用计数： ")
                                .append(loader != null ? loader.getRefCount() : -1).toString());
                // A bid loader under the position's bid threshold is turned into a failure here,
                // so listeners get onAdFailed instead of onAdLoaded.
                if (AdPool.this.isBidBelowThreshold(null, loader)) {
                    onAdFailed("bid竟胜但低于门槛值");
                    return;
                }
                if (AdPool.this.isNormalLoad()) {
                    AdMonitor.onLoaded(AdPool.getPhysicalPosId(AdPool.this), AdPool.this.getSucceedLoader());
                }
                AdPool.resetLoading(AdPool.this);
                super.onAdLoaded();
                // If the pool was destroyed before the load finished, an unshown, non-cache loader
                // with non-zero priority is put into the high-ECPM pool or the normal pool under
                // cacheKey.
                if (AdPool.this.isDestroyed() && loader != null && !loader.isShowed() && !loader.isCache()
                        && loader.getPriority() != 0) {
                    if (AdPool.this.isHighEcpmMode()) {
                        AdCacheManager.highEcpmPool().addLoader(AdPool.this.cacheKey, loader);
                    } else {
                        AdCacheManager.normalPool().putLoader(AdPool.this.cacheKey, loader);
                    }
                }
            }
        };
    }

    /**
     * Appends to the shared list used by the current and any later wrapper.
     */
    public void addListener(AdEventListener2 listener) {
        listeners.add(listener);
    }

    /**
     * Does nothing after destroy or before any load has set flags. Without position config, it
     * installs configCallback: if the load already finished, the show fails at once with code 701;
     * otherwise it waits for ConfigCallback to forward the config.
     */
    public void showCache(Activity activity, int positionType) {
        if (isDestroyed() || loadFlags == 0) {
            return;
        }
        PositionConfigBean positionBean = AdConfigCache.getPositionConfig(physicalPosId);
        if (positionBean == null) {
            configCallback = new AdConfigCallback() {
                @Override
                public void onSuccess(PositionConfigBean responseBean) {
                    AdPool.showCacheFromConfig(AdPool.this, activity, positionType, responseBean);
                }

                @Override
                public void onFailure(int errorCode, String errorMsg) {
                    if (AdPool.getListener(AdPool.this) != null) {
                        AdError3 error = new AdError3();
                        error.setCode(errorCode);
                        error.setMessage(errorMsg);

                        AdPool.getListener(AdPool.this).onAdShowFailed(error);
                    }
                }
            };
            if (loadCallbackDone) {
                YgLog.debug(logTag, "showCache无配置，已回调但配置为空，物理位" + physicalPosId);
                configCallback.onFailure(701, "没有广告填充");
            } else {
                YgLog.debug(logTag, "showCache无配置，等待配置信息返回，物理位" + physicalPosId);
            }
        } else {
            YgLog.debug(logTag, "showCache有配置，进入showCache逻辑，物理位" + physicalPosId);
            showFromCacheInternal(activity, positionType, positionBean);
        }
    }

    private void showFromCacheInternal(Activity activity, int positionType, PositionConfigBean positionBean) {
        YgLog.info("ygsdk_AD_LOAD", "ShowCache开始物理位" + physicalPosId + "：isStartLoad=" + (loaderGroup != null)
                + ", isLoadCallback=" + loadCallbackDone + ", adWorker=" + this);

        if (isDestroyed() || loadFlags == 0 || positionBean == null) {
            return;
        }

        AdLoader runningLoader = getSucceedLoader();

        // Once the config has returned and a loader is known, the show goes through the normal
        // group path, with showingCache set so later lookups can fall back to the pools.
        if (loadCallbackDone && runningLoader != null) {
            // 配置接口已返回，loader已确定，直接执行展示
            showingCache = true;
            this.showCacheLoader = runningLoader;

            showWithPosition(activity, positionType);
            return;
        }

        // loader尚未确定，从缓存池重新拿一份准备好的loader
        vAdPosId = positionBean.getVAdPosId();
        adPositionType = positionBean.getAdPositionType();

        adPositionTypeName = positionBean.getAdPositionTypeName();
        AdLoader cacheLoader = findShowableLoader();
        YgLog.info("ygsdk_AD_LOAD", "ShowCache是否有可用的AdLoader=" + cacheLoader);

        // The candidate must be unshown and not under the bid threshold; otherwise the show ends
        // as no fill.
        if (cacheLoader != null && !cacheLoader.isShowed() && !isBidBelowThreshold(positionBean, cacheLoader)) {
            YgLog.info("ygsdk_AD_LOAD", "ShowCache可展示的AdLoader: adPosId=" + cacheLoader.getAdPosId()
                    + ", adPositionId=" + cacheLoader.getPositionId()
                    + ", vPosId=" + cacheLoader.getVAdPosId()
                    + ", isCache=" + cacheLoader.isCache()
                    + ", ecpm=" + cacheLoader.getEcpm()
                    + ", isBid=" + cacheLoader.isBid()
                    + ", sessionId=" + cacheLoader.getSessionId()
                    + ", workerSessionId=" + workerSessionId);
            // A pooled loader is cloned for this activity and pool before showing, and the clone
            // joins the current group if there is one. A null clone leads to the no-fill path
            // below.
            if (cacheLoader.isCache()) {
                AdLoader clone = cacheLoader.cloneForShow(activity, this, adShowConfig, workerSessionId, adListener);
                if (clone != null && loaderGroup != null) {
                    clone.setLoaderGroup(loaderGroup);
                }
                cacheLoader = clone;
            }

            if (cacheLoader != null) {
                statTracker.onShow(this, physicalPosId, workerSessionId);

                showingCache = true;
                showCacheLoader = cacheLoader;

                // The exposure is tagged with the group's session id when a group exists,
                // otherwise with this pool's last session id.
                String workerLogNo = loaderGroup != null ? loaderGroup.getSessionId() : getWorkerSessionId();
                AdExposureReporter.onShow(physicalPosId, workerLogNo);
                cacheLoader.show(activity, positionType, true);

                // The after-show preload runs here only if the session was already reported.
                // Otherwise reportUnitStats starts it when it first reports.
                AdStatus recordCacheRecord = showCacheRecord(workerLogNo);
                if (recordCacheRecord != null && recordCacheRecord.isReported()) {
                    checkShowCachePreload(positionBean);
                }

                return;
            }
        }

        // No candidate, or one that failed the checks, is reported as no fill and surfaces as a
        // show failure with code 701.
        reportNoFill(positionBean, positionType);
        if (adListener != null) {
            AdError3 error = new AdError3();
            error.setCode(701);
            error.setMessage("没有广告填充");
            adListener.onAdShowFailed(error);
        }
    }

    /**
     * A given handler replaces the show config before the show is posted. The show itself happens
     * later on the main thread.
     */
    public void showInternal(Activity activity, int positionType, AdConfig2 handler) {
        if (handler != null) {
            this.adShowConfig = handler;
        }
        ThreadHelper.runOnMainThread(() -> showLoader(activity, positionType));
    }

    /**
     * A no-op before any load has created a group or after destroy.
     */
    private void showLoader(Activity activity, int positionType) {
        if (isDestroyed() || loaderGroup == null) {
            return;
        }
        statTracker.onShow(this, physicalPosId, loaderGroup.getSessionId());
        AdExposureReporter.onShow(physicalPosId, loaderGroup.getSessionId());
        loaderGroup.show(activity, positionType);
    }

    /**
     * Counts groups starting at the layer controller's first group, or at loaderGroup otherwise.
     * For example, a chain A→B→C gives 3 and no group gives 0. ConfigCallback multiplies the group
     * timeout by this count.
     */
    public int getLoaderChainLength() {
        AdLoaderGroup group = loaderGroup;
        if (group instanceof AdLayerController) {
            group = ((AdLayerController) group).getFirstGroup();
        }
        int groupLength = 0;
        while (group != null) {
            group = group.getNext();
            groupLength++;
        }

        return groupLength;
    }

    /**
     * responseCode is written as the error code string. Show-config fields are added only when a
     * show config is set, and position fields only when config is found.
     */
    private void reportNoFill(PositionConfigBean positionBean, int responseCode) {
        AdPriceInfo mTrackEventInfo = new AdPriceInfo();

        AdConfig2 showOptions = adShowConfig;
        if (showOptions != null) {
            mTrackEventInfo.setSceneCode(showOptions.getUserCode());
            mTrackEventInfo.setPhysicalPosId(physicalPosId);

            mTrackEventInfo.setUserCode(adShowConfig.getUserCode());
            mTrackEventInfo.setExtraParams(adShowConfig.getExtraParams());
        }

        if (positionBean == null) {
            positionBean = AdConfigCache.getPositionConfig(physicalPosId);
        }
        if (positionBean != null) {
            mTrackEventInfo.setCpAdPosId(positionBean.getCpAdPosId());
            mTrackEventInfo.setVAdPosId(positionBean.getVAdPosId());
            mTrackEventInfo.setVAdPosName(positionBean.getVadPosName());
            mTrackEventInfo.setAdPosName(positionBean.getAdPosName());
            mTrackEventInfo.setAdPositionType(positionBean.getAdPositionType());
            mTrackEventInfo.setAdPositionTypeName(positionBean.getAdPositionTypeName());
            mTrackEventInfo.setSourcePlatform("Mustang");
            mTrackEventInfo.setErrorCode(String.valueOf(responseCode));
            mTrackEventInfo.setLoadMode("0");
            mTrackEventInfo.setStgId(positionBean.getStgId());
            mTrackEventInfo.setStgName(positionBean.getStgName());
            mTrackEventInfo.setCrowdId(positionBean.getCrowdId());
            mTrackEventInfo.setModuleId(positionBean.getModuleId());
            mTrackEventInfo.setModuleName(positionBean.getModuleName());
            mTrackEventInfo.setEcpmLimit(positionBean.getEcpmLimit());
            mTrackEventInfo.setSessionId(workerSessionId);
        }

        AdExposureReporter.reportError(mTrackEventInfo, getStatInfo(), 701, "没有广告填充");
    }

    /**
     * Load type codes: bid 3, high-ECPM 4. Retry or loading loads give 1 with priority, 2 with
     * bottom fill or show cache, and 0 otherwise. Every other load gives 0.
     */
    private void fillStatistics(AdPriceInfo mTrackEventInfo, AdInfo4 statInfo) {
        mTrackEventInfo.setLoadStat(statTracker.getLoadStat());

        if (isBidMode()) {
            mTrackEventInfo.setLoadType(3);
        } else if (isHighEcpmMode()) {
            mTrackEventInfo.setLoadType(4);
        } else if (isRetryMode()
                || isLoadingMode()) {
            if (isPriorityMode()) {
                mTrackEventInfo.setLoadType(1);
            } else if (isBottomFillMode()) {
                mTrackEventInfo.setLoadType(2);
            } else if (isShowCacheMode()) {
                mTrackEventInfo.setLoadType(2);
            } else {
                mTrackEventInfo.setLoadType(0);
            }
        } else {
            mTrackEventInfo.setLoadType(0);
        }
    }

    /**
     * Release comes before destroy; a null loader is ignored.
     */
    private void releaseLoader(AdLoader loader) {
        if (loader == null) {
            return;
        }
        loader.release();
        loader.destroy();
    }

    /**
     * Reports the unit event for a session at most once, gated by the reported flag of that
     * session's record. Synchronized so two callers for the same pool cannot both pass the gate.
     * After reporting or skipping, the temporary pool is merged, and only a first report triggers
     * the show-cache preload check.
     */
    public synchronized void reportUnitStats(String userCode) {
        AdStatus statInfoHolder = showCacheRecord(userCode);
        boolean reported = statInfoHolder.isReported();
        int reqCount = statInfoHolder.getRequestCount();
        int fillCount = statInfoHolder.getFillCount();
        int showCount = statInfoHolder.getShowCount();
        String requestTime = statInfoHolder.getRequestTime();

        AdPriceInfo mTrackEventInfo = statInfoHolder.getUnitInfo();
        // These config-time values are read before unitInfo may be switched to the loader's own
        // price info, so they can be copied onto it below.
        int fillTimes = mTrackEventInfo.getFillTargetNum();
        boolean hasShowedFlag = mTrackEventInfo.isConfigFromCache();
        String requestMode = mTrackEventInfo.getUseLocalReason();

        mTrackEventInfo.setLoadStat(statTracker.getLoadStat());

        boolean newReqTask;
        if (!reported) {
            AdLoader succeedLoaderWrapper = getSucceedLoader();

            long startLoadTime = mTrackEventInfo.getLoadStartTime();
            long nowTime = SystemClock.uptimeMillis();
            // The show-cache loader replaces the group's loader when it belongs to this session
            // and has a higher ECPM. For example, group loader ECPM 20 and show-cache loader ECPM
            // 35 in the same session means the show-cache loader is reported.
            if (showCacheLoader != null && showCacheLoader.getSessionId().equals(userCode)
                    && (succeedLoaderWrapper == null || succeedLoaderWrapper.getEcpm() < showCacheLoader.getEcpm())) {
                succeedLoaderWrapper = showCacheLoader;
                YgLog.debug("ygsdk_AD_STATIST_" + physicalPosId, "showCache已展示了实时加载的AdLoader代码位" + succeedLoaderWrapper.getPositionId());
            }

            if (succeedLoaderWrapper != null) {
                AdPriceInfo unitInfo;
                // A shared-pool loader from another session is reported with this session's own
                // unit info, so its statistics are not mixed with those of the loader's original
                // session.
                if (succeedLoaderWrapper.isFromSharedPool() && !succeedLoaderWrapper.getSessionId().equals(userCode)) {
                    YgLog.info("ygsdk_AD_STATIST_" + physicalPosId, "如果是从共享缓存池里拿出来的广告，那么它的ad_unit 埋点，需要用原来广告自己的，不能用共享池里的广告的");
                    if (isBidMode()) {
                        mTrackEventInfo.setBidWinPositionId(mTrackEventInfo.getAdPositionId());
                        mTrackEventInfo.setBidWinSource(mTrackEventInfo.getSourceName());
                        mTrackEventInfo.setBidWinEcpm(mTrackEventInfo.getEcpm());
                        mTrackEventInfo.setBidWinSourceType(mTrackEventInfo.getSourceType());
                        mTrackEventInfo.setBidDuration(SystemClock.elapsedRealtime() - bidResult.getStartTime());
                    }
                    unitInfo = mTrackEventInfo;
                } else {
                    unitInfo = succeedLoaderWrapper.getPriceInfo();
                    unitInfo.setAdPositionId(succeedLoaderWrapper.getPositionId());

                    if (isBidMode()) { // bidding详细数据上报
                        unitInfo.setBidWinPositionId(succeedLoaderWrapper.getPositionId());
                        unitInfo.setBidWinSource(succeedLoaderWrapper.getAdSource().getSourceName());
                        unitInfo.setBidWinEcpm(succeedLoaderWrapper.getEcpm());
                        unitInfo.setBidWinSourceType(succeedLoaderWrapper.getPriceInfo().getSourceType());
                        unitInfo.setBidDuration(succeedLoaderWrapper.getLoadFinishTime() - bidResult.getStartTime());
                    }
                }
                YgLog.debug("ygsdk_AD_STATIST_" + physicalPosId,
                        "当前Unit所使用的代码位：" + unitInfo.getAdPositionId() + ",来自物理位：" + unitInfo.getPhysicalPosId() + ", ecpm : " + unitInfo.getEcpm());

                fillStatistics(unitInfo, getStatInfo());

                // Load mode codes: bid "2", high-ECPM "3", fallback "6", priority "4", bottom fill
                // "5", show cache "7". In any other mode the value already in the unit info stays.
                if (isBidMode()) {
                    unitInfo.setLoadMode("2");
                    unitInfo.setBidId(bidResult.getBidId());
                    unitInfo.setBidType(bidResult.getBidType());
                    unitInfo.setBidResultEcpm(bidResult.getEcpm());
                    unitInfo.setBidExtra(bidResult.getExtra());
                } else if (isHighEcpmMode()) {
                    unitInfo.setLoadMode("3");
                } else if (isFallbackMode()) {
                    unitInfo.setLoadMode("6");
                } else if (isPriorityMode()) {
                    unitInfo.setLoadMode("4");
                } else if (isBottomFillMode()) {
                    unitInfo.setLoadMode("5");
                } else if (isShowCacheMode()) {
                    unitInfo.setLoadMode("7");
                }

                if (succeedLoaderWrapper.getTargetWorker() != null) {
                    unitInfo.setWorkerHash(succeedLoaderWrapper.getTargetWorker().hashCode());
                }
                unitInfo.setPriorityFlag(mTrackEventInfo.getPriorityFlag());

                unitInfo.setRequestCount(reqCount);
                unitInfo.setFillCount(fillCount);
                unitInfo.setShowCount(showCount);
                unitInfo.setRequestTime(requestTime);

                unitInfo.setFillTargetNum(fillTimes);
                unitInfo.setConfigFromCache(hasShowedFlag);
                unitInfo.setUseLocalReason(requestMode);

                // take is the time from the session's load start to now. If that comes out zero or
                // negative, it is measured again against the current uptime.
                long loadStart = statInfoHolder.getLoadStartTime();
                long take = nowTime - loadStart;
                if (take <= 0L) {
                    take = SystemClock.uptimeMillis() - loadStart;
                }

                statTracker.recordLoadTime(take);

                YgLog.debug("ygsdk_AD_LOAD", "=================================================");
                YgLog.debug("ygsdk_AD_LOAD", "开始上报Unit " + unitInfo.getAdPositionId() + ", take : " + take);
                YgLog.debug("ygsdk_AD_LOAD", "=================================================");

                AdExposureReporter.reportUnit(unitInfo, loadStart, nowTime, take);

                // The record is marked reported right after the report, and a group report waiting
                // on this unit is sent once.
                statInfoHolder.setReported(true);
                if (statInfoHolder.isGroupReportPending()) {
                    statInfoHolder.setGroupReportPending(false);
                    statTracker.reportGroup(loaderGroup);
                }

                // The succeeded loader's own price info, not unitInfo, supplies the ids recorded
                // with ReportManager.
                AdPriceInfo loaderInfo = succeedLoaderWrapper.getPriceInfo();
                ReportManager.getInstance().record(true, loaderInfo.getSessionId(),
                        succeedLoaderWrapper.getAdType(),
                        loaderInfo.getPhysicalPosId(),
                        succeedLoaderWrapper.getPositionId(),
                        succeedLoaderWrapper.getAdStyle(),
                        loaderInfo.getStrategyPriority(),
                        loaderInfo.getSourceName(), false, System.currentTimeMillis());
            } else {
                // With no loader to report, the session's config-time unit info is reported with
                // its own duration and an end time of now.
                fillStatistics(mTrackEventInfo, getStatInfo());
                if (isBidMode()) {
                    mTrackEventInfo.setLoadMode("2");
                } else if (isHighEcpmMode()) {
                    mTrackEventInfo.setLoadMode("3");
                } else if (isFallbackMode()) {
                    mTrackEventInfo.setLoadMode("6");
                } else if (isPriorityMode()) {
                    mTrackEventInfo.setLoadMode("4");
                } else if (isBottomFillMode()) {
                    mTrackEventInfo.setLoadMode("5");
                } else if (isShowCacheMode()) {
                    mTrackEventInfo.setLoadMode("7");
                }
                mTrackEventInfo.setWorkerHash(hashCode());
                mTrackEventInfo.setRequestCount(reqCount);
                mTrackEventInfo.setFillCount(fillCount);
                mTrackEventInfo.setShowCount(showCount);
                mTrackEventInfo.setRequestTime(requestTime);
                mTrackEventInfo.setEndTime(SystemClock.uptimeMillis());
                AdExposureReporter.reportUnit(mTrackEventInfo, startLoadTime, nowTime, mTrackEventInfo.getDuration());
                YgLog.debug("ygsdk_AD_LOAD", "=================================================");
                YgLog.debug("ygsdk_AD_LOAD", "开始上报Unit " + physicalPosId + " , take : " + mTrackEventInfo.getDuration());
                YgLog.debug("ygsdk_AD_LOAD", "=================================================");
                statTracker.recordLoadTime(mTrackEventInfo.getDuration());
                statInfoHolder.setReported(true);
                if (statInfoHolder.isGroupReportPending()) {
                    statInfoHolder.setGroupReportPending(false);
                    statTracker.reportGroup(loaderGroup);
                }
            }
            newReqTask = true;
        } else {
            YgLog.debug("ygsdk_AD_LOAD_" + physicalPosId, "已上报过Unit，不重复上报");
            newReqTask = false;
        }

        // Merging runs on every call, whether or not a report was made.
        mergeTempPool(cacheKey);

        if (newReqTask) {
            checkShowCachePreload(null);
        }
    }

    // 检查展示的showCache广告是否满足展示后预加载条件
    private void checkShowCachePreload(PositionConfigBean positionBean) {
        // Needs both a show-cache loader and a current group. The loader is attached to the group
        // and preloads for the cache key of its original pool.
        if (showCacheLoader == null || loaderGroup == null) {
            YgLog.info("ygsdk_AD_LOAD", "ShowCache检查展示后预加载失败，showCacheAdLoader=" + showCacheLoader + ", group=" + loaderGroup);
            return;
        }
        showCacheLoader.setLoaderGroup(loaderGroup);
        if (showCacheLoader.getTargetWorker() != null) {
            showCacheLoader.preloadAfterShow(showCacheLoader.getTargetWorker().getCacheKey());
        } else {
            YgLog.info("ygsdk_AD_LOAD", "ShowCache检查展示后预加载失败，showCacheAdLoader.getTargetWorker()为空");
        }
    }

    /**
     * Failure statistics are always recorded on the main thread.
     */
    private void postFailure(AdError3 error) {
        ThreadHelper.runOnMainThread(() -> reportFailureOnWorker(error));
    }

    /**
     * The timeout is always recorded. A failure with code 500 is reported only while a load is
     * still marked loading.
     */
    private void onFillTimeout(AdLoader loader) {
        statTracker.onFillTimeout(this);

        if (loading.get()) {
            postFailure(new AdError3(500, "填充超时"));
        }
    }

    /**
     * Run by the timeout posted in ConfigCallback.onSuccess. It clears loading and, if no load
     * outcome has arrived yet, frees the virtual position for other pools.
     */
    private void markLoadFinished() {
        loading.compareAndSet(true, false);

        if (!loadCallbackDone) {
            VirtualPosRegistry.getInstance().unregister(this);
        }
    }

    private void reportFailureOnWorker(AdError3 error) {
        statTracker.onLoadFailed(this, getSucceedLoader(), error);
    }

    /**
     * Clears every pending main-handler message, including the load timeout, then clears loading
     * and marks the callback done.
     */
    private void resetLoadingState() {
        mainHandler.removeCallbacksAndMessages(null);

        loading.compareAndSet(true, false);
        loadCallbackDone = true;
    }

    /**
     * Marks the pool destroyed before detaching the listener delegate, so later events reach no
     * app code. A shown loader is released only if the virtual-position registry allows recycling.
     * Context and show config are dropped last, which makes recreate fall back to the application
     * context.
     */
    private void destroyInternal() {
        YgLog.debug(logTag, this + " 执行了destroy");

        destroyed.set(true);
        if (adListener != null) {
            adListener.setDelegate(null);
        }

        AdLoader loader = getSucceedLoader();

        if (loader != null) {
            boolean canDestroy = VirtualPosRegistry.getInstance().canRecycle(this);
            if (!canDestroy) {
                YgLog.debug(logTag, this + " 虚拟广告位在用，别回收广告");
            } else {
                if (loader.isShowed()) {
                    YgLog.debug(logTag, this + " 销毁广告 " + loader);
                    releaseLoader(loader);
                }
            }
        }

        context = null;
        adShowConfig = null;
    }

    /**
     * Loaders are added to this pool's temporary pool and are merged into the real pool by
     * mergeTempPool.
     */
    public void cacheLoaderToPool(String userCode, AdLoader loader) {
        getShowStrategy().addLoader(userCode, loader);
    }

    /**
     * The loader passed to onFillTimeout does not affect its result.
     */
    public void checkFillTimeout() {
        onFillTimeout(getSucceedLoader());
    }

    public String getLogBuffer() {
        if (logBuffer == null) {
            logBuffer = new StringBuilder("");
        }
        return logBuffer.toString();
    }

    /**
     * 用来进行运行时调试日志输出的
     */
    public String appendLog(String msg) {
        // Outside stats-enabled builds nothing is kept, and a fixed message is returned instead of
        // the buffer.
        if (!SceneAdSdk.isAdStatsEnabled()) {
            return "非测试环境不输出";
        }
        if (logBuffer == null) {
            logBuffer = new StringBuilder("");
        }
        logBuffer.append(msg);
        logBuffer.append("\n");
        return logBuffer.toString();
    }

    public void setEcpmStat(String sid, int ecpm) {
        showCacheRecord(sid).setEcpmValue(ecpm);
    }

    public void setUnitPriority(String sid, boolean priority) {
        showCacheRecord(sid).getUnitInfo().setPriorityFlag(priority);
    }

    /**
     * Returns the statistics record for a session id. On first use it creates the record with the
     * position's settings from AdConfigManager3 and stores it in posStatMap.
     */
    public AdStatus showCacheRecord(String userCode) {
        AdStatus cacheRecord;
        if (posStatMap.containsKey(userCode)) {
            cacheRecord = posStatMap.get(userCode);
        } else {
            cacheRecord = new AdStatus();
            cacheRecord.setPositionSetting(AdConfigManager3.getInstance().getPositionSetting(physicalPosId));
            posStatMap.put(userCode, cacheRecord);
        }
        return cacheRecord;
    }

    public long getStatTime(String userCode) {
        return statTracker.getStatTime(userCode);
    }

    /**
     * Copies the loader's source, position, ECPM and strategy fields into the session's unit info.
     * It does nothing when the session has no unit info yet.
     */
    public void syncStatToUnit(String userCode, AdLoader loader) {
        AdStatus recordCacheRecord = showCacheRecord(userCode);
        AdPriceInfo newAdPriceInfo = loader.getPriceInfo();
        // 属性复制
        AdPriceInfo unit = recordCacheRecord.getUnitInfo();
        if (unit != null) {
            unit.setSourceKey(newAdPriceInfo.getSourceKey());
            unit.setSourceAppId(newAdPriceInfo.getSourceAppId());
            unit.setSourceName(newAdPriceInfo.getSourceName());
            unit.setAdPositionId(newAdPriceInfo.getAdPositionId());
            unit.setEcpm(newAdPriceInfo.getEcpm());
            unit.setStrategyPriority(newAdPriceInfo.getStrategyPriority());
            unit.setStrategyWeight(newAdPriceInfo.getStrategyWeight());
        }
    }

    public boolean isReported(String userCode) {
        return showCacheRecord(userCode).isReported();
    }

    public boolean isBidStateOk(String userCode) {
        return showCacheRecord(userCode).isBidStateOk();
    }

    /**
     * Only bid loaders can fall short: a null or non-bid loader gives false. Without a position
     * config the threshold is -1, so any non-negative ECPM passes. For example, a limit of 10 and
     * an ECPM of 8.5 give true.
     */
    public boolean isBidBelowThreshold(PositionConfigBean positionBean, AdLoader adLoader) {
        if (adLoader == null || !adLoader.isBid()) {
            return false;
        }
        if (positionBean == null) {
            positionBean = AdConfigCache.getPositionConfig(physicalPosId);
        }
        double bidThreshold = -1.0;
        if (positionBean != null) {
            bidThreshold = positionBean.getBidEcpmLimit();
        }

        YgLog.info("ygsdk_AD_LOAD", "广告位：" + physicalPosId + "，代码位：" + adLoader.getPositionId() + ", ecpm:" + adLoader.getEcpm()
                + ", bid门槛：" + bidThreshold);

        return adLoader.getEcpm() < bidThreshold;
    }

    /**
     * Read-modify-write on the session record; counts start at whatever a new AdStatus holds.
     */
    public void incrementShowCount(String userCode) {
        AdStatus cacheRecord = showCacheRecord(userCode);
        cacheRecord.setShowCount(cacheRecord.getShowCount() + 1);
    }

    public void incrementRequestCount(String userCode) {
        AdStatus cacheRecord = showCacheRecord(userCode);
        cacheRecord.setRequestCount(cacheRecord.getRequestCount() + 1);
    }

    public String getLastRequestTime(String userCode) {
        return showCacheRecord(userCode).getRequestTime();
    }

    public int getShowCount(String userCode) {
        return showCacheRecord(userCode).getShowCount();
    }

    /**
     * Copies the bid and win source ids, prices and extra info into the session's unit info and
     * sets bid status 2. Loss reason and detail are added only when the result carries a report.
     */
    public void applyBidResult(String sessionId, BidData.Result result) {
        if (result == null) {
            return;
        }
        AdPriceInfo info = showCacheRecord(sessionId).getUnitInfo();
        if (info != null) {
            info.setBidSourceId(result.bidSourceId);
            info.setWinSourceId(result.winSourceId);
            info.setBidEcpm(result.bidEcpm);
            info.setWinEcpm(result.winEcpm);
            info.setBidExtraInfo(result.extraInfo);
            info.setBidStatus(2);
            if (info.getBidStatus() > 0) {
                info.setBidStatus(info.getBidStatus());
            } else {
                info.setBidStatus(2);
            }
            BidReport.Entry report = result.report;
            if (report != null) {
                info.setBidLossReason(report.getReason());
                info.setBidLossDetail(result.report.getCode(), result.report.getMessage());
            }
        }
    }

    /**
     * The target pool follows the same mode order as getShowStrategy: high-ECPM, then fallback
     * (bottom pool), then normal.
     */
    public void mergeTempPool(String key) {
        ConfigCallbackHolder pool = getShowStrategy();
        if (isHighEcpmMode()) {
            AdCacheManager.highEcpmPool().mergeTempPool(key, pool);
        } else if (isFallbackMode()) {
            AdCacheManager.bottomPool().mergeTempPool(key, pool);
        } else {
            AdCacheManager.normalPool().mergeTempPool(key, pool);
        }
    }

    public String getFlagBinary() {
        return Integer.toBinaryString(loadFlags);
    }

    public boolean isDestroyed() {
        return destroyed.get();
    }

    /**
     * FLAG_LOAD is set only by load(), so this is true only for plain loads.
     */
    public boolean isNormalLoad() {
        return hasFlag(FLAG_LOAD);
    }

    public boolean isRetryMode() {
        return hasFlag(FLAG_RETRY);
    }

    public boolean isBidMode() {
        return hasFlag(FLAG_BID);
    }

    public boolean isBidLoad() {
        return hasFlag(FLAG_BID);
    }

    public boolean isCacheLoaderMode() {
        return hasFlag(FLAG_CACHE_ONLY);
    }

    public boolean isSingleMode() {
        return hasFlag(FLAG_SINGLE);
    }

    public boolean isLoadingMode() {
        return hasFlag(FLAG_LOADING);
    }

    public boolean isHighEcpmMode() {
        return hasFlag(FLAG_HIGH_ECPM);
    }

    public boolean isStaticCacheMode() {
        return hasFlag(FLAG_STATIC_CACHE);
    }

    public boolean isPriorityMode() {
        return hasFlag(FLAG_PRIORITY);
    }

    public boolean isBottomFillMode() {
        return hasFlag(FLAG_BOTTOM_FILL);
    }

    public boolean isFallbackMode() {
        return hasFlag(FLAG_FALLBACK);
    }

    public boolean isShowCacheMode() {
        return hasFlag(FLAG_SHOW_CACHE);
    }

    public String getVAdPosIdValue() {
        return vAdPosId;
    }

    public String getPhysicalPosIdValue() {
        return physicalPosId;
    }

    /**
     * The virtual id wins when it is set. For example, physical "p1" with virtual "v9" gives "v9",
     * and an empty virtual id gives "p1".
     */
    public String getPositionKey() {
        if (TextUtils.isEmpty(vAdPosId)) {
            return physicalPosId;
        }
        return vAdPosId;
    }

    /**
     * The bottom, shared and high-ECPM pool keys are all the ad position type as a string; for
     * example, type 3 gives "3".
     */
    public String getBottomPoolKey() {
        return String.valueOf(adPositionType);
    }

    public String getSharedPoolKey() {
        return String.valueOf(adPositionType);
    }

    public String getHighEcpmPoolKey() {
        return String.valueOf(adPositionType);
    }

    public String getCacheKey() {
        return cacheKey;
    }

    public AdInfo4 getStatInfo() {
        return statTracker.getStatInfo();
    }

    public PersonalizedAdSdk getAdSourceInfo() {
        AdLoader succeedAdLoader = getSucceedLoader();
        return succeedAdLoader != null ? succeedAdLoader.getAdSource() : null;
    }

    /**
     * Null unless startBidLoad supplied a bid result.
     */
    public Double getEcpm() {
        if (bidResult == null) {
            return null;
        }
        return bidResult.getEcpm();
    }

    public Double getBidLimitEcpm() {
        if (highEcpmConfig == null) {
            return null;
        }
        return highEcpmConfig.bidLimitEcpm;
    }

    public AdListenerWrapper getAdListener() {
        return adListener;
    }

    public String getLogTagValue() {
        return logTag;
    }

    public void setLogTag(String logTag) {
        this.logTag = logTag;
    }

    public AdConfig2 getAdShowConfig() {
        return adShowConfig;
    }

    public String getWorkerSessionId() {
        return workerSessionId;
    }

    /**
     * The first matching flag decides the code: bid 2, priority 4, bottom fill 5, fallback 6, show
     * cache 7. Any other flag set gives -1; for example, a plain load or high-ECPM alone.
     */
    public int getBidStrategyCode() {
        if (isBidLoad()) {
            return 2;
        }
        if (isBidMode()) {
            return 3;
        }
        if (isPriorityMode()) {
            return 4;
        }
        if (isBottomFillMode()) {
            return 5;
        }
        if (isFallbackMode()) {
            return 6;
        }
        if (isShowCacheMode()) {
            return 7;
        }

        return -1;
    }

    public int getAdPositionTypeCode() {
        return adPositionType;
    }

    /**
     * Created once from the mode and cacheKey at the first call. Later calls return the same
     * temporary pool even if the mode or key has changed.
     */
    public ConfigCallbackHolder getShowStrategy() {
        if (showStrategy != null) {
            return showStrategy;
        }

        if (isHighEcpmMode()) {
            showStrategy = AdCacheManager.highEcpmTempPool(cacheKey);
        } else if (isFallbackMode()) {
            showStrategy = AdCacheManager.bottomTempPool(cacheKey);
        } else {
            showStrategy = AdCacheManager.normalTempPool(cacheKey);
        }
        return showStrategy;
    }

    public AdLoaderStatus getAdLoaderStatus() {
        AdLoader succeedAdLoader = getSucceedLoader();
        if (succeedAdLoader != null) {
            return succeedAdLoader.getStatus();
        }
        return null;
    }

    public boolean isBidLoaded() {
        return hasLoaded;
    }

    public AdLoader getShowCacheLoader() {
        return showCacheLoader;
    }

    public AdLoaderGroup getLoaderGroup() {
        return loaderGroup;
    }

    public boolean containsLoader(AdLoader loader) {
        if (loaderGroup != null) {
            return loaderGroup.contains(loader);
        }
        return false;
    }

    /**
     * True when no group exists; otherwise every group in the chain must be finished.
     */
    public boolean isAllGroupsFinished() {
        AdLoaderGroup group = loaderGroup;
        if (group == null) {
            return true;
        }
        for (; group != null; group = group.getNext()) {
            if (!group.isFinished()) {
                return false;
            }
        }
        return true;
    }

    public boolean isAdReady() {
        return getSucceedLoader() != null && getSucceedLoader().isAdReady();
    }

    /**
     * Requires a loaded group and a succeeded loader that is not under the bid threshold.
     */
    public boolean isReadyToShow() {
        if (loaderGroup != null && loaderGroup.isLoaded()) {
            return !isBidBelowThreshold(null, getSucceedLoader());
        }
        return false;
    }

    public AdLoader findTempLoader(String bidWinnerAdPositionId, String userCode, int poolType) {
        return getShowStrategy().findLoader(bidWinnerAdPositionId, userCode, poolType);
    }

    /**
     * Collects one candidate from each pool checked: high-ECPM only when asked, shared and normal
     * always, and the bottom pool only when it is enabled for the position. Entries may be null.
     * AdLoaderComparator decides which entry comes first and is returned, including how null
     * entries are ordered. take is passed to every peek except the bottom pool's.
     */
    public AdLoader findBestCachedLoader(boolean includeHighEcpm, boolean take) {
        String positionKey = getPositionKey();
        String highEcpmKey = getHighEcpmPoolKey();
        String sharedKey = getSharedPoolKey();
        String bottomKey = getBottomPoolKey();
        List list = new ArrayList<>();
        if (includeHighEcpm) {
            list.add(AdCacheManager.highEcpmPool().peekLoader(highEcpmKey, take));
        }
        list.add(AdCacheManager.sharedPool().peekSharedLoader(sharedKey, getPhysicalPosIdValue(), getVAdPosIdValue(), take));
        list.add(AdCacheManager.normalPool().peekBestLoader(positionKey, take));
        PositionConfigBean positionBean = AdConfigCache.getPositionConfig(physicalPosId);
        if (BottomAdPoolManager.getInstance().isPositionPoolEnabled(physicalPosId, positionBean)) {
            list.add(AdCacheManager.bottomPool().peekBottomLoader(bottomKey));
        }
        Collections.sort(list, new AdLoaderComparator());
        return (AdLoader) list.get(0);
    }

    /**
     * Normally the group's succeeded loader. While a show-cache show is active, a missing or
     * already shown loader is replaced by the best showable candidate from the pools.
     */
    public AdLoader getSucceedLoader() {
        AdLoader result = null;

        if (loaderGroup != null) {
            result = loaderGroup.getSucceedLoader();
        }
        if (result != null) {
            YgLog.info("ygsdk_AD_LOAD", "succeedLoader: adPosId=" + result.getAdPosId()
                    + ", adPositionId=" + result.getPositionId()
                    + ", vPosId=" + result.getVAdPosId()
                    + ", isCache=" + result.isCache()
                    + ", ecpm=" + result.getEcpm()
                    + ", isBid=" + result.isBid()
                    + ", sessionId=" + result.getSessionId()
                    + ", workerSessionId=" + loaderGroup.getSessionId());
        }
        if (showingCache && (result == null || result.isShowed())) {
            return findShowableLoader();
        }
        return result;
    }

    /**
     * Combines the best pooled loader with the waterfall (type 0) and bidding (type 1) entries of
     * the temporary pool. Bidding is kept unless waterfall is strictly higher, and the temporary
     * pool wins ties against the pool. For example, pool 40, waterfall 30, bidding 25 gives
     * waterfall 30, then pool 40; with pool 30 and waterfall 30, waterfall is returned.
     */
    private AdLoader findShowableLoader() {
        AdLoader[] array = AdLoaderFinder.findLoaders(physicalPosId, this, null, true, false);
        AdLoader cache = null;
        if (array != null && array.length > 0) {
            cache = array[0];
        }
        if (cache != null) {
            YgLog.info("ygsdk_AD_LOAD", "showCache缓存池: adPosId=" + cache.getAdPosId()
                    + ", adPositionId=" + cache.getPositionId()
                    + ", vPosId=" + cache.getVAdPosId()
                    + ", isCache=" + cache.isCache()
                    + ", ecpm=" + cache.getEcpm()
                    + ", isBid=" + cache.isBid()
                    + ", sessionId=" + cache.getSessionId()
                    + ", workerSessionId=" + workerSessionId);
        }
        String tempCacheKey = getCacheKey();
        AdLoader waterfall = null;
        AdLoader bidding = null;
        if (tempCacheKey != null) {
            waterfall = findTempLoader(tempCacheKey, workerSessionId, 0);
            if (waterfall != null) {
                YgLog.info("ygsdk_AD_LOAD", "showCache临时池瀑布流: adPosId=" + waterfall.getAdPosId()
                        + ", adPositionId=" + waterfall.getPositionId()
                        + ", vPosId=" + waterfall.getVAdPosId()
                        + ", isCache=" + waterfall.isCache()
                        + ", ecpm=" + waterfall.getEcpm()
                        + ", isBid=" + waterfall.isBid()
                        + ", sessionId=" + waterfall.getSessionId()
                        + ", workerSessionId=" + workerSessionId);
            }
            bidding = findTempLoader(tempCacheKey, workerSessionId, 1);
            if (bidding != null) {
                YgLog.info("ygsdk_AD_LOAD", "showCache临时池Bidding: adPosId=" + bidding.getAdPosId()
                        + ", adPositionId=" + bidding.getPositionId()
                        + ", vPosId=" + bidding.getVAdPosId()
                        + ", isCache=" + bidding.isCache()
                        + ", ecpm=" + bidding.getEcpm()
                        + ", isBid=" + bidding.isBid()
                        + ", sessionId=" + bidding.getSessionId()
                        + ", workerSessionId=" + workerSessionId);
            }
        }
        AdLoader temp = bidding;
        if (temp == null || (waterfall != null && waterfall.getEcpm() > temp.getEcpm())) {
            temp = waterfall;
        }
        if (temp != null && (cache == null || !(cache.getEcpm() > temp.getEcpm()))) {
            return temp;
        } else {
            return cache;
        }
    }

    /**
     * A group with fewer than two parallel loaders counts as serial. Any parallel group gives the
     * mixed label for a layer controller or the serial-parallel label otherwise; with none, the
     * label is parallel for a layer controller and serial otherwise. The loop stops early once
     * both kinds are seen.
     */
    private void computeExecMode(String userCode) {
        AdLoaderGroup group = loaderGroup;

        boolean isLayerController = group instanceof AdLayerController;

        boolean hasParallel = false;
        boolean hasSerial = false;

        for (; group != null; group = group.getNext()) {
            if (group.getParallelCount() < 2) {
                if (!hasSerial) {
                    hasSerial = true;
                }
            } else if (!hasParallel) {
                hasParallel = true;
            }

            if (hasSerial && hasParallel) {
                break;
            }
        }

        String strategy;
        if (hasParallel) {
            strategy = isLayerController ? "混合串并行" : "串并行";
        } else {
            strategy = isLayerController ? "并行" : "串行";
        }

        showCacheRecord(userCode).setExecMode(strategy);
    }

    /**
     * Static accessors and setters that let the nested callbacks and other classes reach private
     * state. The setters return the value they store.
     */
    public static void computeExecModeFor(AdPool adWorker, String userCode) {
        adWorker.computeExecMode(userCode);
    }

    public static String setAdPositionTypeName(AdPool adWorker, String modelTypeName) {
        adWorker.adPositionTypeName = modelTypeName;
        return modelTypeName;
    }

    public static String getProductId(AdPool adWorker) {
        return adWorker.productId;
    }

    public static int setAdPositionType(AdPool adWorker, int modelType) {
        adWorker.adPositionType = modelType;
        return modelType;
    }

    public static boolean setAdClosed(AdPool adWorker, boolean adClosed) {
        adWorker.adClosed = adClosed;
        return adClosed;
    }

    public static String getVAdPosId(AdPool adWorker) {
        return adWorker.vAdPosId;
    }

    public static Handler getMainHandler(AdPool adWorker) {
        return adWorker.mainHandler;
    }

    public static void startLoad(AdPool adWorker, String userCode, PositionConfigBean positionBean) {
        adWorker.loadAd(userCode, positionBean);
    }

    public static AdLoader getCacheLoader(AdPool worker) {
        return worker.cacheLoader;
    }

    public static String setVAdPosId(AdPool adWorker, String vAdPosId) {
        adWorker.vAdPosId = vAdPosId;
        return vAdPosId;
    }

    public static AdConfigCallback getConfigCallback(AdPool adWorker) {
        return adWorker.configCallback;
    }

    public static AdPoolStatTracker getStatTracker(AdPool adWorker) {
        return adWorker.statTracker;
    }

    public static boolean isCallbackDone(AdPool adWorker) {
        return adWorker.loadCallbackDone;
    }

    public static String getPhysicalPosId(AdPool adWorker) {
        return adWorker.physicalPosId;
    }

    public static void applyRealtimeLoaderStatic(AdPool worker, PositionConfigBean positionBean, AdLoader loader) {
        worker.applyRealtimeLoader(positionBean, loader);
    }

    public static void resetLoading(AdPool adWorker) {
        adWorker.resetLoadingState();
    }

    public static void applyLoaderFromCacheStatic(AdPool worker, PositionConfigBean positionBean, AdLoader loader, String sessionId) {
        worker.applyLoaderFromCache(positionBean, loader, sessionId);
    }

    public static void dispatchFailure(AdPool worker, AdError3 error) {
        worker.postFailure(error);
    }

    public static AdLoaderGroup getLoaderGroup(AdPool worker) {
        return worker.loaderGroup;
    }

    public static void showCacheFromConfig(AdPool worker, Activity activity, int positionType, PositionConfigBean positionBean) {
        worker.showFromCacheInternal(activity, positionType, positionBean);
    }

    public static AdConfig2 getShowOptions(AdPool adWorker) {
        return adWorker.adShowConfig;
    }

    public static boolean setLoadCallbackDone(AdPool adWorker, boolean loadCallbackDone) {
        adWorker.loadCallbackDone = loadCallbackDone;
        return loadCallbackDone;
    }

    public static AdLoader loadFromPools(AdPool worker, PositionConfigBean positionBean) {
        return worker.loadFromPools(positionBean);
    }

    public static long getBidTime(AdPool adWorker) {
        return adWorker.bidTimeMillis;
    }

    /**
     * Resets the old show config and hands that same object to the new pool. The listener is not
     * carried over, so the caller must set one on the new pool.
     */
    public static AdPool recreate(AdPool worker) {
        Context context = worker.context;
        if (context == null) {
            context = SceneAdSdk.getApplication();
        }
        AdConfig2 showConfig = worker.adShowConfig;
        if (showConfig != null) {
            showConfig.reset();
        }
        return new AdPool(context, worker.positionParams, worker.adShowConfig);
    }

    public static String getLogTag(AdPool adWorker) {
        return adWorker.logTag;
    }

    public static Context getContext(AdPool adWorker) {
        return adWorker.context;
    }

    public static AdListenerWrapper getListener(AdPool worker) {
        return worker.adListener;
    }

    public static void finishLoading(AdPool worker) {
        worker.markLoadFinished();
    }

    public static final class BidHelper {
        private final AdPool worker;

        public BidHelper(AdPool worker) {
            this.worker = worker;
        }

        /**
         * The same price and source are written as both bid and win values; nothing happens when
         * the session has no unit info.
         */
        public void setBidInfo(double price, String sourceId, String sessionId) {
            AdPriceInfo info = worker.showCacheRecord(sessionId).getUnitInfo();
            if (info != null) {
                info.setWinEcpm(price);
                info.setBidEcpm(price);
                info.setWinSourceId(sourceId);
                info.setBidSourceId(sourceId);
            }
        }

        public void onBidResult(BidData.Result bidData) {
            AdPool.getStatTracker(worker).onBidResult(bidData);
        }

        public void onBidStart() {
            AdPool.getStatTracker(worker).onBidStart();
        }

        public void onBidEnd() {
            AdPool.getStatTracker(worker).onBidEnd();
        }

        public boolean isLoadCallbackDone() {
            return AdPool.isCallbackDone(worker);
        }
    }

    /**
     * Continues one load flow once its position config is known. It holds the pool and the flow's
     * session id; onSuccess finishes the load and onFailure reports the config error. Both do
     * nothing once the pool is destroyed.
     */
    public static class ConfigCallback implements AdConfigCallback {
        private final String posKey;
        private final AdPool worker;

        public ConfigCallback(AdPool worker, String posKey) {
            this.posKey = posKey;
            this.worker = worker;
        }

        /**
         * Failure text is the position name followed by the empty-strategy note.
         */
        private void onEmptyStrategy(PositionConfigBean responseBean) {
            worker.appendLog(responseBean.getAdPosName());

            if (AdPool.getListener(worker) != null) {
                AdPool.getListener(worker).onAdFailed(responseBean.getAdPosName() + " 广告位策略为空");
            }
        }

        private void onConfigFailed(String msg) {
            worker.appendLog(msg);

            if (AdPool.getListener(worker) != null) {
                AdPool.getListener(worker).onAdFailed(msg);
            }
        }

        /**
         * In bid mode, the unit is reported before failing, so a bid round with no loader beating
         * the cache is still recorded.
         */
        private void onNoLoader() {
            if (worker.isBidMode()) {
                YgLog.info(AdPool.getLogTag(worker), "未加载广告源无大于缓存广告源ecpm");
                worker.reportUnitStats(posKey);
            }

            if (AdPool.getListener(worker) != null) {
                AdPool.getListener(worker).onAdFailed("产品位ID：" + AdPool.getProductId(worker) + "，物理位ID：" + AdPool.getPhysicalPosId(worker) + "，广告配置解析获取loader为空");
            }
        }

        @Override
        public void onSuccess(PositionConfigBean responseBean) {
            if (worker == null || worker.isDestroyed()) {
                return;
            }
            // A showCache waiting for config is served first, before this load continues.
            if (AdPool.getConfigCallback(worker) != null) {
                AdPool.getConfigCallback(worker).onSuccess(responseBean);
            }

            AdPool.setVAdPosId(worker, responseBean.getVAdPosId());
            AdPool.setAdPositionType(worker, responseBean.getAdPositionType());
            AdPool.setAdPositionTypeName(worker, responseBean.getAdPositionTypeName());

            AdPool.getStatTracker(worker).onConfigLoaded(responseBean, posKey);

            // High-ECPM and fallback pools are keyed by ad position type; every other mode uses
            // the virtual or physical position key.
            if (!worker.isHighEcpmMode() && !worker.isFallbackMode()) {
                worker.cacheKey = worker.getPositionKey();
            } else {
                worker.cacheKey = String.valueOf(responseBean.getAdPositionType());
            }

            // An auto or bid strategy on any position turns on bid caching globally.
            if (responseBean.isAutoStrategy() || responseBean.isBidStrategy()) {
                YgLog.info(AdExposureReporter.TAG, worker.getPhysicalPosIdValue() + "使用自动策略，设置全局开启Bidding填充放缓存");
                AdConfigManager3.getInstance().enableBidCache();
            }

            // For plain loads, the virtual-position and cache-pool checks that startLoadFlow could
            // not make without config are made here. A hit ends the flow with the cached loader
            // under this session id.
            if (worker.isNormalLoad()) {
                if (!TextUtils.isEmpty(AdPool.getVAdPosId(worker))) {
                    boolean isLoading = VirtualPosRegistry.getInstance().isVirtualPosLoading(AdPool.getVAdPosId(worker), worker);
                    if (isLoading) {
                        YgLog.logLongVerbose(AdPool.getLogTag(worker), "物理位：" + AdPool.getPhysicalPosId(worker) + ",虚拟位：" + AdPool.getVAdPosId(worker) + " 该广告有相同虚拟位在加载");
                        return;
                    }
                    YgLog.logLongVerbose(AdPool.getLogTag(worker), "物理位：" + AdPool.getPhysicalPosId(worker) + ",虚拟位：" + AdPool.getVAdPosId(worker) + " 该广告作为虚拟位宿主在加载");
                }

                AdLoader cachedLoader = AdPool.loadFromPools(worker, responseBean);
                if (cachedLoader != null) {
                    AdPool.applyLoaderFromCacheStatic(worker, responseBean, cachedLoader, posKey);
                    return;
                }
            }

            if (worker.isCacheLoaderMode() && AdPool.getCacheLoader(worker) != null) {
                AdPool.applyRealtimeLoaderStatic(worker, responseBean, AdPool.getCacheLoader(worker));

                YgLog.logLongVerbose(AdPool.getLogTag(worker), AdPool.getPhysicalPosId(worker) + " " + AdPool.getVAdPosId(worker) + " 该广告从其他物理位加载虚拟位中获取广告源");
                return;
            }

            // Static-cache mode reports loaded when the normal pool already holds a loader for
            // cacheKey.
            if (worker.isStaticCacheMode() && AdCacheManager.normalPool().getLoader(worker.cacheKey) != null) {
                YgLog.debug(AdPool.getLogTag(worker), AdPool.getPhysicalPosId(worker) + " " + AdPool.getVAdPosId(worker) + " 该广告已经有缓存了，不填充了");
                AdPool.getStatTracker(worker).onCacheHit(responseBean);
                if (AdPool.getListener(worker) != null) {
                    AdPool.getListener(worker).onAdLoaded();
                }
                return;
            }

            AdPool.getStatTracker(worker).onRealtimeLoad(responseBean);
            int adPositionType = responseBean.getAdPositionType();
            // Cache time comes from the per-type config and is written into both config reports
            // below.
            int wfPosCacheTime = AdConfigManager3.getInstance().getTypeConfig(adPositionType).cacheTime;
            AdStatus cacheRecord = worker.showCacheRecord(posKey);
            long webLoadStartTime = cacheRecord.getConfigStartTime();

            // An empty strategy that still has a strategy id is reported as a config event and
            // then fails on the main thread, without creating groups.
            if (responseBean.isEmpty() && !TextUtils.isEmpty(responseBean.getStgId())) {
                AdPriceInfo eventInfo = AdPriceInfo.fromConfig(responseBean);

                eventInfo.setWorkerHash(worker.hashCode());

                AdExposureReporter.fillFromConfig(eventInfo, responseBean);

                eventInfo.setSessionId(posKey);
                eventInfo.setPhysicalPosId(AdPool.getPhysicalPosId(worker));

                eventInfo.setConfigTime(SystemClock.uptimeMillis());

                if (worker.isBidMode()) {
                    eventInfo.setLoadMode("2");
                } else if (worker.isHighEcpmMode()) {
                    eventInfo.setLoadMode("3");
                } else if (worker.isFallbackMode()) {
                    eventInfo.setLoadMode("6");
                } else if (worker.isPriorityMode()) {
                    eventInfo.setLoadMode("4");
                } else if (worker.isBottomFillMode()) {
                    eventInfo.setLoadMode("5");
                } else if (worker.isShowCacheMode()) {
                    eventInfo.setLoadMode("7");
                } else {
                    eventInfo.setLoadMode(responseBean.isConfigFromCache() ? "0" : "1");
                }

                eventInfo.setConfigFromCache(responseBean.isConfigFromCache());

                if (worker.isHighEcpmMode()) {
                    eventInfo.setEndTime(AdPool.getBidTime(worker));
                } else {
                    eventInfo.setEndTime(SystemClock.uptimeMillis());
                }

                eventInfo.setConfigCode(0);
                eventInfo.setCacheTime(wfPosCacheTime);
                eventInfo.setLoadFlags(worker.getFlagBinary());
                if (AdPool.getShowOptions(worker) != null) {
                    eventInfo.setExtraParams(AdPool.getShowOptions(worker).getExtraParams());
                }

                AdExposureReporter.reportConfig(eventInfo);

                YgLog.logLongVerbose(AdPool.getLogTag(worker), AdPool.getPhysicalPosId(worker) + " " + AdPool.getVAdPosId(worker) + " 广告位策略为空");
                ThreadHelper.runOnMainThread(() -> onEmptyStrategy(responseBean));
                return;
            }

            long webLoadEndTime = SystemClock.uptimeMillis();

            cacheRecord.setConfigEndTime(webLoadEndTime);

            // This event becomes the session's unit info, which reportUnitStats later reports. It
            // carries the config end time and the fill target.
            AdPriceInfo eventInfo = AdPriceInfo.fromConfig(responseBean);

            eventInfo.setSessionId(posKey);
            eventInfo.setPhysicalPosId(AdPool.getPhysicalPosId(worker));
            eventInfo.setFillTargetNum(responseBean.getFillAdTargetNum());

            eventInfo.setConfigTime(webLoadEndTime);

            if (worker.isBidMode()) {
                eventInfo.setLoadMode("2");
            } else if (worker.isHighEcpmMode()) {
                eventInfo.setLoadMode("3");
            } else if (worker.isFallbackMode()) {
                eventInfo.setLoadMode("6");
            } else if (worker.isPriorityMode()) {
                eventInfo.setLoadMode("4");
            } else if (worker.isBottomFillMode()) {
                eventInfo.setLoadMode("5");
            } else if (worker.isShowCacheMode()) {
                eventInfo.setLoadMode("7");
            } else {
                eventInfo.setLoadMode(responseBean.isConfigFromCache() ? "0" : "1");
            }

            long cacheTime = wfPosCacheTime;
            eventInfo.setCacheTime(cacheTime);
            eventInfo.setConfigFromCache(responseBean.isConfigFromCache());

            eventInfo.setUseLocalReason(responseBean.getUseLocalStgReason());

            eventInfo.setLoadFlags(worker.getFlagBinary());
            if (AdPool.getShowOptions(worker) != null) {
                eventInfo.setExtraParams(AdPool.getShowOptions(worker).getExtraParams());
            }

            eventInfo.setBidPrice(worker.getEcpm());

            AdExposureReporter.fillFromConfig(eventInfo, responseBean);

            cacheRecord.setUnitInfo(eventInfo);

            // A second, separate event is reported right away as the config report. It carries the
            // config start time and an end time, which is the bid time in high-ECPM mode.
            AdPriceInfo eventInfo2 = AdPriceInfo.fromConfig(responseBean);

            AdExposureReporter.fillFromConfig(eventInfo2, responseBean);

            eventInfo2.setSessionId(posKey);

            eventInfo2.setWorkerHash(worker.hashCode());
            eventInfo2.setPhysicalPosId(AdPool.getPhysicalPosId(worker));
            eventInfo2.setConfigTime(webLoadStartTime);

            if (worker.isBidMode()) {
                eventInfo2.setLoadMode("2");
            } else if (worker.isHighEcpmMode()) {
                eventInfo2.setLoadMode("3");
            } else if (worker.isFallbackMode()) {
                eventInfo2.setLoadMode("6");
            } else if (worker.isPriorityMode()) {
                eventInfo2.setLoadMode("4");
            } else if (worker.isBottomFillMode()) {
                eventInfo2.setLoadMode("5");
            } else if (worker.isShowCacheMode()) {
                eventInfo2.setLoadMode("7");
            } else {
                eventInfo2.setLoadMode(responseBean.isConfigFromCache() ? "0" : "1");
            }
            eventInfo2.setConfigFromCache(responseBean.isConfigFromCache());
            eventInfo2.setUseLocalReason(responseBean.getUseLocalStgReason());
            if (worker.isHighEcpmMode()) {
                eventInfo2.setEndTime(AdPool.getBidTime(worker));
            } else {
                eventInfo2.setEndTime(SystemClock.uptimeMillis());
            }

            eventInfo2.setConfigCode(0);
            eventInfo2.setCacheTime(cacheTime);
            eventInfo2.setLoadFlags(worker.getFlagBinary());
            if (AdPool.getShowOptions(worker) != null) {
                eventInfo2.setExtraParams(AdPool.getShowOptions(worker).getExtraParams());
            }

            AdExposureReporter.reportConfig(eventInfo2);

            worker.appendLog("产品位ID：" + AdPool.getProductId(worker));
            worker.appendLog("物理位ID：" + AdPool.getPhysicalPosId(worker));
            worker.appendLog("全局物理位ID：" + responseBean.getCpAdPosId());
            worker.appendLog("虚拟广告位ID：" + responseBean.getVAdPosId());
            worker.appendLog("广告位名称：" + responseBean.getAdPosName());
            worker.appendLog("策略ID：" + responseBean.getStgId());

            YgLog.debug(AdPool.getLogTag(worker), "产品位ID：" + AdPool.getProductId(worker) + "，物理位ID：" + AdPool.getPhysicalPosId(worker) + "，广告配置请求成功");
            YgLog.debug(AdPool.getLogTag(worker), "产品位ID：" + AdPool.getProductId(worker) + "，物理位ID：" + AdPool.getPhysicalPosId(worker) + "，虚拟位：" + responseBean.getVAdPosId());

            // loadAd builds the chain; a null chain means nothing could be built from this config.
            AdPool.startLoad(worker, posKey, responseBean);

            if (AdPool.getLoaderGroup(worker) == null) {
                YgLog.error(AdPool.getLogTag(worker), "产品位ID：" + AdPool.getProductId(worker) + "，物理位ID：" + AdPool.getPhysicalPosId(worker) + "，广告配置解析获取loader为空");
                ThreadHelper.runOnMainThread(() -> onNoLoader());
                return;
            }

            AdPool.computeExecModeFor(worker, posKey);

            YgLog.debug(AdPool.getLogTag(worker), "开始第一个广告分层组加载 物理位ID:" + AdPool.getPhysicalPosId(worker));

            // Reset before the group starts, so the listener's later load or fail outcome marks
            // the load as done through resetLoadingState.
            AdPool.setLoadCallbackDone(worker, false);

            AdPool.getLoaderGroup(worker).load();

            // The timeout is the first group's timeout times the chain length; for example, 5000
            // ms and 3 groups give 15000 ms. Earlier pending messages are removed first, so only
            // this timeout is pending.
            int groupCount = worker.getLoaderChainLength();
            AdPool.getMainHandler(worker).removeCallbacksAndMessages(null);
            Handler handler = AdPool.getMainHandler(worker);
            handler.postDelayed(() -> AdPool.finishLoading(worker), AdPool.getLoaderGroup(worker).getTimeout() * groupCount);
        }

        @Override
        public void onFailure(int errorCode, String errorMsg) {
            if (worker == null || worker.isDestroyed()) {
                return;
            }
            if (AdPool.getConfigCallback(worker) != null) {
                AdPool.getConfigCallback(worker).onFailure(errorCode, errorMsg);
            }

            // The config start time stored by startLoadFlow or the fill paths gives the request
            // duration logged below.
            long webLoadStartTime = worker.showCacheRecord(posKey).getConfigStartTime();

            // Error code -2 gets a boxed banner asking to check the app key and security key
            // configuration; other codes get a single log line.
            if (errorCode == -2) {
                YgLog.error(null, "===================================================================");
                YgLog.error(null, "========         " + AdPool.getPhysicalPosId(worker) + " 错误码: " + errorCode + " " + errorMsg + "        =========");
                YgLog.error(null, "==                                                               ==");
                YgLog.error(null, "===========请检查Mustang Appkey、SecurityKey 是否配置正确============");
                YgLog.error(null, "==                                                               ==");
                YgLog.error(null, "===================================================================");
            } else {
                YgLog.error(null, AdPool.getPhysicalPosId(worker) + " 错误码: " + errorCode + " " + errorMsg);
            }

            long wfRequestTime = SystemClock.uptimeMillis() - webLoadStartTime;
            YgLog.info(null, "请求广告" + AdPool.getPhysicalPosId(worker) + "配置耗时： " + wfRequestTime);

            AdPriceInfo eventInfo = new AdPriceInfo();
            eventInfo.setWorkerHash(worker.hashCode());

            eventInfo.setSessionId(posKey);
            eventInfo.setPhysicalPosId(AdPool.getPhysicalPosId(worker));
            eventInfo.setConfigTime(webLoadStartTime);

            if (worker.isHighEcpmMode()) {
                eventInfo.setEndTime(AdPool.getBidTime(worker));
            } else {
                eventInfo.setEndTime(SystemClock.uptimeMillis());
            }

            if (worker.isBidMode()) {
                eventInfo.setLoadMode("2");
            } else if (worker.isHighEcpmMode()) {
                eventInfo.setLoadMode("3");
            } else if (worker.isFallbackMode()) {
                eventInfo.setLoadMode("6");
            } else if (worker.isPriorityMode()) {
                eventInfo.setLoadMode("4");
            } else if (worker.isBottomFillMode()) {
                eventInfo.setLoadMode("5");
            } else if (worker.isShowCacheMode()) {
                eventInfo.setLoadMode("7");
            } else {
                // With no mode flag matched, a failed config is reported as load mode "1".
                eventInfo.setLoadMode("1");
            }

            eventInfo.setConfigCode(errorCode);
            eventInfo.setConfigMessage(errorMsg);
            eventInfo.setLoadFlags(worker.getFlagBinary());
            if (AdPool.getShowOptions(worker) != null) {
                eventInfo.setExtraParams(AdPool.getShowOptions(worker).getExtraParams());
            }
            AdExposureReporter.reportConfig(eventInfo);

            // A type-3 statistic with the position id and error message is sent as well.
            StatManager.getInstance(AdPool.getContext(worker)).report(
                    3,
                    AdPool.getPhysicalPosId(worker),
                    "",
                    "",
                    errorMsg);

            // The listener hears of the failure on the main thread, after both reports.
            ThreadHelper.runOnMainThread(() -> onConfigFailed(errorMsg));
        }
    }

    /** Records the auto strategy's matched segment on the load's statistics. */
    public void applyUnitStat(String userCode, AdResponse2.Bid bid) {
        AdPriceInfo info = showCacheRecord(userCode).getUnitInfo();
        // Copies the matched segment's ECPM and strategy id onto the session's unit info when both
        // the info and the bid exist.
        if (info != null && bid != null) {
            info.setBidResultEcpm(bid.ecpm);
            info.setBidId(bid.strategyId);
        }
    }

    /** Tells the pool's statistics about a bidding round of its groups. */
    public static final class BidCallback {
        private final AdPool worker;

        public BidCallback(AdPool worker) {
            this.worker = worker;
        }

        /**
         * Only logs the matched segment; statistics are not touched.
         */
        public void onBid(AdResponse2.Bid bid) {
            if (worker != null) {
                YgLog.debug(worker.logTag, "匹配到分段：" + bid.describe());
            }
        }

        /**
         * Tells the pool's statistics that a bid round started.
         */
        public void notifyLoaded() {
            if (worker != null) {
                AdPool.getStatTracker(worker).onBidStart();
            }
        }
    }

    /** Whether a pool's price level is to be read from what it filled from cache. */
    public static final class PoolEcpmUpdater {
        private final AdPool worker;

        public PoolEcpmUpdater(AdPool worker) {
            this.worker = worker;
        }

        /**
         * True in cache-loader mode or once a show-cache loader has been chosen; false for a null
         * pool.
         */
        public boolean shouldUpdate() {
            return worker != null && (worker.isCacheLoaderMode() || worker.getShowCacheLoader() != null);
        }
    }
}
