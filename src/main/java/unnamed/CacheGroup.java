/*
 * Serves ads from loaders already held in a cache pool rather than requesting its own, so
 * triggerLoad and reportUnit do nothing. createWithLoader builds a group whose head and tail are
 * one given loader. refreshGroup schedules onAdLoaderStart for the head loader on the main thread.
 * That call goes through handleLoadResult, which sets the shared usedShareCache flag from the
 * loader's loadSuccess and posts a filled or unfilled callback. findAvailableLoader, canLoad and
 * showAd all depend on that flag and the head loader, and canLoad and showAd swap a shown or
 * expired loader for a fresh one from the cache.
 */
package unnamed;

import android.app.Activity;

import com.talratra.guang.adcore.ad.loader.AdLoader;

public class CacheGroup extends AdLoaderGroup {

    public CacheGroup(AdGroupConfig config) {
        super(config);
        // The log label depends on adPool.isCacheLoaderMode(), shared virtual-slot mode versus
        // pure cache mode. adPool, sceneId and adFormat are read straight after super(config), so
        // the superclass constructor must already have set them. The prefix built next starts
        // every log line of this group.
        String load_type = adPool.isCacheLoaderMode() ? "[共享虚拟位加载模式]" : "[纯缓存加载模式]";
        logPrefix = "广告组[" + sceneId + "]，策略ID[" + config.getStrategyId() + "],分层[" + adFormat + "]，" + load_type + "：";
    }

    private void notifyAdLoaded() {
        // The fill is logged even when no listener is set, in which case nothing else happens.
        YgLog.infoWithUpload(logTag, logPrefix + "回调有填充，触发监听", initialized);
        if (null != listener) {
            listener.onAdLoaded();
        }
    }

    /**
     * 回调无填充
     */
    private void notifyAdFailed() {
        if (null != listener) {
            listener.onAdFailed("无广告");
        }
    }

    private void dispatchCachedResult() {
        // Feeds the current head loader back through onAdLoaderStart, which ignores a null head,
        // so an empty group produces no callback here.
        onAdLoaderStart(headAdLoader);
    }

    private void bindAdLoader(AdLoader adLoader) {
        headAdLoader = adLoader;
        tailAdLoader = adLoader;
        // A loader whose parent is missing or is not a CacheGroup is removed and then adopted.
        // Head and tail are assigned again after removeAdLoader so the group still points at this
        // loader whatever the removal changed. Once the parent is set to this group, binding the
        // same loader again skips this block.
        if (adLoader.getParentGroup() == null || !(adLoader.getParentGroup() instanceof CacheGroup)) {
            debugLog.append("call deleteAdLoader in CacheGroup.addCacheAdLoader(); ");
            removeAdLoader(adLoader);
            headAdLoader = adLoader;
            tailAdLoader = adLoader;
            adLoader.setParentGroup(this);
        }
    }

    /**
     * Use this factory rather than the bare constructor when a group must start out holding a
     * loader.
     */
    public static CacheGroup createWithLoader(AdGroupConfig config, AdLoader adLoader) {
        CacheGroup group = new CacheGroup(config);
        group.bindAdLoader(adLoader);
        return group;
    }

    private void handleLoadResult(AdLoader adLoader) {
        // An empty group returns silently, so the listener gets neither callback and
        // usedShareCache keeps its previous value.
        if (isEmpty()) {
            return;
        }
        // The result depends only on loadSuccess. If true, usedShareCache becomes true and a later
        // showAd goes ahead. If false, the flag is cleared and showAd reports -500.
        if (adLoader.loadSuccess) {
            usedShareCache = true;
            AdLoader cacheLoader = getAvailableLoader();
            String msg = "";
            if (cacheLoader != null) {
                msg = "广告[" + cacheLoader.getSourceName() + ", " + cacheLoader.getPositionId() + ", " + cacheLoader.getAdType() + "]";
            }
            YgLog.infoWithUpload(logTag, logPrefix + "子位置[" + adLoader.getSubPosition() + "]，" + adLoader.getPositionId() + " 回调加载成功，id是： " + adLoader.getPositionId(), initialized);
            YgLog.infoWithUpload(logTag, logPrefix + "回调有填充, " + msg, initialized);
            // Listener callbacks are posted to the main thread instead of being called inline, so
            // they run after this method returns.
            ThreadUtils3.postToMainThread(() -> notifyAdLoaded());
        } else {
            usedShareCache = false;
            ThreadUtils3.postToMainThread(() -> notifyAdFailed());
        }
    }

    @Override
    public void loadAdLoader(AdLoader adLoader) {
        // Logs a failure message but still goes through handleLoadResult, so the callback chosen
        // depends on adLoader.loadSuccess, as it does in onAdLoaderStart.
        YgLog.infoWithUpload(logTag, logPrefix + "子位置[" + adLoader.getSubPosition() + "]，" + adLoader.getPositionId() + " 加载失败", initialized);
        handleLoadResult(adLoader);
    }

    @Override
    public AdLoader findAvailableLoader(boolean noUnit) {
        // Returns null unless a successful load has set usedShareCache. With a head loader, its
        // ready loader is returned. With no head and noUnit false, the result is null.
        if (usedShareCache) {
            if (headAdLoader != null) {
                return headAdLoader.getReadyLoader();
            } else if (noUnit) {
                // Refills the empty group from the cache and puts the loader first, so
                // getAvailableLoader can return it.
                AdLoader loader = getAdLoader(false);
                if (loader != null) {
                    YgLog.infoWithUpload(logTag, logPrefix + "重新从缓存获取成功，" + loader.getPositionId(), initialized);
                    insertFirstAdLoader2(loader);
                    return getAvailableLoader();
                }
            }
        }
        return null;
    }

    @Override
    public void refreshGroup() {
        // The head loader is dereferenced in the log, so the isEmpty check must come before it.
        if (isEmpty()) {
            return;
        }
        YgLog.info(logTag, logPrefix + "从缓存获取成功，" + headAdLoader.getPositionId());
        ThreadUtils3.runOnMainThread(() -> dispatchCachedResult(), false);
    }

    @Override
    public void triggerLoad() {
    }

    @Override
    public boolean canLoad() {
        AdLoader loader = getAvailableLoader();
        if (loader != null) {
            // A loader is replaced only if it is shared, from cache or reusable, and also already
            // shown or expired. For example, a shared loader that has been shown is swapped for
            // getAdLoader(isReusable) and the check runs again on the new head. A fresh, unshared
            // loader returns true at once.
            if ((loader.isShared() || loader.isFromCache() || loader.isReusable()) && (loader.hasShown() || CacheEntry.isLoaderExpired(loader))) {
                AdLoader newLoader = getAdLoader(loader.isReusable());
                if (newLoader != null) {
                    YgLog.infoWithUpload(logTag, logPrefix + "重新从缓存获取成功，" + newLoader.getPositionId(), initialized);
                    debugLog.append("call deleteAdLoader in CacheGroup.isReady(); ");
                    removeAdLoader(loader);
                    insertFirstAdLoader2(newLoader);
                    // The recursion ends when a head loader passes the check, or when the cache
                    // returns null, which gives false.
                    return canLoad();
                }
            } else {
                return true;
            }
        }
        return false;
    }

    @Override
    public void reportUnit() {
    }

    @Override
    public void showAd(Activity activity, int showFlags) {
        YgLog.infoWithUpload(logTag, logPrefix + "调用show", initialized);
        AdLoader adLoader = null;
        // Without a successful load result, the show fails at once with -500.
        if (usedShareCache) {
            AdLoader preLoader = getAvailableLoader();
            if (preLoader != null) {
                preLoader.setParentGroup(this);
                YgLog.infoWithUpload(logTag, logPrefix + "加载成功，调用AdLoader.show", initialized);
                final boolean isShown = preLoader.hasShown();
                final boolean isLoaderTimeout = CacheEntry.isLoaderExpired(preLoader);
                // A shown or expired loader cannot be shown again. It is removed and a replacement
                // is taken from the pool. The pool handing back the same loader counts as no
                // replacement.
                if (isShown || isLoaderTimeout) {
                    String reason;
                    if (isShown) {
                        reason = "该广告位已经展示过了";
                    } else {
                        reason = "该广告位已经过期了";
                    }
                    YgLog.infoWithUpload(logTag, logPrefix + reason + "，" + preLoader.getPositionId(), initialized);
                    removeAdLoader(preLoader);
                    AdLoader stackAdLoader = getAdLoaderFromPool(preLoader.isReusable(), true);
                    if (stackAdLoader == preLoader) {
                        stackAdLoader = null;
                    }
                    if (stackAdLoader != null) {
                        YgLog.infoWithUpload(logTag, logPrefix + "重新从缓存获取成功，" + stackAdLoader.getPositionId(), initialized);
                        debugLog.append("call deleteAdLoader in CacheGroup.show(); 1 ");
                        deleteAdLoader2(preLoader, false);
                        insertFirstAdLoader2(stackAdLoader);
                        // Calls itself again so the new head goes through the same shown, expired
                        // and ecpm checks.
                        showAd(activity, showFlags);
                    } else {
                        YgLog.infoWithUpload(logTag, logPrefix + "获取不到缓存的AdLoader返回展示失败", initialized);
                        // In cache-loader mode with a listener, the 506 error goes straight to the
                        // listener. Otherwise a 503 with the shown or expired reason goes through
                        // reportLoadError.
                        if (getAdPool() != null && getAdPool().isCacheLoaderMode() && listener != null) {
                            preLoader.setShowError("506-该虚拟位广告正在加载中");
                            listener.onAdError(new AdError3(506, "该虚拟位广告正在加载中"));
                            return;
                        }
                        preLoader.setShowError("503-" + reason);
                        reportLoadError(new AdError3(503, reason));
                    }
                } else {
                    YgLog.debug(logTag, logPrefix + "展示本次[纯缓存]的广告，尝试从缓存池拿更高ecpm的广告 " + preLoader.getPositionId());
                    // isHigh is passed to the pool lookup in both branches below.
                    boolean isHigh = ShowLimitPolicy.isHighEcpmPriority(preLoader);
                    if (shareEnabled) {
                        // Index 0 is a cached loader to show instead of preLoader, or null. Index
                        // 1 is passed only to the ecpm recorder.
                        AdLoader[] loaders = findAdLoaders(preLoader, isHigh);
                        adLoader = loaders[0];
                        AdLoader showLastLoader = loaders[1];
                        if (adLoader != null) {
                            if (preLoader.isShared()) {
                                // A displaced shared loader gives up one reference. The non-shared
                                // branch below does not do this.
                                preLoader.decreaseRefCount();
                            }
                            debugLog.append("call deleteAdLoader in CacheGroup.show(); 3 ");
                            removeAdLoader(preLoader);
                            insertFirstAdLoader2(adLoader);
                            // A displaced unshared loader is returned to the pool under poolKey
                            // and the temp pool is merged, so the loader stays available for later
                            // use.
                            if (!preLoader.isShared()) {
                                cacheAdLoader(poolKey, preLoader);
                                getAdPool().mergeTempPool(poolKey);
                            }
                            if (ShowLimitPolicy.isPureCacheLimited(preLoader)) {
                                AdExposureReporter.reportExposure(preLoader.getPriceInfo(), 1);
                            }
                            YgLog.debug(logTag, logPrefix + "检测到缓存池的广告，ecpm: " + adLoader.getEcpm() + " 比当前广告ecpm: " + preLoader.getEcpm()
                                    + " 高，优先展示缓存的广告");
                        } else {
                            // Under the pure-cache limit with no better cached loader, the show
                            // fails with -500. usedShareCache is cleared and a shared loader's
                            // reference is released, so the next show attempt also fails until
                            // another load succeeds.
                            if (ShowLimitPolicy.isPureCacheLimited(preLoader)) {
                                YgLog.warn(logTag, logPrefix + "纯缓存触发展示限制行为，又没找到可用的缓存，回调为失败 ");
                                if (preLoader.isShared()) {
                                    YgLog.debug(logTag, logPrefix + "修正引用计数，减一");
                                    preLoader.decreaseRefCount();
                                }
                                AdExposureReporter.reportExposure(preLoader.getPriceInfo(), 1);
                                usedShareCache = false;
                                if (listener != null) {
                                    listener.onAdError(new AdError3(-500, "纯缓存触发展示限制行为，又没找到可用的缓存，回调为失败 "));
                                }
                                return;
                            }
                            adLoader = preLoader;
                            YgLog.debug(logTag, logPrefix + "继续展示本次实时请求的广告，缓存池没有更高ecpm的广告");
                        }
                        // Recording happens only with a non-null pool and a bid at or above the
                        // threshold.
                        if (adPool != null && !adPool.isBidBelowThreshold(null, adLoader)) {
                            BiddingEcpmRecorder.recordLoaders(adLoader, preLoader, showLastLoader);
                        }
                    } else {
                        // Same replacement logic as the shared branch, without the reference
                        // decrement and without ecpm recording.
                        adLoader = findAdLoaderInPool(preLoader, isHigh);
                        if (adLoader != null) {
                            debugLog.append("call deleteAdLoader in CacheGroup.show(); 2 ");
                            removeAdLoader(preLoader);
                            insertFirstAdLoader2(adLoader);
                            if (!preLoader.isShared()) {
                                cacheAdLoader(poolKey, preLoader);
                                getAdPool().mergeTempPool(poolKey);
                            }
                            YgLog.debug(logTag, logPrefix + "检测到缓存池的广告，ecpm: " + adLoader.getEcpm() + " 比当前广告ecpm: " + preLoader.getEcpm()
                                    + " 高，优先展示缓存的广告");
                        } else {
                            if (ShowLimitPolicy.isPureCacheLimited(preLoader)) {
                                YgLog.warn(logTag, logPrefix + "纯缓存触发展示限制行为，又没找到可用的缓存，回调为失败 ");
                                if (preLoader.isShared()) {
                                    YgLog.debug(logTag, logPrefix + "修正引用计数，减一");
                                    preLoader.decreaseRefCount();
                                }
                                AdExposureReporter.reportExposure(preLoader.getPriceInfo(), 1);
                                usedShareCache = false;
                                if (listener != null) {
                                    listener.onAdError(new AdError3(-500, "纯缓存触发展示限制行为，又没找到可用的缓存，回调为失败 "));
                                }
                                return;
                            }
                            adLoader = preLoader;
                            YgLog.debug(logTag, logPrefix + "继续展示本次实时请求的广告，缓存池没有更高ecpm的广告");
                        }
                    }
                    // What is shown is a copy made for this group's context and listener, not the
                    // pooled loader itself. A null adPool skips the threshold check and shows.
                    if (adPool == null || !adPool.isBidBelowThreshold(null, adLoader)) {
                        AdLoader newLoader = adLoader.copyFor(context, getAdPool(), config, adSlotId, listener);
                        newLoader.setParentGroup(this);
                        newLoader.show(activity, showFlags);
                    } else {
                        reportBidBelowFloor(adLoader);
                    }
                }
            } else {
                // No available loader. In cache-loader mode with a listener, this reports 506.
                // Without a listener it falls through to the 509 no-fill error.
                if (getAdPool() != null && getAdPool().isCacheLoaderMode()) {
                    if (listener != null) {
                        listener.onAdError(new AdError3(506, "该虚拟位广告正在加载中"));
                        return;
                    }
                }
                YgLog.infoWithUpload(logTag, logPrefix + "加载失败，回调", initialized);
                reportLoadError(new AdError3(509, "没有广告填充"));
            }
        } else {
            YgLog.infoWithUpload(logTag, logPrefix + "加载失败", initialized);
            reportLoadError(new AdError3(-500, "加载失败"));
        }
    }

    @Override
    public void onAdLoaderStart(AdLoader adLoader) {
        // A null loader is ignored, which is how dispatchCachedResult on an empty head ends up
        // doing nothing.
        if (adLoader == null) {
            return;
        }
        YgLog.infoWithUpload(logTag, logPrefix + "子位置[" + adLoader.getSubPosition() + "]，" + adLoader.getPositionId() + " 加载成功", initialized);
        handleLoadResult(adLoader);
    }
}
