/*
 * Ad layer group for real-time bidding results. It decides whether the group holds a showable
 * loader and, when showing, picks the loader with the best ecpm. The choice runs through the
 * group's own loader, the first entry of the inherited adLoaders list, the cache pool and, when
 * shareEnabled is set, the shared pool. canLoad and showAd both swap unusable loaders for cached
 * ones and then call themselves again on the new loader. onTopLoaderChanged pulls a new
 * highest-ecpm loader into this group. Every path works on inherited group state: the loader list,
 * poolKey, usedShareCache and the debugLog trail.
 */
package unnamed;

import android.app.Activity;

import com.talratra.guang.adcore.ad.loader.AdLoader;

public class BiddingGroup extends AdLayerController {

    public BiddingGroup(AdGroupConfig adGroup) {
        super(adGroup);

        logPrefix = "广告组[" + sceneId + "]，策略ID[" + adGroup.getStrategyId() + "],分层[" + adFormat + "]，[竞价ECPM]：";
    }

    /**
     * 广告是否可以展示
     *
     * @return boolean
     */
    @Override
    public boolean canLoad() {

        AdLoader adLoader = getAvailableLoader();

        if (adLoader == null) {
            return false;
        }

        // A loader is replaced only when it is both in a held, failed or stale state and already
        // shown or expired. A held loader that is neither shown nor expired returns true at once.
        if ((adLoader.isHeld() || adLoader.isFailed() || adLoader.isStale())
                && (adLoader.isShown() || CacheEntry.isLoaderExpired(adLoader))) {

            // The stale flag of the current loader is passed on, and the replacement takes its
            // place in the group. The recursive call checks it the same way, and recursion ends
            // when no replacement is found (false) or the loader no longer needs replacing (true).
            AdLoader newLoader = getAdLoaderFromCache(adLoader.isStale());
            if (newLoader != null) {
                YgLog.info(logTag, logPrefix + "重新从缓存获取成功，" + newLoader.getInfo(), logEnabled);

                debugLog.append("call deleteAdLoader in BiddingGroup.isReady(); ");
                removeLoader(adLoader);
                insertLoader(newLoader);

                return canLoad();
            }
            return false;
        } else {

            return true;
        }
    }

    /**
     * 展示广告
     */
    @Override
    public void showAd(Activity activity, int dislikeStyle) {
        YgLog.info(logTag, logPrefix + "调用show", logEnabled);

        AdLoader localLoader = getAvailableLoader();

        if (localLoader == null) {

            // With no loader in the group, the first shareable loader for this scene is borrowed.
            // usedShareCache records that the shown ad came from the shared cache.
            AdLoader[] adLoaders = AdLoaderFinder.findLoaders(sceneId, adWorker, null, true, false);
            if (adLoaders.length > 0) {
                localLoader = adLoaders[0];
            }

            if (localLoader != null) {
                usedShareCache = true;
                insertLoader(localLoader);
            } else {
                YgLog.info(logTag, logPrefix + "缓存池无可用广告");
            }
        }

        // The first entry of the inherited adLoaders list is the alternative used when the local
        // loader cannot be shown, and it also serves as the rival in the ecpm comparison below.
        AdLoader serverLoader = adLoaders.size() > 0 ? adLoaders.get(0) : null;
        if (localLoader != null) {

            localLoader.setListener(this);
            YgLog.info(logTag, logPrefix + "加载成功，调用AdLoader.show", logEnabled);

            boolean isShown = localLoader.isShown();
            boolean isExpired = CacheEntry.isLoaderExpired(localLoader);

            // An already shown or expired loader cannot be shown again. It is replaced by
            // serverLoader or, failing that, by a cache-pool loader, and showAd runs again on the
            // replacement. Without a replacement the loader is marked failed with code 503.
            if (isShown || isExpired) {

                String info = isShown ? "该广告位已经展示过了" : "该广告位已经过期了";
                YgLog.info(logTag, logPrefix + info + "，" + localLoader.getInfo(), logEnabled);

                if (serverLoader != null) {
                    YgLog.info(logTag, logPrefix + "从超时列表获取Bidding广告成功，" + serverLoader.getInfo(), logEnabled);
                } else {
                    removeLoader(localLoader);

                    AdLoader newLoader = findFromCachePool(localLoader.isStale(), true);
                    // A cache hit identical to the loader just rejected is discarded; otherwise
                    // the recursive showAd would retry the same unusable loader.
                    if (newLoader != null && newLoader == localLoader) {
                        newLoader = null;
                    }

                    if (newLoader != null) {
                        YgLog.info(logTag, logPrefix + "重新从缓存获取成功，" + newLoader.getInfo(), logEnabled);
                    }

                    serverLoader = newLoader;
                }

                if (serverLoader != null) {

                    debugLog.append("call deleteAdLoader in CacheGroup.show() 1; ");
                    deleteAdLoader(localLoader, false);
                    insertLoader(serverLoader);
                    showAd(activity, dislikeStyle);
                } else {

                    YgLog.info(logTag, logPrefix + "获取不到缓存的AdLoader返回展示失败", logEnabled);

                    // The failure reason is stored as "503-" followed by the shown/expired text,
                    // matching the code reported through reportLoadError.
                    localLoader.markFailed("503-" + info);
                    reportLoadError(new AdError3(503, info));
                }

                return;
            }

            YgLog.debug(logTag, logPrefix + "展示本次[Bidding组]的广告，尝试从缓存池拿更高ecpm的广告 " + localLoader.getInfo());

            AdLoader tempLoader;
            // The realtime-limit result is passed to the pool lookups below, which use it when
            // picking a cached replacement.
            boolean realTimeLimited = RealtimeLimitPolicy.isRealtimeLimited(localLoader);
            if (!shareEnabled) {

                // A negative comparison means serverLoader ranks above the local loader, so
                // serverLoader becomes the loader compared against the pool.
                if (compareAdLoaders(localLoader, serverLoader) < 0) {

                    debugLog.append("call deleteAdLoader in CacheGroup.show() 2; ");
                    removeLoader(serverLoader);
                    insertLoader(serverLoader);
                    localLoader = serverLoader;
                }

                tempLoader = findAdLoaderInPool(localLoader, realTimeLimited);

                if (tempLoader != null) {

                    debugLog.append("call deleteAdLoader in CacheGroup.show() 3; ");
                    removeLoader(localLoader);
                    insertLoader(tempLoader);

                    // A loader still held elsewhere stays in the pool. Only an unheld one is
                    // removed from the pool and from the show strategy under poolKey.
                    if (!localLoader.isHeld()) {
                        removeFromPool(poolKey, localLoader);
                        getAdPool().getShowStrategy().removeLoader(poolKey);
                    }
                    YgLog.debug(logTag, logPrefix + "检测到缓存池的广告，ecpm: " + tempLoader.getEcpm() + " 比当前广告ecpm: " + localLoader.getEcpm() + " 高，优先展示缓存的广告");
                } else {

                    // If the loader is show-limited and no cached replacement exists, the limit is
                    // reported and the loader is released. Release means removing it from the pool
                    // if it is unheld, or dropping one reference if it is held. The listener then
                    // receives error -500.
                    if (ShowLimitPolicy.isShowLimited(localLoader)) {

                        YgLog.warn(logTag, logPrefix + "竞价组 触发展示限制行为，又没找到可用的缓存，回调为失败");

                        usedShareCache = false;
                        AdExposureReporter.reportLimit(localLoader.getPosId(), 1);

                        if (!localLoader.isHeld()) {
                            removeFromPool(poolKey, localLoader);
                            getAdPool().getShowStrategy().removeLoader(poolKey);
                        } else {
                            YgLog.debug(logTag, logPrefix + "修正引用计数，减一");
                            localLoader.decrementRef();
                        }
                        if (adListener != null) {
                            adListener.onAdError(new AdError3(-500, "竞价组 触发展示限制行为，又没找到可用的缓存，回调为失败"));
                        }
                        return;
                    }
                    YgLog.debug(logTag, logPrefix + "继续展示本次实时请求的广告，缓存池没有更高ecpm的广告");
                    tempLoader = localLoader;
                }
            } else {
                // Index 0 is a higher-ecpm replacement or null; index 1 is the cache loader passed
                // to the ecpm record below.
                AdLoader[] newLoaders = findAdLoaders(localLoader, realTimeLimited);
                tempLoader = newLoaders[0];
                AdLoader cacheLoader = newLoaders[1];

                if (tempLoader != null) {
                    // The reference is dropped before the isHeld check further down, so that check
                    // sees the reduced count.
                    if (localLoader.isHeld()) {
                        localLoader.decrementRef();
                    }

                    debugLog.append("call deleteAdLoader in CacheGroup.show() 4; ");
                    removeLoader(localLoader);
                    insertLoader(tempLoader);

                    if (!localLoader.isHeld()) {
                        removeFromPool(poolKey, localLoader);
                        getAdPool().getShowStrategy().removeLoader(poolKey);
                    }

                    // The limit on the replaced loader is still reported even though a cached ad
                    // is shown instead.
                    if (ShowLimitPolicy.isShowLimited(localLoader)) {
                        AdExposureReporter.reportLimit(localLoader.getPosId(), 1);
                    }

                    YgLog.debug(logTag, logPrefix + "检测到缓存池的广告，ecpm: " + tempLoader.getEcpm() + " 比当前广告ecpm: " + localLoader.getEcpm() + " 高，优先展示缓存的广告");
                } else {
                    if (ShowLimitPolicy.isShowLimited(localLoader)) {

                        YgLog.warn(logTag, logPrefix + "竞价组 触发展示限制行为，又没找到可用的缓存，回调为失败");

                        usedShareCache = false;
                        AdExposureReporter.reportLimit(localLoader.getPosId(), 1);

                        if (!localLoader.isHeld()) {
                            removeFromPool(poolKey, localLoader);
                            getAdPool().getShowStrategy().removeLoader(poolKey);
                        } else {
                            YgLog.debug(logTag, logPrefix + "修正引用计数，减一");
                            localLoader.decrementRef();
                        }
                        if (adListener != null) {
                            adListener.onAdError(new AdError3(-500, "竞价组 触发展示限制行为，又没找到可用的缓存，回调为失败"));
                        }
                        return;
                    }
                    YgLog.debug(logTag, logPrefix + "继续展示本次实时请求的广告，缓存池没有更高ecpm的广告");

                    tempLoader = localLoader;
                }

                if (adWorker != null) {
                    // The bidding ecpm is recorded only for a winner that clears the bid
                    // threshold.
                    if (!adWorker.isBidBelowThreshold(null, tempLoader)) {

                        BiddingEcpmRecorder.record(tempLoader, localLoader, cacheLoader);
                    }
                }
            }

            // A missing adWorker also leads to reportBidBelowFloor. Otherwise a show loader is
            // created from the winner, and it reports back to this group through setListener
            // before show is called.
            if (adWorker != null && !adWorker.isBidBelowThreshold(null, tempLoader)) {
                AdLoader finalLoader = tempLoader.createShowLoader(context, getAdPool(), positionConfig, adSlotId, adListener);
                finalLoader.setListener(this);
                finalLoader.show(activity, dislikeStyle);
            } else {
                reportBidBelowFloor(tempLoader);
            }
        } else {
            YgLog.info(logTag, logPrefix + "加载失败，回调", logEnabled);
            usedShareCache = false;
            // The error code depends on whether the normal pool holds a cache for this slot: 509
            // when it does, 500 when it does not.
            if (AdCacheManager.normalPool().containsCache(adSlotId)) {
                int errCode = 509;
                String errMsg = "没有广告填充";
                reportLoadError(new AdError3(errCode, errMsg));
            } else {
                int errCode = 500;
                String errMsg = "广告源加载超时";
                reportLoadError(new AdError3(errCode, errMsg));
            }
        }
    }

    /**
     * 竞价广告队列最大ECPM广告变更回调
     *
     * @param newTopLoader 新广告
     * @param oldTopLoader 旧广告
     */
    @Override
    public void onTopLoaderChanged(AdLoader newTopLoader, AdLoader oldTopLoader) {

        // The old top loader leaves whatever group owns it, and it leaves the pool only if it is
        // unheld.
        if (oldTopLoader != null) {
            if (oldTopLoader.getLoaderGroup() != null) {

                debugLog.append("call deleteAdLoader in BiddingGroup.biddingEcpmMoreThanTheCompare() 1; ");
                oldTopLoader.getLoaderGroup().removeLoader(oldTopLoader);
            }
            if (!oldTopLoader.isHeld()) {
                removeFromPool(poolKey, oldTopLoader);
            }
        }
        // An unheld new top loader is taken out of the pool and re-inserted into this group.
        // Removing it first keeps it from appearing twice in the group.
        if (!newTopLoader.isHeld()) {

            debugLog.append("call deleteAdLoader in BiddingGroup.biddingEcpmMoreThanTheCompare() 2; ");
            removeLoader(newTopLoader);
            removeFromPool(poolKey, newTopLoader);
            insertLoader(newTopLoader);
        }
    }

}
