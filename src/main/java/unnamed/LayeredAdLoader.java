/*
 * Runs one layer of a waterfall ad load and hands off to the next layer through nextGroup.
 * refreshGroup starts every loader in the layer's linked chain and arms a main-thread timeout.
 * Each loader callback goes through checkLoaderStatus, which picks the layer's fill, parks the
 * loader in the pool cache, or on failure lets handleCallbackLoaded move on through triggerLoad.
 * When the timeout fires, runCacheFallback sets reportEnabled and falls back to pool caches; later
 * callbacks then go to handleLayerTimeout. If observers were added, results are published as
 * EcpmCompareState events instead of reaching eventListener.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import com.talratra.guang.adcore.ad.loader.AdLoader;

import java.util.Observer;

/**
 * 分层（瀑布流）广告加载组
 */
public abstract class LayeredAdLoader extends AdLoaderGroup {
    public volatile boolean stopped = false;
    /**
     * Set once a loader has been reported as this layer's fill, or after the last layer ends, so
     * the fill branch in checkLoaderStatus and handleCallbackLoaded runs at most once per layer.
     */
    public boolean layerDone;
    /**
     * Candidate/target pair rebuilt by updateCacheChainHead and exposed through getCacheChain and
     * getReportInfo.
     */
    public final CompareTarget cacheChain = new CompareTarget();
    /**
     * Best successful loader seen so far in this layer, judged by isHigherWeight;
     * handleCallbackLoaded can report it later as the fill.
     */
    public AdLoader selectedLoader;
    /**
     * Holds the layer timeout posted by scheduleTimeout; removeCallbacksAndMessages(null) on it
     * cancels that timeout once a fill is chosen.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Created lazily in addObserver; while it has observers, results go out as EcpmCompareState
     * events instead of direct callbacks.
     */
    public AdEventObservable eventObservable;
    /**
     * ECPM of the chain's tail loader, recorded in refreshGroup; it stays -1 until then, and
     * triggerLoad only publishes COMPARE_GROUP_LOAD_NEXT once it is 0 or more.
     */
    public double lastEcpm = -1;

    public LayeredAdLoader(AdGroupConfig config) {
        super(config);
    }

    /**
     * Posted to the main thread by onLoaderFilled. It writes the chosen loader's details to the
     * pool log, then tells eventListener there is a fill.
     */
    private void reportLoadedCallback() {
        if (adPool != null) {
            AdLoader adLoader = getAvailableLoader();
            if (adLoader != null) {
                adPool.appendLog("广告源：" + adLoader.getSourceConfig().getName());
                adPool.appendLog("策略中的优先级：" + adFormat);
                adPool.appendLog("优先级中的权重：" + adLoader.getWeight());
                adPool.appendLog("是否从缓存获取：" + (adPool.getShowCacheLoader() != null));
                adPool.appendLog("广告源ID：" + adLoader.getId());
            }
        }
        // Looked up again here because the block above is skipped when adPool is null; the id
        // becomes an empty string when no loader is available.
        AdLoader adLoader = getAvailableLoader();
        String desc = adLoader != null ? adLoader.getId() : "";
        YgLog.infoWithUpload(endlessLogTag, endlessLogPrefix + "11回调有填充[" + desc + "]，触发监听", enrichExtraParams);
        if (this.eventListener != null) {
            this.eventListener.onAdLoaded();
        }
    }

    /**
     * Uses the loader captured in handleRealtimeNoFill instead of querying again on the main
     * thread.
     */
    private void postLoadedCallback(AdLoader adLoader) {
        YgLog.infoWithUpload(endlessLogTag, endlessLogPrefix + "回调有填充[" + adLoader.getId() + "]，触发监听", enrichExtraParams);
        if (this.eventListener != null) {
            this.eventListener.onAdLoaded();
        }
    }


    /**
     * 瀑布流是否需要填充多个（此时不设置组内超时）
     */
    private boolean hasPartialFill() {
        // True when maxCount is set and does not exceed adFormat. For example, maxCount 2 with
        // adFormat 2 gives true and no timeout is scheduled; maxCount 3 with adFormat 2, or
        // maxCount 0, gives false.
        return this.loadConfig.getMaxCount() > 0 && this.loadConfig.getMaxCount() <= this.adFormat;
    }

    private void reportAllLoadersFailed() {
        if (this.adPool != null) {
            this.adPool.appendLog("所有广告源加载失败");
        }
        YgLog.infoWithUpload(endlessLogTag, endlessLogPrefix + "回调无填充，触发监听", enrichExtraParams);
        if (this.eventListener != null) {
            this.eventListener.onAdFailed("所有广告源加载失败");
        }
    }

    /**
     * Timeout callback scheduled by scheduleTimeout. It tries the pool cache and the show cache,
     * and in the last layer also scans every group. It then reports unit stats and, if needed,
     * continues to the next layer.
     */
    private void runCacheFallback() {
        // 看是否可以从缓存获取
        this.reportEnabled = true;
        this.usedShareCache = false;
        AdLoader cachedLoader = obtainAdLoader(this.poolKey, 0);
        // showCache加载的广告属于当前广告位，则使用showCache
        AdLoader showCacheLoader = this.adPool.getShowCacheLoader();
        // The show-cache loader replaces the pool result only when it belongs to this slot.
        if (showCacheLoader != null && showCacheLoader.getSlotId().equals(this.adSlotId)) {
            YgLog.infoWithUpload(endlessLogTag, endlessLogPrefix + "showCache已使用实时加载的广告", enrichExtraParams);
            cachedLoader = showCacheLoader;
        }
        if (cachedLoader != null) {
            YgLog.infoWithUpload(endlessLogTag, endlessLogPrefix + "从缓存获取成功，" + cachedLoader.getId(), enrichExtraParams);
            insertFirstAdLoader2(cachedLoader);
            this.usedShareCache = true;
            this.onLoaderFilled(cachedLoader);
            YgLog.debug(endlessLogTag, endlessLogPrefix + "瀑布流超时，保底调用一次Unit上报");
            this.reportUnit();
        } else {
            YgLog.infoWithUpload(endlessLogTag, endlessLogPrefix + "加载失败，失败原因：超时 & 从缓存获取失败", enrichExtraParams);
            // Only the last layer scans all groups from the pool's first group. The first group
            // with a best loader wins, and the loop breaks there.
            if (this.nextGroup == null) {
                // 找全部超时缓存
                AdLoaderGroup adLoaderGroup = this.getAdPool().getLoaderGroup();
                while (adLoaderGroup != null) {
                    // 找超时缓存
                    if (adLoaderGroup.adLoaders.size() > 0) {
                        AdLoader adLoader = this.findBestLoader(adLoaderGroup.adLoaders);
                        if (adLoader != null) {
                            YgLog.infoWithUpload(endlessLogTag, endlessLogPrefix + "从超时列表获取成功，" + adLoader.getId(), enrichExtraParams);
                            this.insertFirstAdLoader2(adLoader);
                            this.usedShareCache = true;
                            this.adLoaders.clear();
                            this.onLoaderFilled(adLoader);
                            break;
                        }
                    }
                    adLoaderGroup = adLoaderGroup.getNextGroup();
                }
                YgLog.debug(endlessLogTag, endlessLogPrefix + "最后一层瀑布流超时，保底调用一次Unit上报");
                this.reportUnit();
            }
        }
        // Moves to the next layer even after a cache hit while the fill count is short. For
        // example, with loadOrder 3 and count 1, triggerLoad still runs.
        if (!this.usedShareCache || this.loadConfig.getCount() < this.loadOrder) {
            // 没找到合适的缓存，或者未填充到配置个数，会触发下一分层加载
            this.triggerLoad();
        }
    }

    public boolean isOverFillTarget() {
        // True when maxCount is set and differs from adFormat. For example, maxCount 3 with
        // adFormat 2 gives true, so later successes are only cached; maxCount 2 with adFormat 2
        // gives false.
        return this.loadConfig.getMaxCount() > 0 && this.loadConfig.getMaxCount() != this.adFormat;
    }

    /**
     * Central handler for a finished loader, reached from both loader callbacks.
     */
    public void checkLoaderStatus(AdLoader adLoader) {
        // With no loaders left in the group, a late successful loader that has not expired is
        // moved into the pool cache, and nothing else happens.
        if (isEmpty()) {
            YgLog.infoWithUpload(endlessLogTag, endlessLogPrefix + "adLoadersIsEmpty", enrichExtraParams);
            if (adLoader.succeeded && !adLoader.isExpired()) {
                deleteAdLoader(adLoader);
                cacheAdLoader(this.poolKey, adLoader);
                if (hasEcpmCache()) {
                    adPool.mergeTempPool(poolKey);
                }
            }
            return;
        }
        // Refreshes cacheChain before deciding, so the report info reflects this callback.
        updateCacheChainHead();
        debugLog.append("on checkStatus: [")
                .append(adLoader.getId())
                .append(", ").append(adLoader.getWeight()).append("]; ");
        if (adLoader.succeeded) {
            clearEcpmCache(adLoader);
            // 本组成功回调+1
            loadConfig.increment();
            if (reportEnabled) {
                handleLayerTimeout(adLoader);
                return;
            }

            // Over-fill mode: the timeout is cancelled and the loader is cached and put first, but
            // onLoaderFilled is not called here.
            if (isOverFillTarget()) {
                YgLog.info(endlessLogTag, endlessLogPrefix + "配置了多个填充[" + this.loadOrder + "]，后续有填充直接放缓存池，当前已填充个数：" + loadConfig.getCount());
                mainHandler.removeCallbacksAndMessages(null);
                this.usedShareCache = true;
                deleteAdLoader(adLoader);
                cacheAdLoader(this.poolKey, adLoader);
                insertFirstAdLoader2(adLoader);
                this.selectedLoader = adLoader;
                if (hasEcpmCache()) {
                    adPool.mergeTempPool(poolKey);
                }
            } else {
                // The loader becomes the layer's fill only if the layer has not filled yet and
                // isPrecedingAllLoaded accepts it. Otherwise it is cached and kept as
                // selectedLoader when its weight is higher, so handleCallbackLoaded can report it
                // later.
                if (!layerDone && isPrecedingAllLoaded(adLoader)) {
                    mainHandler.removeCallbacksAndMessages(null);
                    this.usedShareCache = true;
                    this.debugLog.append("call deleteAdLoader in checkStatus() 1; ");
                    deleteAdLoader(adLoader);
                    cacheAdLoader(this.poolKey, adLoader);
                    // 插入首位
                    insertFirstAdLoader2(adLoader);
                    YgLog.infoWithUpload(endlessLogTag, endlessLogPrefix + "子位置[" + adLoader.getPosIndex() + "]，" + adLoader.getId() + " 回调加载成功，id是： " + adLoader.getId(), enrichExtraParams);
                    this.selectedLoader = adLoader;
                    onLoaderFilled(adLoader);
                    this.layerDone = true;
                    loadConfig.setFormat(adFormat);
                } else {
                    if (this.selectedLoader == null || isHigherWeight(adLoader, this.selectedLoader)) {
                        this.selectedLoader = adLoader;
                    }
                    YgLog.infoWithUpload(endlessLogTag, endlessLogPrefix + "子位置[" + adLoader.getPosIndex() + "]，" + adLoader.getId() + " 放缓存池，id是： " + adLoader.getId(), enrichExtraParams);
                    this.debugLog.append("call deleteAdLoader in checkStatus() 2; ");
                    deleteAdLoader(adLoader);
                    cacheAdLoader(this.poolKey, adLoader);
                }
            }
            // May start the next layer while the fill count is still below loadOrder.
            logFillProgress(adLoader);
        } else {
            YgLog.infoWithUpload(endlessLogTag, endlessLogPrefix + "子位置[" + adLoader.getPosIndex() + "]，" + adLoader.getId() + " 广告加载失败，id是： " + adLoader.getId(), enrichExtraParams);
            YgLog.info(endlessLogTag, endlessLogPrefix + "配置了多个填充[" + this.loadOrder + "]，代码位[" + adLoader.getId() + "]加载失败，当前已填充个数：" + loadConfig.getCount());

            // After the timeout, failures are dropped because runCacheFallback has already chosen
            // the path forward.
            if (reportEnabled) {
                YgLog.infoWithUpload(endlessLogTag, endlessLogPrefix + "分层超时，不处理", enrichExtraParams);
                return;
            }
            // A failure can release a waiting selectedLoader or end the layer.
            handleCallbackLoaded(adLoader);
        }
    }

    /**
     * 最后分层加载结束时，回调有填充或无填充
     */
    public void handleRealtimeNoFill() {
        // End of the last layer. With observers, a comparison event is published and the observers
        // decide the outcome. Otherwise the share pool is checked, and either a fill or a failure
        // is posted to the main thread. onLoadEnd runs in both cases.
        if (hasObservers()) {
            EcpmCompareState state = new EcpmCompareState("COMPARE_BIDDING_GROUP_ECPM_TYPE");
            eventObservable.notifyObservers(state);
        } else {
            if (checkFromShareAdPool2(null)) {
                this.usedShareCache = true;
            }
            AdLoader adLoader = getAvailableLoader();
            if (adLoader != null) {
                this.processing = true;
                this.usedShareCache = true;
                YgLog.infoWithUpload(endlessLogTag, endlessLogPrefix + "实时加载无广告返回，从共享池/兜底池补充了一个", enrichExtraParams);
                ThreadUtils3.postToMainThread(() -> this.postLoadedCallback(adLoader));
            } else {
                // 无填充，回调
                YgLog.infoWithUpload(endlessLogTag, endlessLogPrefix + "所有分层加载失败，回调无填充", enrichExtraParams);
                ThreadUtils3.postToMainThread(this::reportAllLoadersFailed);
            }
            if (this.adPool != null) {
                this.adPool.mergeTempPool(this.poolKey);
            }
        }
        this.onLoadEnd();
    }

    @Override
    public void loadAdLoader(AdLoader adLoader) {
        YgLog.infoWithUpload(endlessLogTag, endlessLogPrefix + "子位置[" + adLoader.getPosIndex() + "]，" + adLoader.getId() + " 加载失败", enrichExtraParams);
        debugLog.append("第[").append(adLoader.getLayerIndex()).append("]层.")
                .append("onAdFailed([").append(adLoader.getId()).append(", ").append(adLoader.getWeight()).append("]); ");
        // 任务回调处理
        checkLoaderStatus(adLoader);
        if (!this.reportEnabled) {
            if (headAdLoader == null) {
                if (hasObservers()) {
                    EcpmCompareState state = new EcpmCompareState("COMPARE_GROUP_COMPARE_ECPM");
                    eventObservable.notifyObservers(state);
                }
            } else {
                reportUnit();
            }
        }
    }

    @Override
    public AdLoader findAvailableLoader(boolean calledFromReport) {
        AdLoader adLoader = fetchFromCache(calledFromReport);
        if (adLoader != null) {
            return adLoader;
        } else {
            AdLoaderGroup nextGroup = this.nextGroup;
            if (nextGroup != null) {
                return nextGroup.findAvailableLoader(calledFromReport);
            }
            return null;
        }
    }

    @Override
    public void triggerLoad() {
        if (hasObservers() && lastEcpm >= 0) {
            EcpmCompareState state = new EcpmCompareState("COMPARE_GROUP_LOAD_NEXT");
            state.ecpm = lastEcpm;
            eventObservable.notifyObservers(state);
        }

        if (nextGroup != null) {
            YgLog.infoWithUpload(endlessLogTag, endlessLogPrefix + "开始下一分层加载", enrichExtraParams);
            // 清日志
            debugLog.setLength(0);
            nextGroup.refreshGroup();
        } else {
            YgLog.infoWithUpload(endlessLogTag, endlessLogPrefix + "当前分层为最后分层，无下一分层", enrichExtraParams);
            this.handleRealtimeNoFill();
            this.layerDone = true;
        }
    }

    /**
     * Recursive: with layers A, B and C, C's chain is returned if its candidate is set, then B's,
     * else this layer's own chain. The farthest layer with a candidate wins.
     */
    public CompareTarget getCacheChain() {
        if (this.nextGroup != null) {
            if (this.nextGroup instanceof LayeredAdLoader) {
                CompareTarget compareTarget = ((LayeredAdLoader) this.nextGroup).getCacheChain();
                if (compareTarget.candidate != null) {
                    return compareTarget;
                }
            }
        }
        return this.cacheChain;
    }

    public boolean hasObservers() {
        return eventObservable != null && eventObservable.countObservers() > 0;
    }

    /**
     * Walks only the finished loaders from the head, stopping at the first unfinished one. The
     * first finished loader becomes the candidate. It is replaced by a later one only when the
     * current candidate did not succeed and that loader is not available.
     */
    public void updateCacheChainHead() {
        AdLoader adLoader = this.headAdLoader;
        while (adLoader != null && adLoader.finished) {
            if (cacheChain.candidate != null) {
                if (!cacheChain.candidate.succeeded && !adLoader.isAvailable()) {
                    cacheChain.candidate = adLoader;
                }
            } else {
                cacheChain.candidate = adLoader;
            }
            adLoader = adLoader.getNextLoader();
        }
        // The target is selectedLoader if set, otherwise the loader after the candidate, otherwise
        // the next layer's head.
        if (cacheChain.candidate != null) {
            if (this.selectedLoader != null) {
                cacheChain.target = this.selectedLoader;
            } else {
                adLoader = cacheChain.candidate.getNextLoader();
                if (adLoader != null) {
                    cacheChain.target = adLoader;
                } else if (this.nextGroup != null) {
                    if (this.nextGroup.headAdLoader != null) {
                        cacheChain.target = this.nextGroup.headAdLoader;
                    }
                }
            }
        }
    }

    @Override
    public void refreshGroup() {
        // 清空广告源
        adLoaders.clear();
        if (this.isEmpty()) {
            triggerLoad();
        } else {
            // 遍历广告源链表，依次加载所有广告源
            AdLoader adLoader = this.headAdLoader;
            while (adLoader != null) {
                YgLog.infoWithUpload(endlessLogTag, endlessLogPrefix + "子位置[" + adLoader.getPosIndex() + "]，" + adLoader.getId() + "，" + adLoader.getSourceConfig().getName() + " 开始加载", enrichExtraParams);
                this.debugLog.append("第[").append(getAdFormat()).append("]层开始执行; ");
                adLoader.start();
                // Counts one request per started loader for this slot.
                getAdPool().incrementRequestCount(this.adSlotId);
                AdLoader next = adLoader.getNextLoader();
                // The tail loader's ECPM is kept for the COMPARE_GROUP_LOAD_NEXT event in
                // triggerLoad.
                if (next == null) {
                    lastEcpm = adLoader.getEcpm();
                }
                adLoader = next;
            }
            if (!hasPartialFill()) {
                // 设置组内超时
                scheduleTimeout();
            } else {
                YgLog.debug(endlessLogTag, endlessLogPrefix + "瀑布流需要填充多个，当前组不需要设置组内超时");
            }
            // 重置cacheChain
            this.cacheChain.target = this.headAdLoader;
        }
    }

    @Override
    public void reportUnit() {
        if (hasObservers()) {
            EcpmCompareState state = new EcpmCompareState("UPLOAD_AD_UNIT_REQUEST_EVENT_TYPE");
            eventObservable.notifyObservers(state);
        } else {
            /*
             * 链表全部加载完毕
             */
            if (isAllLoaded()) {
                if (this.nextGroup == null) {
                    getAdPool().reportUnitStats(this.adSlotId);
                }
                return;
            }
            if (isChainValid() && !usedShareCache) {
                if (this.nextGroup == null) {
                    getAdPool().reportUnitStats(this.adSlotId);
                }
                return;
            } else {
                if (reportEnabled) {
                    if (getAvailableLoader() != null) {
                        getAdPool().reportUnitStats(this.adSlotId);
                        return;
                    } else {
                        if (this.nextGroup == null) {
                            getAdPool().reportUnitStats(this.adSlotId);
                            return;
                        }
                    }
                }
                if (isChainValid()) {
                    getAdPool().reportUnitStats(this.adSlotId);
                }
            }
        }
    }

    /**
     * 组内超时后从缓存兜底
     */
    public void scheduleTimeout() {
        this.mainHandler.postDelayed(() -> runCacheFallback(), lastRefreshTime);
    }

    public StringBuffer getLogBuffer() {
        return this.debugLog;
    }

    /**
     * Only the first branch acts. For example, with loadOrder 3 and count 1, the next layer loads;
     * with count 3 the fill is done. The other branches only log.
     */
    public void logFillProgress(AdLoader adLoader) {
        // 如果当前填充个数不满足需要填充的个数，继续下一层加载
        if (loadConfig.getCount() < this.loadOrder && isChainValid()) {
            YgLog.logBanner(endlessLogTag, endlessLogPrefix + "当前填充个数为：" + loadConfig.getCount() + "，不满足服务器配置的填充个数：" + this.loadOrder + "，继续下一层填充");
            triggerLoad();
        } else if (isChainValid() && this.loadOrder > 1 && loadConfig.getCount() >= this.loadOrder) {
            YgLog.logBanner(endlessLogTag, endlessLogPrefix + "当前填充个数为：" + loadConfig.getCount() + "，已满足服务器配置的填充个数：" + this.loadOrder + "，【填充完成】");
        } else if (isChainValid() && this.loadOrder <= 1) {
            YgLog.info(endlessLogTag, endlessLogPrefix + "当前广告位没有配置瀑布流填充多个缓存");
        }
    }

    /**
     * Success after the timeout: the loader is cached, put back into the chain and the adLoaders
     * list, and cacheReady is set. A null loader is only logged. onAdLoadEndInternal runs in both
     * cases.
     */
    public void handleLayerTimeout(AdLoader adLoader) {
        if (adLoader != null) {
            YgLog.infoWithUpload(endlessLogTag, endlessLogPrefix + "子位置[" + adLoader.getPosIndex() + "]，" + adLoader.getId() + " 分层已超时，放缓存池，id是： " + adLoader.getId(), enrichExtraParams);
            this.debugLog.append("call deleteAdLoader in checkIsLoadTimeout(); ");
            deleteAdLoader(adLoader);
            cacheAdLoader(this.poolKey, adLoader);
            this.debugLog.append("call addAdLoader in checkIsLoadTimeout(); ");
            // adLoader直接塞回adLoaders链表
            addAdLoader2(adLoader);
            this.cacheReady = true;
            this.adLoaders.add(adLoader);
            if (this.hasEcpmCache()) {
                this.adPool.mergeTempPool(this.poolKey);
            }
        } else {
            YgLog.infoWithUpload(endlessLogTag, endlessLogPrefix + "分层超时，不处理", enrichExtraParams);
        }
        this.onAdLoadEndInternal();
    }

    @Override
    public void addObserver(Observer observer) {
        if (eventObservable == null) {
            eventObservable = new AdEventObservable();
        }
        eventObservable.addObserver(observer);
    }

    /**
     * Returns a loader only after a cache was used. It reads it through the head's cached loader.
     * With no head and calledFromReport set, it reloads one with getAdLoader(false), inserts it
     * first and reads again through the same path.
     */
    public AdLoader fetchFromCache(boolean calledFromReport) {
        if (usedShareCache) {
            if (this.headAdLoader != null) {
                return this.headAdLoader.getCachedLoader();
            } else {
                if (calledFromReport) {
                    AdLoader reloaded = getAdLoader(false);
                    if (reloaded != null) {
                        YgLog.infoWithUpload(endlessLogTag, endlessLogPrefix + "重新从缓存获取成功，" + reloaded.getId(), enrichExtraParams);
                        this.usedShareCache = true;
                        insertFirstAdLoader2(reloaded);
                        return fetchFromCache(calledFromReport);
                    }
                }
            }
        }
        return null;
    }

    /**
     * Reached on failure. If a selected loader is waiting and isPrecedingAllLoaded accepts it, it
     * becomes the fill, and the method returns before onAdLoadEndInternal.
     */
    public void handleCallbackLoaded(AdLoader adLoader) {
        if (this.selectedLoader != null && !this.layerDone && isPrecedingAllLoaded(this.selectedLoader)) {
            mainHandler.removeCallbacksAndMessages(null);
            this.usedShareCache = true;
            YgLog.infoWithUpload(endlessLogTag, endlessLogPrefix + "子位置[" + this.selectedLoader.getPosIndex() + "]，" + this.selectedLoader.getId() + " 回调加载成功，id是： " + this.selectedLoader.getId(), enrichExtraParams);
            insertFirstAdLoader2(this.selectedLoader);
            onLoaderFilled(this.selectedLoader);
            this.layerDone = true;
            loadConfig.setFormat(this.adFormat);
            logFillProgress(adLoader);
            return;
        } else {
            // Every loader finished with nothing selected: the timeout is cancelled, the loaders
            // are cleared, and the next layer loads unless the timeout already handled it.
            if (isAllLoaded() && this.selectedLoader == null) {
                mainHandler.removeCallbacksAndMessages(null);
                this.usedShareCache = false;
                onLayerFinished();
                clearAdLoaders(true);
                if (!this.reportEnabled) {
                    // 加载下一分层
                    YgLog.infoWithUpload(endlessLogTag, endlessLogPrefix + "当前分层已完成加载，准备加载下一分层广告", enrichExtraParams);
                    triggerLoad();
                }
            }
        }
        onAdLoadEndInternal();
    }

    @Override
    public void onAdLoaderStart(AdLoader adLoader) {
        YgLog.infoWithUpload(endlessLogTag, endlessLogPrefix + "子位置[" + adLoader.getPosIndex() + "]，" + adLoader.getId() + " 加载成功，ecpm：" + adLoader.getEcpm(), enrichExtraParams);
        debugLog.append("第[").append(adLoader.getLayerIndex()).append("]层.")
                .append("onAdLoaded([").append(adLoader.getId()).append(", ").append(adLoader.getWeight()).append("]); ");
        // 任务回调处理
        checkLoaderStatus(adLoader);
        if (!this.reportEnabled) {
            if (headAdLoader == null) {
                if (hasObservers()) {
                    EcpmCompareState state = new EcpmCompareState("COMPARE_GROUP_COMPARE_ECPM");
                    eventObservable.notifyObservers(state);
                }
            } else {
                reportUnit();
            }
        }
    }
    /**
     * The comparison is strict, so with equal weights, for example 5 and 5, the earlier
     * selectedLoader is kept.
     */
    public boolean isHigherWeight(AdLoader currentLoader, AdLoader selectedLoader) {
        return currentLoader.getWeight() > selectedLoader.getWeight();
    }

    @Override
    public void destroy() {
        this.mainHandler.removeCallbacksAndMessages(null);
        if (this.eventObservable != null) {
            this.eventObservable.deleteObservers();
        }
        super.destroy();
    }

    /**
     * With observers, a bidding-comparison event carrying this group is published. Otherwise the
     * available loader is marked selected, the share pool is checked, and the fill callback is
     * posted to the main thread before merging the temp pool.
     */
    public void onLoaderFilled(AdLoader dstAdLoader) {
        if (hasObservers()) {
            if (this.loadOrder > 1) {
                YgLog.debug(endlessLogTag, endlessLogPrefix + "服务器配置填充个数：" + loadOrder + ", 当前瀑布流填充个数为：" + this.loadConfig.getCount());
            }
            EcpmCompareState state = new EcpmCompareState("COMPARE_BIDDING_GROUP_ECPM_TYPE");
            state.compareGroup = this;
            eventObservable.notifyObservers(state);
        } else {
            // 回调成功，广告已就绪
            AdLoader availableLoader = getAvailableLoader();
            if (availableLoader != null) {
                availableLoader.onSelected();
            }
            checkFromShareAdPool2(availableLoader);
            YgLog.infoWithUpload(endlessLogTag, endlessLogPrefix + "回调有填充 CB_NoBid", enrichExtraParams);
            ThreadUtils3.postToMainThread(this::reportLoadedCallback);
            if (this.adPool != null) {
                this.adPool.mergeTempPool(this.poolKey);
            }
        }
        onLoadEnd();
    }

    @Override
    public CompareTarget getReportInfo() {
        return this.getCacheChain();
    }

    /**
     * Overridable hook, called at the end of handleRealtimeNoFill and onLoaderFilled.
     */
    public void onLoadEnd() {
        // do nothing
    }

    /**
     * Overridable hook, called from handleCallbackLoaded when the layer ends with every loader
     * finished and none selected.
     */
    public void onLayerFinished() {
        // do nothing
    }

}
