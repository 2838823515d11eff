/*
 * Keeps one tier of ad loaders as a doubly linked chain (headAdLoader to tailAdLoader) and links
 * tiers into a one-way list through nextGroup. Loaders enter with addAdLoader2 or are moved to the
 * front with insertFirstAdLoader2, and deleteAdLoader2 unlinks them, even when they sit in another
 * group. Subclasses drive loading and showing through the abstract hooks, while this base class
 * starts loaders, ranks them by ecpm, weight and priority, and builds ecpm segments for the whole
 * tier list. After loading, checkFromShareAdPool2 can swap the chain's winner for a shared-pool or
 * bottom-pool ad. Most changes to the chain are also written to debugLog.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.Nullable;

import com.talratra.guang.adcore.ad.loader.AdLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Observer;
import java.util.Set;

public abstract class AdLoaderGroup {

    /**
     * Fields marked final are set once from the AdGroupConfig in the constructor; the others are
     * changed by this class, its subclasses or callers.
     */
    public final String sceneId;
    public final AdPool adPool;
    public final int adFormat;
    public final AdStrategyConfig config;
    public final Context context;
    @Nullable
    public final String strategyId;
    /**
     * Next tier in the list; destroy() and buildEcpmSegments() walk it, and setNextGroup() only
     * accepts a group of exactly the same runtime class.
     */
    public AdLoaderGroup nextGroup;    //下一个组
    public boolean cacheReady;
    @Nullable
    public LoadErrorReporter errorReporter;
    public final int adSource;
    public String adSlotId;

    public long lastRefreshTime;//上一次刷新时间

    /**
     * First and last nodes of the chain; links live on the loaders themselves through
     * getPrev/getNext, so these two must be kept in step with every relink.
     */
    public AdLoader headAdLoader;//广告队列的头部
    public AdLoader tailAdLoader;//广告队列的尾部
    public boolean usedShareCache;
    public boolean reportEnabled;
    /**
     * Level key to matched bid, filled by buildEcpmSegments and shared as the same map instance by
     * every group in the list; null when the gradient was empty.
     */
    public Map<String, AdResponse2.Bid> ecpmSegments;
    public AdGroupConfig.GroupConfig groupConfig;
    public int loadOrder;
    public boolean processing;
    public boolean initialized;
    public String logTag;
    public String logPrefix;
    public List<AdLoader> adLoaders;
    public boolean shareEnabled;
    /**
     * Records each add, insert and delete and any chain anomaly; isChainValid sends its contents
     * with the exception report.
     */
    public StringBuffer debugLog;
    public boolean destroyed;
    public boolean preloadEnabled;
    public boolean realtime;
    public final String appId;
    public final String poolKey;
    public boolean paused;

    private final int poolLevel;

    // the group's ad listener (under three names), its pool, its position's and load config, and its log switches
    public AdEventListener2 listener;
    public AdEventListener2 adListener;
    public AdEventListener2 eventListener;
    public final AdPool adWorker;
    public final AdStrategyConfig positionConfig;
    public final AdGroupConfig.GroupConfig loadConfig;
    public boolean logEnabled;
    public boolean enrichExtraParams;
    public String endlessLogTag;
    public String endlessLogPrefix;
    private final String sessionId;

    /**
     * Copies every value from params; poolKey comes from the pool's cache key, so params must
     * supply a non-null AdPool.
     */
    public AdLoaderGroup(AdGroupConfig params) {
        this.adPool = params.getAdPool();
        this.adSlotId = params.getAdSlotId();
        this.adFormat = params.getAdFormat();
        this.sceneId = params.getSceneId();
        this.appId = params.getAppId();
        this.poolKey = adPool.getCacheKey();
        errorReporter = params.getErrorReporter();
        config = params.getConfig();
        context = params.getContext();
        this.poolLevel = params.getPoolLevel();
        this.groupConfig = params.getGroupConfig();
        this.loadOrder = params.getLoadOrder();
        this.processing = false;
        // Log tag is the pool's tag with "_GROUP" appended; endlessLogTag copies it below.
        logTag = adPool.getLogTagValue() + "_GROUP";
        adLoaders = new ArrayList<>();
        // The share switch is read from the global config once, when the group is built, and later
        // changes to that config do not reach this group.
        shareEnabled = AdConfigManager3.getInstance().isShareEnabled();
        debugLog = new StringBuffer();
        realtime = params.isRealtime();
        preloadEnabled = params.isPreloadEnabled();
        strategyId = params.getStrategyId();
        adSource = params.getAdSource();
        paused = false;
        listener = params.getListener();
        adListener = listener;
        eventListener = listener;
        adWorker = adPool;
        positionConfig = config;
        loadConfig = groupConfig;
        endlessLogTag = logTag;
        endlessLogPrefix = "";
        sessionId = params.getSessionId();
    }

    public abstract void showAd(Activity activity, int type);

    // adLoaders相关
    public abstract void triggerLoad();

    public abstract void refreshGroup();

    public abstract boolean canLoad();

    public abstract AdLoader findAvailableLoader(boolean notify);

    public abstract void reportUnit();

    /**
     * Accepts an observer and does nothing with it.
     */
    public void addObserver(Observer observer) {
    }

    /**
     * Runs at most once per loader: the started flag makes later calls return early, and it is set
     * only after prepareLoad, before the subclass hook runs.
     */
    private void startAdLoader(AdLoader adLoader) {
        if (adLoader.started) {
            return;
        }
        adLoader.prepareLoad();
        adLoader.started = true;
        onAdLoaderStart(adLoader);
        // The start report goes out only when reportEnabled is set, and takes its ids from the
        // loader's price info.
        if (reportEnabled) {
            ReportManager.getInstance().report(false, adLoader.getPriceInfo().getSourceId(), adLoader.getRequestId(), adLoader.getPriceInfo().getPositionId(), adLoader.getSourceName(),
                    adLoader.getSourceType(), adLoader.getPriceInfo().getStatType(), adLoader.getPriceInfo().getSessionId(), false, System.currentTimeMillis());
        }
    }

    public abstract void onAdLoaderStart(AdLoader adLoader);

    /**
     * Removes target from whichever group owns it. When this group is the owner it looks for
     * target from the head; when another group is the owner the call is passed to that group; a
     * loader with no owner that still has links is only logged.
     */
    private void unlinkAdLoader(AdLoader target, boolean dropShare) {
        if (target == null) {
            return;
        }
        AdLoaderGroup parentAdLoaderStratifyGroup = target.getParentGroup();
        if (parentAdLoaderStratifyGroup == this) {
            //删除在当前分层组的
            AdLoader iterator = this.headAdLoader;
            // The walk stops at target or at the end of the chain, so iterator is left as target
            // when it is linked here and null when it is not.
            if (target != iterator) {
                while (iterator != null && iterator != target) {
                    iterator = iterator.getNext();
                }
                if (iterator == this.headAdLoader) {
                    iterator = null;
                }
            }
            if (iterator != null) {
                // Head removal moves the head forward; tail removal moves the tail back and cuts
                // the new tail's forward link; a middle node has both neighbours joined around it.
                if (iterator == this.headAdLoader) {
                    this.headAdLoader = iterator.getNext();
                } else if (iterator == tailAdLoader) {
                    this.tailAdLoader = iterator.getPrev();
                    if (iterator.getPrev() != null) {
                        iterator.getPrev().setNext(null);
                    }
                } else {
                    if (iterator.getPrev() != null) {
                        iterator.getPrev().setNext(iterator.getNext());
                    }
                    if (iterator.getNext() != null) {
                        iterator.getNext().setPrev(iterator.getPrev());
                    }
                }
                // The removed node keeps no links, so it can be added to another chain.
                iterator.setPrev(null);
                iterator.setNext(null);
            }

            // release() runs whenever the owner is this group and dropShare is set, even if target
            // was not found in the chain.
            if (dropShare) {
                target.release();
            }
        } else if (parentAdLoaderStratifyGroup != null) {
            parentAdLoaderStratifyGroup.unlinkAdLoader(target, dropShare);
        } else if (target.getPrev() != null || target.getNext() != null) {
            debugLog.append("==============！！deleteAdLoader【异常】：");
            debugLog.append("parentAdLoaderStratifyGroup == null =================");
        }
    }

    /**
     * Single-argument form always releases the loader after unlinking it.
     */
    public void deleteAdLoader(AdLoader adLoader) {
        deleteAdLoader2(adLoader, true);
    }

    /**
     * The target is not used; the only effect is adding one to the pool's show count for this
     * group's slot.
     */
    public void clearEcpmCache(AdLoader target) {
        getAdPool().incrementShowCount(this.adSlotId);
    }

    /**
     * Posts to the main thread and, once there, starts the loader through loadAdLoader instead of
     * onAdLoaderStart, with no start report.
     */
    public void startAdLoaderInternalAsync(final AdLoader adLoader) {
        ThreadUtils3.runOnMainThread(() -> startAdLoaderInternal(adLoader), false);
    }

    /**
     * This variant skips the start report and calls loadAdLoader instead.
     */
    private void startAdLoaderInternal(AdLoader adLoader) {
        if (adLoader.started) {
            return;
        }
        adLoader.prepareLoad();
        adLoader.started = true;
        loadAdLoader(adLoader);
    }

    public abstract void loadAdLoader(AdLoader adLoader);

    /**
     * Posts startAdLoader to the main thread, so the started check and the report run there.
     */
    public void startAdLoaderAsync(final AdLoader adLoader) {
        ThreadUtils3.runOnMainThread(() -> startAdLoader(adLoader), false);
    }

    public AdLoader findAdLoaderInPool(AdLoader sourceLoader, boolean isShare) {
        return AdLoaderFinder.findLoader(sceneId, adPool, sourceLoader, isShare);
    }

    public AdLoader[] findAdLoaders(AdLoader sourceLoader, boolean isShare) {
        return AdLoaderFinder.findLoaders(sceneId, adPool, sourceLoader, isShare, false);
    }

    // ecpm队列相关


    public int compareAdLoaders(AdLoader item, AdLoader other) {
        if (item != null && other != null) {
            if (item.getEcpm() != other.getEcpm()) {
                return item.getEcpm() > other.getEcpm() ? 1 : -1;
            } else if (item.getWeight() != other.getWeight()) {
                return item.getWeight() > other.getWeight() ? 1 : -1;
            } else {
                // Priority uses a strict greater-than, so equal priority returns -1 and two
                // non-null loaders never compare as 0.
                return item.getPriority() > other.getPriority() ? 1 : -1;
            }
        } else if (item != null && other == null) {
            return 1;
        } else if (item == null && other != null) {
            return -1;
        } else {
            return 0;
        }

    }

    // listener相关
    public void reportLoadError(AdError3 loadError) {
        if (errorReporter == null) return;
        errorReporter.onLoadError(loadError);
    }

    /**
     * Matches each gradient level to a waterfall bid and shares the result along the tier list.
     * For example, with {a:2, b:4, c:-1} the negative entry is skipped, so size is 2, sum 6, top 4
     * under key b and average 3; "EMPTY" is then added with 3, and c is matched at 4 with
     * fallbackKey b. The caller's map is changed by that added entry.
     */
    public void buildEcpmSegments(Map<String, Double> ecpmGradient, AdLoaderGroup mostDownstreamGroup) {
        Double ecpm;
        String egment;
        Map<String, AdResponse2.Bid> bidSegMap = null;
        double topValue = 0.0D;
        String topKey = "EMPTY";
        double avgValue = 0.0D;
        AdPool.BidCallback tracer = new AdPool.BidCallback(this.adPool);

        AdResponse2.Bid matchedBid = null;

        int ecpmNum;
        String key ;
        // When the gradient is empty, bidSegMap stays null, top and average stay 0 and topKey
        // stays "EMPTY", so the default bid below is built from those values.
        if (ecpmGradient.size() > 0) {
            bidSegMap = new HashMap<>();
            int size = 0;
            double sum = 0.0D;

            for (Map.Entry<String, Double> entry : ecpmGradient.entrySet()) {
                ecpm = entry.getValue();
                egment = entry.getKey();
                if (!(ecpm < 0)) {
                    ++size;
                    // Top starts at 0 and only a strictly larger value replaces it, so with all
                    // values at 0 the top key stays "EMPTY".
                    if (topValue < ecpm) {
                        topValue = ecpm;
                        topKey = egment;
                    }
                    sum += ecpm;
                }
            }

            // Average is computed only when the sum is positive, which also keeps size from being
            // 0 in the division.
            if (sum > 0.0D) {
                avgValue = sum / size;
            }

            // Added before the second loop, so the average itself gets matched as a level, logged
            // under the name "avg".
            ecpmGradient.put("EMPTY", avgValue);

            for (Map.Entry<String, Double> entry : ecpmGradient.entrySet()) {
                key = entry.getKey();
                String levelName = "EMPTY".equals(key) ? "avg" : key;
                AdResponse2.Bid levelBid;
                // With no downstream group, no bid is matched and every key, including "EMPTY",
                // maps to null.
                if (mostDownstreamGroup != null) {
                    ecpmNum = 0;
                    double bidEcpm = entry.getValue();
                    // A negative level is matched at the top ecpm instead, and ecpmNum marks it so
                    // the bid records topKey as its fallback.
                    if (bidEcpm < 0) {
                        ++ecpmNum;
                        bidEcpm = topValue;
                    }

                    YgLog.info(logTag, logPrefix + "开始生成自动策略ID[" + strategyId + "],[" + levelName + "]，bidEcpm：" + bidEcpm + " 所属的瀑布流Ecpm分段");
                    levelBid = AdResponse2.matchBid(adSource, strategyId, this.poolLevel, bidEcpm, key);
                    // 优先保留最高ecpm对应的分段
                    if (matchedBid == null || key.equals(topKey)) {
                        matchedBid = levelBid;
                    }

                    if (levelBid == null) {
                        YgLog.warn(logTag, logPrefix + "自动策略ID[" + strategyId + "],[" + levelName + "], bidEcpm：" + bidEcpm + " 没有匹配到Ecpm分段");
                        // A level with no matching bid is still stored as null, and the miss is
                        // reported for the downstream group's scene.
                        AdConfigManager3.getInstance().onSegmentMissing(mostDownstreamGroup.getSceneId());
                    } else {
                        levelBid.topEcpm = topValue;
                        levelBid.avgEcpm = avgValue;
                        levelBid.topKey = topKey;
                        if (ecpmNum > 0) {
                            levelBid.fallbackKey = topKey;
                        }
                        YgLog.info(logTag, logPrefix + "自动策略ID[" + strategyId + "],[" + levelName + "], bidEcpm：" + bidEcpm + " 匹配到瀑布流区段：" + levelBid.describe());
                        tracer.onBid(levelBid);
                    }
                } else {
                    levelBid = null;
                }
                bidSegMap.put(key, levelBid);
            }

            // Only for format 0 does each chained loader get its level's bid, or a default bid
            // built from the strategy id, top, average and top key when its level has none.
            if (adFormat == 0) {
                for (AdLoader probe = this.headAdLoader; probe != null; probe = probe.getNext()) {
                    String levelKey = probe.getStratifyConfig().getLevelKey();
                    AdResponse2.Bid levelBid = bidSegMap.get(levelKey);
                    if (levelBid == null) {
                        levelBid = AdResponse2.Bid.createDefault(strategyId, topValue, avgValue, topKey);
                    }
                    probe.setBid(levelBid, null);
                }
            }
        }

        this.ecpmSegments = bidSegMap;
        // Keeps the unit stat from getting a null bid when nothing matched or there was no
        // downstream group.
        if (matchedBid == null) {
            matchedBid = AdResponse2.Bid.createDefault(strategyId, topValue, avgValue, topKey);
        }

        if (getAdPool() != null)
            getAdPool().applyUnitStat(adSlotId, matchedBid);

        // Starting at the downstream group, every group gets the same map; the bid is set only on
        // CascadeAdLoaderGroup instances after the first, because the type check runs after
        // stepping to the next group.
        AdLoaderGroup chainGroup = mostDownstreamGroup;
        while (chainGroup != null) {
            chainGroup.ecpmSegments = bidSegMap;
            chainGroup = chainGroup.nextGroup;
            if (chainGroup instanceof CascadeAdLoaderGroup) {
                ((CascadeAdLoaderGroup) chainGroup).ecpmBid = matchedBid;
            }
        }

    }


    /**
     * Only loaders with loadSuccess are considered; a later one replaces the current best only
     * when strictly higher in ecpm, then weight, then priority, so full ties keep the earlier
     * loader. Returns null for a null or empty list or when none succeeded.
     */
    public AdLoader findBestLoader(List<AdLoader> loaders) {
        AdLoader useAdLoader = null;
        if (loaders != null && loaders.size() != 0) {
            for (AdLoader adLoader : loaders) {
                if (adLoader.loadSuccess) {
                    if (useAdLoader == null) {
                        useAdLoader = adLoader;
                    } else {
                        boolean canUseAdLoader = false;
                        if (useAdLoader.getEcpm() < adLoader.getEcpm()) {
                            canUseAdLoader = true;
                        } else if (useAdLoader.getEcpm() == adLoader.getEcpm()) {
                            if (useAdLoader.getWeight() < adLoader.getWeight()) {
                                canUseAdLoader = true;
                            } else if (useAdLoader.getWeight() == adLoader.getWeight() && useAdLoader.getPriority() < adLoader.getPriority()) {
                                canUseAdLoader = true;
                            }
                        }

                        if (canUseAdLoader) {
                            useAdLoader = adLoader;
                        }
                    }
                }
            }
        }

        return useAdLoader;
    }

    //永远添加到链表的第一个位置
    public void insertFirstAdLoader2(AdLoader target) {
        debugLog.append("-> insertFirstAdLoader([").append(target.getSourceName()).append(", ").append(target.getPriority()).append("]); ");
        if (target == this.headAdLoader) {
            return;
        }
        debugLog.append("call deleteAdLoader in insertFirstAdLoader(); ");
        // Unlinks target without releasing it, so its old links are cleared before it is placed at
        // the front.
        deleteAdLoader2(target, false);
        if (this.headAdLoader != null) {
            this.headAdLoader.setPrev(target);
            target.setNext(this.headAdLoader);
            // If the old head was the only node, it also becomes the tail.
            if (this.headAdLoader.getNext() == null) {
                this.tailAdLoader = this.headAdLoader;
            }
        } else {
            target.setPrev(null);
            target.setNext(null);
            this.tailAdLoader = target;
        }

        this.headAdLoader = target;
        target.setParentGroup(this);
        // After the insert, indexOfAdLoader finds target first, so its index becomes 0.
        target.setIndex(indexOfAdLoader(target));
    }

    /**
     * Puts the loader into the pool's cache under the given key; checkFromShareAdPool2 uses this
     * with poolKey for a loader that loses to a shared-pool ad.
     */
    public void cacheAdLoader(String poolKey, AdLoader adLoader) {
        adPool.cacheLoaderToPool(poolKey, adLoader);
    }

    public void deleteAdLoader2(AdLoader target, boolean dropShare) {
        debugLog.append("-> deleteAdLoader([").append(target.getSourceName()).append(", ").append(target.getPriority()).append("]); ");
        unlinkAdLoader(target, dropShare);
    }

    /**
     * Appends at the tail; a non-null head is taken to mean tail is also set, and target's index
     * becomes its 0-based position, for example 2 when two loaders were already linked.
     */
    public void addAdLoader2(AdLoader target) {
        debugLog.append("-> addAdLoader([").append(target.getSourceName()).append(", ").append(target.getPriority()).append("]); ");
        if (this.headAdLoader == null) {
            this.headAdLoader = target;
        } else {
            this.tailAdLoader.setNext(target);
            target.setPrev(this.tailAdLoader);
        }

        this.tailAdLoader = target;
        target.setParentGroup(this);
        target.setIndex(indexOfAdLoader(target));
    }

    /**
     * The id is not used; the pool's show strategy picks the loader by source alone.
     */
    public AdLoader obtainAdLoader(String source, int id) {
        return adPool.getShowStrategy().chooseDefaultLoader(source);
    }

    public int countAdLoaders() {
        AdLoader first = this.headAdLoader;

        int count;
        for (count = 0; first != null; ++count) {
            first = first.getNext();
        }

        return count;
    }

    /**
     * Returns -1 for an empty chain; if target is not linked it returns the chain's length, for
     * example 3 for a three-node chain.
     */
    public int indexOfAdLoader(AdLoader target) {
        AdLoader first = this.headAdLoader;
        if (first == null) {
            return -1;
        } else {
            int idx;
            for (idx = 0; first != null && first != target; ++idx) {
                first = first.getNext();
            }

            return idx;
        }
    }

    public int getPoolLevel() {
        return this.poolLevel;
    }

    /**
     * Returns false at the first loader not yet processed; otherwise true, including when a loop
     * in the links is found, which is logged and cut.
     */
    public boolean isChainValid() {
        AdLoader iterator = headAdLoader;
        Set<AdLoader> visited = new HashSet<>();
        while (iterator != null) {
            if (!isLoaderReady(iterator)) {
                return false;
            }
            // A revisited node means the links loop; the node before the revisited one loses its
            // forward link and debugLog is sent as exception type 1.
            if (visited.contains(iterator)) {
                debugLog.append("==============！！allAdLoaderParentHasProcess【异常】：链表出现闭环，关键节点： ");
                logLoaderChain(headAdLoader, iterator);
                debugLog.append(" =================");
                AdLoader fallbackTail = iterator.getPrev();
                if (fallbackTail != null) {
                    fallbackTail.setNext(null);
                }

                AdExposureReporter.reportException(1, debugLog.toString());
                return true;
            }
            visited.add(iterator);
            iterator = iterator.getNext();
        }

        return true;
    }

    public boolean isLoaderReady(AdLoader adLoader) {
        return adLoader.hasProcessed();
    }

    /**
     * Only the last tier reports the unit, and only once every loader in its chain has been
     * processed.
     */
    public void checkReportUnitOnTimeout() {
        if (nextGroup == null && isChainValid()) {
            YgLog.debug(logTag, logPrefix + "最后一层，广告超时失败，补充触发上报Unit");
            reportUnit();
        }
    }

    /**
     * Writes each source name followed by "->", from head up to and including tail, or to the end
     * of the chain if tail is not reached.
     */
    public void logLoaderChain(AdLoader head, AdLoader tail) {
        AdLoader iterator = head;

        while (iterator != null) {
            this.debugLog.append(iterator.getSourceName());
            this.debugLog.append("->");
            if (iterator == tail) {
                iterator = null;
            } else {
                iterator = iterator.getNext();
            }
        }

    }

    // 监控相关
    public CompareTarget getReportInfo() {
        return null;
    }

    /**
     * Destroys this group and then every later group, one after another; with errorReporter
     * cleared, later load errors are dropped.
     */
    public void destroy() {
        destroyed = true;
        this.errorReporter = null;

        if (nextGroup != null) {
            nextGroup.destroy();
        }
    }

    public AdPool getAdPool() {
        return this.adPool;
    }

    /**
     * True when the pool's show strategy reports a load under this group's poolKey, with false as
     * its second argument.
     */
    public boolean hasEcpmCache() {
        return this.getAdPool() != null && this.getAdPool().getShowStrategy().isLoaded(this.poolKey, false);
    }

    /**
     * Error 515 goes to the error reporter even with a null loader; the load-fail exposure report
     * needs the loader's price info, and the pool's stat info when a pool is set.
     */
    public void reportBidBelowFloor(AdLoader adLoader) {
        AdError3 loadError = new AdError3(515, "bid竟胜但低于门槛值");
        reportLoadError(loadError);
        if (adLoader == null) {
            return;
        }
        AdPriceInfo priceInfo = adLoader.getPriceInfo();
        AdPool adCacheManager = this.adPool;
        AdExposureReporter.reportLoadFail(priceInfo, adCacheManager != null ? adCacheManager.getStatInfo() : null, 515, "bid竟胜但低于门槛值");
    }

    public String getSceneId() {
        return this.sceneId;
    }

    public int getAdFormat() {
        return adFormat;
    }

    public String getAdSlotId() {
        return adSlotId;
    }

    public boolean isReportEnabled() {
        return reportEnabled;
    }

    public boolean isProcessing() {
        return processing;
    }

    public void setLastRefreshTime(long lastRefreshTime) {
        this.lastRefreshTime = lastRefreshTime;
    }

    public long getLastRefreshTime() {
        return lastRefreshTime;
    }

    public boolean isUsedShareCache() {
        return usedShareCache;
    }

    public AdLoaderGroup getNextGroup() {
        return nextGroup;
    }

    /**
     * The class check calls getClass() on the argument, so a null argument throws
     * NullPointerException.
     */
    public void setNextGroup(AdLoaderGroup nextGroup) {
        if (nextGroup.getClass() != getClass()) {
            throw new IllegalArgumentException("传入的nextLoaderGroup必须跟当前类同一类型");
        }
        this.nextGroup = nextGroup;
    }

    /**
     * True when every loader ahead of adLoader has finished and either failed or been consumed,
     * and the walk stops early at the chain's end or at a loader with higher priority than
     * adLoader. For example, priorities 1, 1, 2 with adLoader last: only the first two are
     * checked.
     */
    public boolean isPrecedingAllLoaded(AdLoader adLoader) {
        AdLoader iterator = headAdLoader;
        while (iterator != adLoader) {
            if (iterator.loadFinished) {
                if (iterator.loadSuccess && !iterator.consumed) {
                    return false;
                }
            } else {
                return false;
            }

            iterator = iterator.getNext();
            if (iterator == null || iterator.getPriority() > adLoader.getPriority()) {
                break;
            }
        }

        return true;
    }

    public boolean isPaused() {
        return this.paused;
    }

    public boolean isCacheReady() {
        return this.cacheReady;
    }

    public boolean isEmpty() {
        return headAdLoader == null;
    }

    /**
     * Makes target the whole chain, dropping the old head and tail references without unlinking
     * those loaders.
     */
    public void insertFirstAdLoaderForCache2(AdLoader target) {
        debugLog.append("-> insertFirstAdLoaderForCache; ");
        headAdLoader = target;
        tailAdLoader = target;
        // For a loader with no parent group, deleteAdLoader does not release it and only logs any
        // leftover links; the group is then made its parent. A loader that already has a parent
        // keeps that parent.
        if (target.getParentGroup() == null) {
            debugLog.append("call deleteAdLoader in insertFirstAdLoaderForCache(); ");
            deleteAdLoader(target);
            headAdLoader = target;
            tailAdLoader = target;
            target.setParentGroup(this);
        }
    }

    public AdLoader getAvailableLoader() {
        return this.findAvailableLoader(true);
    }

    /**
     * The notify flag is not used; the pool returns its best cached loader, with shared ads only
     * when includeShared is set.
     */
    public AdLoader getPoolAdLoader(boolean notify, boolean includeShared) {
        return adPool.findBestCachedLoader(includeShared, true);
    }

    public AdLoader getDefaultPoolAdLoader(boolean notify) {
        return getPoolAdLoader(notify, false);
    }

    /**
     * Calls findAvailableLoader with notify false, so checking the current loader does not count
     * as an access.
     */
    public boolean isCurrentLoader(AdLoader adLoader) {
        AdLoader top = findAvailableLoader(false);
        return top != null && top == adLoader;
    }

    public AdLoader getFirstUnfinishedAdLoader() {
        for (AdLoader iterator = this.headAdLoader; iterator != null; iterator = iterator.getNext()) {
            if (!iterator.loadFinished) {
                return iterator;
            }
        }
        return null;
    }

    /**
     * True only when every loader has finished and none succeeded; an empty chain gives true.
     */
    public boolean isAllLoaded() {
        AdLoader iterator = headAdLoader;
        while (iterator != null) {
            if (iterator.loadFinished) {
                if (iterator.loadSuccess) {
                    return false;
                }
            } else {
                return false;
            }

            iterator = iterator.getNext();
        }
        return true;
    }

    /**
     * With destroy set, the chain is destroyed from the head; only the head reference is cleared,
     * and tailAdLoader is left unchanged.
     */
    public void clearAdLoaders(boolean destroy) {
        AdLoader first = this.headAdLoader;
        if (first == null) {
            return;
        }
        if (destroy) {
            first.destroyChain();
        }
        this.headAdLoader = null;
    }

    /**
     * After a load, may swap this chain's result for a cached ad and returns true only when it
     * does. This happens only in the pool's normal load mode; a shared-pool ad is peeked first,
     * and an ad this pool put there itself is left alone.
     */
    public boolean checkFromShareAdPool2(AdLoader target) {
        if (this.adPool != null) {
            if (!this.adPool.isNormalLoad()) {
                YgLog.info(logTag, logPrefix + " !isNormalMode, 不需要检查共享池比价");
                return false;
            }

            // 检查共享池是否有缓存
            AdLoader shareLoader = AdCacheManager.getSharePool().peekAdLoader(this.adPool.getSharedPoolKey(), this.adPool.getPhysicalPosIdValue(), this.adPool.getVAdPosIdValue(), false);
            if (shareLoader != null) {
                if (shareLoader.getAdWorker() == this.adPool) {
                    YgLog.info(logTag, logPrefix + " 那这个共享池里面拿到的这个广告是这次请求放进去的");
                } else {
                    // pk共享池ecpm
                    YgLog.info(logTag, logPrefix + "加载完毕，检查共享池是否有比当前加载高的广告");
                    // With no live result, the shared ad is taken and becomes the whole chain, and
                    // usedShareCache is set.
                    if (target == null) {
                        shareLoader = AdCacheManager.getSharePool().pollAdLoader(this.adPool.getSharedPoolKey(), this.adPool.getPhysicalPosIdValue(), this.adPool.getVAdPosIdValue());
                        if (shareLoader != null) {
                            YgLog.info(logTag, logPrefix + "当前实时加载无广告返回，直接使用共享池广告");
                            debugLog.append("call insertFirstAdLoaderForCache in checkFromShareAdPool() 1; ");
                            insertFirstAdLoaderForCache2(shareLoader);
                            usedShareCache = true;
                            return true;
                        }
                    } else if (target.getEcpm() < shareLoader.getEcpm()) {
                        YgLog.info(logTag, logPrefix + "共享池广告 ecpm 比实时加载返回最高的广告 高");
                        shareLoader = AdCacheManager.getSharePool().pollAdLoader(this.adPool.getSharedPoolKey(), this.adPool.getPhysicalPosIdValue(), this.adPool.getVAdPosIdValue());
                        if (shareLoader != null) {
                            // 丢掉target，然后把共享池广告加入到链表头部
                            debugLog.append("call deleteAdLoader in checkFromShareAdPool(); ");
                            deleteAdLoader(target);
                            // 吧当前target加入到共享缓存
                            cacheAdLoader(this.poolKey, target);
                            if (target.getAdWorker() != null) {
                                AdCacheManager.normalPool().deleteLoader(target.getCacheKey(), target);
                            }
                            debugLog.append("call insertFirstAdLoaderForCache in checkFromShareAdPool() 2; ");
                            insertFirstAdLoaderForCache2(shareLoader);
                            return true;
                        }
                    }
                }
            } else {
                // 检查共享池无缓存
                YgLog.info(logTag, logPrefix + " 检查共享池无合适的广告缓存");
                // With no shared ad, the bottom pool is tried only when there is no live result
                // and the position has the bottom pool enabled.
                boolean bottomPoolEnabled = BottomAdPoolManager.getInstance().isPositionPoolEnabled(this.adPool.getPhysicalPosIdValue(), AdConfigCache.getPositionConfig(this.adPool.getPhysicalPosIdValue()));
                // 加载完毕，但是共享池无广告，这时候要看兜底池是否打开，没打开则直接退出
                if (target == null && bottomPoolEnabled) {
                    YgLog.info(logTag, logPrefix + "当前实时加载无广告返回且共享池为空，开始检查兜底池的广告缓存");
                    AdLoader bottomAdLoader = AdCacheManager.getBottomPool().pollBottomAdLoader(this.adPool.getBottomPoolKey());
                    if (bottomAdLoader != null) {
                        YgLog.info(logTag, logPrefix + "有可用的兜底池广告：" + bottomAdLoader.getSourceName() + ", ecpm : " + bottomAdLoader.getShowEcpm());
                        debugLog.append("call insertFirstAdLoaderForCache in checkFromShareAdPool() 3; ");
                        // A bottom-pool ad also sets usedShareCache, the same as a shared-pool ad.
                        insertFirstAdLoaderForCache2(bottomAdLoader);
                        usedShareCache = true;
                        return true;
                    }
                } else if (!bottomPoolEnabled) {
                    YgLog.debug(logTag, "该广告位[" + this.adPool.getPhysicalPosIdValue() + "]未开始兜底池，不从兜底池查找可用广告");
                }
            }
        }
        return false;
    }


    // ---- the group's loaders, state, load and show; most of these hand on to a member above ----

    public void insertLoader(AdLoader adLoader) {
        addAdLoader2(adLoader);
    }

    public void removeLoader(AdLoader adLoader) {
        deleteAdLoader(adLoader);
    }

    public void removeAdLoader(AdLoader adLoader) {
        deleteAdLoader(adLoader);
    }

    /**
     * Same as deleteAdLoader2, with the caller choosing whether the loader is released.
     */
    public void deleteAdLoader(AdLoader adLoader, boolean dropShare) {
        deleteAdLoader2(adLoader, dropShare);
    }

    /** Takes the loader out of the position's cache pool. */
    public void removeFromPool(String key, AdLoader adLoader) {
        AdCacheManager.normalPool().deleteLoader(key, adLoader);
    }

    /**
     * Each of these four getters leads to getPoolAdLoader, where the notify flag is not used.
     */
    public AdLoader getAdLoader(boolean notify) {
        return getDefaultPoolAdLoader(notify);
    }

    public AdLoader getAdLoaderFromCache(boolean notify) {
        return getDefaultPoolAdLoader(notify);
    }

    public AdLoader getAdLoaderFromPool(boolean notify, boolean includeShared) {
        return getPoolAdLoader(notify, includeShared);
    }

    public AdLoader findFromCachePool(boolean notify, boolean includeShared) {
        return getPoolAdLoader(notify, includeShared);
    }

    /**
     * Looks for the loader by identity, following next links from the head.
     */
    public boolean contains(AdLoader adLoader) {
        for (AdLoader it = headAdLoader; it != null; it = it.getNext()) {
            if (it == adLoader) {
                return true;
            }
        }
        return false;
    }

    public AdLoader getFirstPendingLoader() {
        return getFirstUnfinishedAdLoader();
    }

    public AdLoaderGroup getNext() {
        return nextGroup;
    }

    public String getSessionId() {
        return sessionId;
    }

    /**
     * Joins strategy id and format with an underscore, for example "s1" and 0 give "s1_0"; a null
     * strategy id gives "null_0".
     */
    public String getLevelKey() {
        return strategyId + "_" + adFormat;
    }

    public AdLoader getSucceedLoader() {
        return getAvailableLoader();
    }

    /**
     * Returns the number of loaders in the chain.
     */
    public int getParallelCount() {
        return countAdLoaders();
    }

    /**
     * Returns the last refresh timestamp as set by setLastRefreshTime, not a duration.
     */
    public long getTimeout() {
        return lastRefreshTime;
    }

    /**
     * Calls findAvailableLoader with notify true, so even this check counts as an access in the
     * subclass.
     */
    public boolean isLoaded() {
        return getAvailableLoader() != null;
    }

    /** Every loader has finished, with or without an ad. */
    public boolean isFinished() {
        // An empty chain counts as finished.
        for (AdLoader it = headAdLoader; it != null; it = it.getNext()) {
            if (!it.loadFinished) {
                return false;
            }
        }
        return true;
    }

    /**
     * Loading means refreshing the whole group through the subclass.
     */
    public void load() {
        refreshGroup();
    }

    public void show(Activity activity, int type) {
        showAd(activity, type);
    }

    /**
     * Same as destroy, so later tiers are destroyed too.
     */
    public void release() {
        destroy();
    }

    /**
     * Empty hook that a subclass can override.
     */
    public void onAdLoadEndInternal() {
    }
}
