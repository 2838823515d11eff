/*
 * Builds the tracking record for one ad position in a single AdInfo4 and reports prepare, get and
 * show events through AdExposureReporter. A session id kept in that record's icon-url slot gates
 * every report: autoPrepare creates one, trackMGet reports a get and marks getCalled, and a show
 * report clears both flags so the next get issues a new id. recordFirstShow backfills a get when a
 * show arrives without one, and a show that fails with code 500 can be held back for
 * reportDelayedShow. Levels for get and show reports come from walking the AdLoaderGroup chain.
 */
package unnamed;

import android.os.SystemClock;
import android.text.TextUtils;

import com.talratra.guang.adcore.ad.data.PositionConfigBean;
import com.talratra.guang.adcore.ad.loader.AdLoader;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 广告位已广告对象绑定的统计信息，处理M_Prepare, M_get, M_show
 */
public class MTrackReporter {
    public static final String TAG = "M_track";

    /**
     * Passed to enableTrack; only TYPE_M_SHOW can trigger an automatic prepare when no session id
     * exists yet, while TYPE_M_GET only turns the flag on.
     */
    public static final int TYPE_M_GET = 0;
    public static final int TYPE_M_SHOW = 1;
    /**
     * One mutable record reused for every report; its icon-url slot holds the session id, and
     * while that is null, trackMGet, onAdShow and onAdShowFail report nothing.
     */
    private final AdInfo4 trackData;

    /**
     * Uptime in ms of the first recorded show since the last reset; null means no show has been
     * recorded, and getShowStartTime then falls back to the current uptime.
     */
    private Long firstShowTime;

    /**
     * True while the current session id has not been consumed by a show report; refreshSessionId
     * sets it and reportShowWithRetry clears it.
     */
    private final AtomicBoolean sessionAvailable;

    /**
     * Set by trackMGet once its guards pass and cleared by an immediate show report, so
     * fillMGetIfNeeded can detect a show that had no matching get.
     */
    private final AtomicBoolean getCalled;

    private final String adPosId;

    /**
     * Both flags start false, meaning no usable session and no get yet; the tag is written again
     * in bindPositionConfig.
     */
    public MTrackReporter(String adPosId) {
        this.adPosId = adPosId;
        this.trackData = new AdInfo4();
        this.trackData.setTag(adPosId);
        sessionAvailable = new AtomicBoolean(false);
        getCalled = new AtomicBoolean(false);
    }

    /**
     * 刷新sessionId,并将已使用标记设为false
     */
    private void refreshSessionId() {
        // Writing the new id into the icon-url slot also makes getSessionId and the null checks in
        // onAdShow and trackMGet see a live session.
        String newSession = AdExposureReporter.newSessionId();
        trackData.setIconUrl(newSession);
        YgLog.debug(TAG, "设置新的SessionId " + trackData.getIconUrl());
        // Marks the fresh id as unused, so trackMGet will not replace it until a show report
        // clears the flag.
        sessionAvailable.set(true);
    }

    /**
     * 上报M_show；超时失败(500)且该广告源尚未标记时，只做标记并延迟上报
     *
     * @param worker   广告 worker
     */
    private void reportShowWithRetry(AdPool worker) {
        // Only an http code of 500 can hold back the report; onAdShow sets 200 before calling
        // here, so a successful show is never held back.
        boolean showFail = trackData.getHttpCode() == 500;

        boolean reportSkipped = false;
        if (showFail) {
            String adSourceName = trackData.getAdSourceName();
            if (!TextUtils.isEmpty(adSourceName)) {
                // The report is held back only when the returned status is not yet marked; marking
                // it means a later call that gets the same status reports immediately.
                AdStatus selectedStatus = worker.showCacheRecord(adSourceName);
                if (!selectedStatus.isReported()) {
                    selectedStatus.setReported(true);
                    reportSkipped = true;
                }
            }
        }
        // The requesting level is stored even when the report is held back, so reportDelayedShow
        // later sends it together with a fill level computed at that time.
        trackData.setShowCount(getRequestingStgLevel(worker.getLoaderGroup()));
        if (!reportSkipped) {
            // Clearing both flags consumes the session: the next trackMGet issues a new id, and a
            // show without a new get makes fillMGetIfNeeded backfill one.
            this.getCalled.set(false);
            this.sessionAvailable.set(false);
            reportMShow(worker.getLoaderGroup());
        } else {
            YgLog.debug(TAG, "超时失败的情况，MShow延时上报");
        }
    }

    private void reportMShow(AdLoaderGroup group) {
        // The fill level is computed at report time from the group's current state, so a delayed
        // report can carry a different level than the original show would have.
        trackData.setFillLevel(getFillStgLevel(group));
        YgLog.debug(TAG, "上报M_show");
        AdExposureReporter.reportShow(trackData);
    }

    /**
     * 触发M_show时，如果没有做mGet操作或sessionId已被使用，会补上一个mget事件
     */
    private void fillMGetIfNeeded(AdPool worker) {
        // A consumed session gets a new id before the backfilled get; a fresh session whose get
        // never happened only gets the backfilled get.
        boolean isAvailable = sessionAvailable.get();
        boolean calledState = getCalled.get();
        if (!isAvailable || !calledState) {
            if (!isAvailable) {
                YgLog.debug(TAG, "触发M_show时，当前sessionId，已被使用过，补充一个M_get，" + "并刷新sessionId");
                refreshSessionId();
            } else {
                YgLog.debug(TAG, "触发M_show时，没有配套调用mGet，补一个M_get 事件");
            }

            // sessionAvailable is true at this point, so trackMGet does not issue another id; it
            // can still return early without a slot id, leaving getCalled false.
            trackMGetInternal(worker);
        }
    }

    private String getAdConfigId(AdConfig2 adShowConfig) {
        if (adShowConfig != null) {
            return adShowConfig.getId();
        }
        return null;
    }

    /**
     * Walks from the first waterfall group and returns the level still being requested: -1 with no
     * group, -2 with no waterfall group, a finished load or nothing pending, 0 for an empty
     * channel or paused case, otherwise an ecpm index or the group's getAdFormat value. Example:
     * the first group timed out and the second has an invalid chain, is not paused and has format
     * 2, so the first is skipped and 2 is returned.
     */
    private int getRequestingStgLevel(AdLoaderGroup adLoaderGroup) {
        YgLog.logLongVerbose(TAG, "getRequestingStgLevel ");
        if (adLoaderGroup == null) {
            YgLog.logLongVerbose(TAG, "getRequestingStgLevel adLoaderStratifyGroup == null");
            return -1;
        }

        AdLoaderGroup firstWaterfallGroup = getFirstWaterfallGroup(adLoaderGroup);
        if (firstWaterfallGroup == null) {
            YgLog.logLongVerbose(TAG, "getRequestingStgLevel firstWaterfallGroup == null");
            return -2;
        }

        // 获取当前 ad level
        int adLevel;
        boolean isLoadDone;
        boolean isTimeout;
        do {
            YgLog.logLongVerbose(TAG, "check adConfigs level : " + firstWaterfallGroup.getAdFormat());

            isLoadDone = firstWaterfallGroup.isUsedShareCache();
            isTimeout = firstWaterfallGroup.isReportEnabled();
            if (isLoadDone) {
                // 已加载完成，没有正在请求的层级
                adLevel = -2;
                YgLog.logLongVerbose(TAG, "getRequestingStgLevel isLoadDone level : " + firstWaterfallGroup.getAdFormat());
                return adLevel;
            }

            // A timed-out group is skipped in favour of the next one; if it is the last in the
            // chain, -2 is returned.
            if (isTimeout) {
                adLevel = -2;
                if (firstWaterfallGroup.getNextGroup() == null) {
                    YgLog.debug(TAG, "timeout and no next group, finish!");
                    return adLevel;
                }
                firstWaterfallGroup = firstWaterfallGroup.getNextGroup();
                continue;
            }
            boolean subIsEmpty = !firstWaterfallGroup.isChainValid();
            // isPaused is checked on the outer group here but on the current group in the branch
            // below.
            if (firstWaterfallGroup.isEmpty() && (adLoaderGroup.isPaused() || firstWaterfallGroup instanceof ChannelStratifyGroup)) {
                adLevel = 0;
                YgLog.logLongVerbose(TAG, "getRequestingStgLevel channel mode : " + adLevel);
                return adLevel;
            }
            // With an invalid chain, a paused group reports its first pending loader's ecpm index,
            // or -2 if there is none, while an active group reports its own format value.
            if (subIsEmpty) {
                if (firstWaterfallGroup.isPaused()) {
                    AdLoader adLoader = firstWaterfallGroup.getFirstPendingLoader();
                    adLevel = adLoader == null ? -2 : adLoader.getEcpmIndex();
                    YgLog.logLongVerbose(TAG, "getRequestingStgLevel loading ecpmIndex : " + adLevel);
                    return adLevel;
                }
                adLevel = firstWaterfallGroup.getAdFormat();
                YgLog.logLongVerbose(TAG, "getRequestingStgLevel isLoading level : " + adLevel);
                return adLevel;
            }
            // A group with a valid chain that is neither done nor timed out is passed over;
            // reaching the end of the chain gives -2.
            if (firstWaterfallGroup.getNextGroup() == null) {
                YgLog.debug(TAG, "No next group, finish!");
                break;
            }

            firstWaterfallGroup = firstWaterfallGroup.getNextGroup();
        } while (firstWaterfallGroup != null);
        adLevel = -2;

        return adLevel;
    }


    /**
     * Does nothing until the SDK is ready; it then sets the MTrack flag on the config that every
     * isEnableMTrack check in this class reads.
     */
    private void enableTrack(int type, String adConfigId) {
        // 检测是否需要启动统计信息收集
        YGSdkParams sdkParams = SceneAdSdk.getConfig();
        // sdk 被初始化后，才会走这个流程
        boolean status = sdkParams != null && SceneAdSdk.isSdkReady();
        if (status) {
            sdkParams.setEnableMTrack(true);
            if (MTrackReporter.TYPE_M_SHOW == type && TextUtils.isEmpty(trackData.getIconUrl())) {
                // 尚无 sessionId 时，自动调用 M_prepare
                autoPrepare(adConfigId);
            }
        }
    }

    /**
     * Format 0 on an AdLayerController starts the walk at its bidding group; if that is null, both
     * level methods return -2.
     */
    private AdLoaderGroup getFirstWaterfallGroup(AdLoaderGroup adLoaderGroup) {
        if (adLoaderGroup.getAdFormat() == 0 && adLoaderGroup instanceof AdLayerController) {
            return ((AdLayerController) adLoaderGroup).getBiddingGroup();
        }
        return adLoaderGroup;
    }

    /**
     * reset sets this back to 0.
     */
    public void setPreloadTime(long l) {
        this.trackData.setLoadStartTime(l);
    }

    /**
     * Error code 701 returns before anything is recorded or reported.
     */
    public void onAdShowFail(AdPool worker, AdLoader adLoader, AdError3 adError) {
        if (adError != null) {
            int code = adError.getCode();
            boolean close = code == 701;
            if (close) {
                return;
            }
        }

        // Needs both a session id and the MTrack flag; otherwise the failure is only logged.
        if (this.trackData.getIconUrl() != null && SceneAdSdk.getConfig().isEnableMTrack()) {
            if (adLoader != null) {
                this.trackData.setBidPrice(adLoader.getPriceInfo().getBidPrice());
                this.trackData.setEcpm(adLoader.getPriceInfo().getEcpm());
            }
            // These writes overwrite the values from the last show; the error message goes into
            // the pos-id slot, which onAdShow empties again.
            this.trackData.setClickable(false);
            this.trackData.handleErrorCode(adError.getCode());
            this.trackData.setPosId(adError.getMessage());

            YgLog.debug(MTrackReporter.TAG, "updateOnAdShowFail");
            reportShowWithRetry(worker);
        } else {
            YgLog.debug(MTrackReporter.TAG, "M_get/M_show 功能未启用，不上报trackMShow fail");
        }
    }

    public String getSessionId() {
        return this.trackData.getIconUrl();
    }

    /**
     * Uses the same guards as onAdShowFail; setting code 200 means reportShowWithRetry always
     * reports at once, and the error message slot is emptied.
     */
    public void onAdShow(AdPool worker, AdLoader adLoader) {
        if (this.trackData.getIconUrl() != null && SceneAdSdk.getConfig().isEnableMTrack()) {
            if (adLoader != null) {
                this.trackData.setBidPrice(adLoader.getPriceInfo().getBidPrice());
                this.trackData.setEcpm(adLoader.getPriceInfo().getEcpm());
            }
            this.trackData.setClickable(true);
            this.trackData.setPriority(0);
            this.trackData.setHttpCode(200);
            this.trackData.setPosId("");
            YgLog.debug(MTrackReporter.TAG, "updateOnAdShow");
            reportShowWithRetry(worker);
        } else {
            YgLog.debug(MTrackReporter.TAG, "M_get/M_show 功能未启用，不上报trackMShow");
        }
    }

    /**
     * Restores per-load values but keeps the session id, both flags, ad id, position bindings and
     * source name. Clearing success and expire time lets the next trackMGet record them again;
     * source level 2 is a value neither bind method sets.
     */
    public void reset() {
        trackData.setLoadStartTime(0);
        firstShowTime = null;
        trackData.setSourceLevel(2);
        trackData.setSuccess(null);
        trackData.setExpireTime(null);
        trackData.setShowCount(-1);

        trackData.setBidPrice(0.0);
        trackData.setEcpm(0.0);
        trackData.setFloorPrice(-1.0);
        trackData.setExpireDesc("");
        trackData.setTitle("");
        trackData.setPriceLevel(0);
    }

    /**
     * The mapping goes by setter, not by name, for example getStgId into setTimeoutReason and
     * getCrowdId into setLoadMessage, so both sides must be changed together.
     */
    public void bindPositionConfig(PositionConfigBean adSlotConfig, String adTypeName) {
        trackData.setTag(this.adPosId);
        trackData.setSceneKey(adSlotConfig.getAdPosName());
        trackData.setCacheSize(adSlotConfig.getAdPositionType());
        trackData.setBrandName(adSlotConfig.getAdPositionTypeName());
        trackData.setAdType(adSlotConfig.getVAdPosId());
        trackData.setDesc(adSlotConfig.getVadPosName());
        trackData.setTimeoutReason(adSlotConfig.getStgId());
        trackData.setStatusText(adSlotConfig.getStgName());
        trackData.setLoadMessage(adSlotConfig.getCrowdId());
        trackData.setAdSourceName(adTypeName);
        PositionConfigBean.PositionConfigItem selfConfig = null;
        // priorityS comes from the last item of the list; with three items the third item's
        // priority is used, and a null or empty list gives 0.
        if (adSlotConfig.getAdConfig() != null && adSlotConfig.getAdConfig().size() > 0) {
            selfConfig = adSlotConfig.getAdConfig().get(adSlotConfig.getAdConfig().size() - 1);
        }
        int priorityS = selfConfig != null ? selfConfig.getPriority() : 0;
        trackData.setPriorityS(priorityS);
    }

    /**
     * Returns the level that actually filled: -1 with no group, a direct cache group, the last
     * group still processing or no match; -2 with no waterfall group; otherwise the format value
     * of the first group that is cache-ready or has used the share cache.
     */
    public int getFillStgLevel(AdLoaderGroup adLoaderGroup) {
        YgLog.logLongVerbose(TAG, "getFillStgLevel ");
        if (adLoaderGroup == null) {
            YgLog.logLongVerbose(TAG, "getFillStgLevel adLoaderStratifyGroup == null");
            return -1;
        }
        AdLoaderGroup firstWaterfallGroup = getFirstWaterfallGroup(adLoaderGroup);
        if (firstWaterfallGroup == null) {
            YgLog.logLongVerbose(TAG, "getFillStgLevel firstWaterfallGroup == null");
            return -2;
        }

        if (firstWaterfallGroup instanceof CacheGroup) {
            YgLog.logLongVerbose(TAG, "直接使用缓存的情况，不算填充");
            return -1;
        }

        // 获取当前 ad level
        int result;
        boolean isCacheReady;
        do {
            YgLog.logLongVerbose(TAG, "check adConfigs level : " + firstWaterfallGroup.getAdFormat());
            isCacheReady = firstWaterfallGroup.isCacheReady();
            if (isCacheReady) {
                result = firstWaterfallGroup.getAdFormat();
                YgLog.logLongVerbose(TAG, "getFillStgLevel timeout fill level : " + result);
                return result;
            }
            boolean isTheLastZi = firstWaterfallGroup.getNextGroup() == null;
            boolean isLoading = firstWaterfallGroup.isProcessing();
            // Only the last group is checked this way; a processing group earlier in the chain is
            // passed over.
            if (isTheLastZi && isLoading) {
                result = -1;
                YgLog.logLongVerbose(TAG, "getFillStgLevel 搜索到最后一层自身加载失败，由缓存池捞到广告，这里算按无填充来埋点");
                return result;
            }

            boolean isLoadDone = firstWaterfallGroup.isUsedShareCache();
            if (isLoadDone) {
                result = firstWaterfallGroup.getAdFormat();
                YgLog.logLongVerbose(TAG, "getFillStgLevel isLoadDone level : " + result);
                return result;
            }

            firstWaterfallGroup = firstWaterfallGroup.getNextGroup();
        } while (firstWaterfallGroup != null);
        result = -1;

        return result;
    }

    /**
     * Uses TYPE_M_GET, so only the flag is turned on and autoPrepare never runs here; the session
     * id is created later through trackMGet's enableTrack call.
     */
    public void manualPrepare(String adConfigId) {
        enableTrack(MTrackReporter.TYPE_M_GET, adConfigId);
        YgLog.debug(TAG, "手动调用M_prepare，设置MTrack功能为开");
    }

    /**
     * A null bid or empty id leaves the stored ad id in place; the same slot is also written by
     * bindStrategy and bindAutoStrategy.
     */
    public void updateAdId(AdResponse2.Bid bid) {
        String adId = bid != null ? bid.adId : null;
        if (TextUtils.isEmpty(adId)) {
            return;
        }
        String adId1 = trackData.getAdId();
        if (TextUtils.isEmpty(adId1) || !adId.equals(adId1)) {
            trackData.setAdId(adId);
        }
    }

    /**
     * sessionId is used only in the log; the result is never null, because a missing first show
     * falls back to the current uptime.
     */
    public long getShowStartTime(String sessionId) {
        long result;
        if (firstShowTime != null) {
            result = firstShowTime;
        } else {
            result = SystemClock.uptimeMillis();
        }
        YgLog.debug(TAG, "返回广告位[" + adPosId + "], SessionId[" + sessionId + "]获取首次调用展示的时间：" + result);
        return result;
    }

    /**
     * Differs from bindStrategy only in setting source level 0 instead of 1; price level becomes 1
     * with a non-empty ad config list and 2 otherwise.
     */
    public void bindAutoStrategy(PositionConfigBean adSlotConfig) {
        trackData.setSourceLevel(0);
        trackData.setAdId(adSlotConfig.getAutoStrategyId());
        trackData.setRank(adSlotConfig.getAutoStrategyType());
        boolean hasConfig = adSlotConfig.getAdConfig() != null && adSlotConfig.getAdConfig().size() > 0;
        if (hasConfig) {
            markHasAdConfig();
        } else {
            markNoAdConfig();
        }
    }

    /**
     * Returns the live record rather than a copy, so a caller's changes show up in later reports.
     */
    public AdInfo4 getTrackData() {
        return trackData;
    }

    private void trackMGetInternal(AdPool worker) {
        YgLog.debug(TAG, "调用 trackMGetInner");
        trackMGet(worker);
    }

    /**
     * Reports a get event. It makes sure a session exists, stamps times, copies price fields from
     * the slot's cache record, sets the load state and requesting level, and issues a new id if
     * the previous one was consumed by a show.
     */
    public void trackMGet(AdPool adWorker) {
        AdLoader loader = adWorker.getSucceedLoader();
        AdConfig2 adShowConfig = adWorker.getAdShowConfig();
        String adId = "";
        if (adWorker.getLoaderGroup() != null) {
            adId = adWorker.getLoaderGroup().getAdSlotId();
        }
        String adConfigId = getAdConfigId(adShowConfig);
        // 检测是否需要启动统计信息收集
        this.enableTrack(MTrackReporter.TYPE_M_SHOW, adConfigId);
        // Without a session id, for example before the SDK is ready, no get is reported and
        // getCalled stays false.
        if (this.trackData.getIconUrl() == null) {
            YgLog.debug(MTrackReporter.TAG, "MGet功能未启用，不需要上报M_get");

            YgLog.debug(MTrackReporter.TAG, "手动调用M_get，设置MTrack功能为开");
            return;
        }
        // An empty slot id, from a missing group or one without an id, returns before any flag is
        // touched.
        if (TextUtils.isEmpty(adId)) {
            YgLog.debug(MTrackReporter.TAG, "先调用AdWorker.load()，再调用trackMGet()");
            return;
        }

        getCalled.set(true);
        long currentTimeMillis = SystemClock.uptimeMillis();
        this.trackData.setEndTime(currentTimeMillis);
        // ExpireTime keeps the time of the first get since reset, while EndTime is overwritten on
        // every call.
        if (this.trackData.getExpireTime() == null) {
            this.trackData.setExpireTime(currentTimeMillis);
        }
        // This difference only feeds the log line.
        long diffrentTime = this.trackData.getEndTime() - this.trackData.getRequestTime();
        YgLog.debug(MTrackReporter.TAG, "本次调用MGet的preTake耗时：" + diffrentTime + "，真实按第一次调用的preTake：" + this.trackData.getRemainingTime());


        // Price fields are copied only when the cached price info has a non-empty title. Otherwise
        // price level 1 resets floor price, title and expire description to -1 and empty, and any
        // other level only sets floor price to 0.
        AdStatus numberStatus = adWorker.showCacheRecord(adId);
        AdPriceInfo adPriceInfo = numberStatus.getPriceInfo();
        if (adPriceInfo != null && !TextUtils.isEmpty(adPriceInfo.getTitle())) {

            this.trackData.setBidPrice(adPriceInfo.getBidPrice());
            this.trackData.setEcpm(adPriceInfo.getEcpm());
            this.trackData.setFloorPrice(adPriceInfo.getFloorPrice());

            this.trackData.setTitle(adPriceInfo.getTitle());
            this.trackData.setExpireDesc(adPriceInfo.getExpireDesc());
        } else {
            // This method can set the price level to 3 or 4, so later gets skip this branch until
            // a bind method or markHasAdConfig sets it back to 1.
            if (this.trackData.getPriceLevel() == 1) {
                this.trackData.setFloorPrice(-1.0);

                this.trackData.setTitle("");
                this.trackData.setExpireDesc("");
            } else {
                this.trackData.setFloorPrice(0.0);
            }
        }


        // Loaded is true only when the pool should update and a succeeded loader exists; in that
        // case price level becomes 4, or 3 without a loader, and action type is -2.
        this.trackData.setLoaded(false);
        AdPool.PoolEcpmUpdater updater = new AdPool.PoolEcpmUpdater(adWorker);
        boolean isLoadedCache = updater.shouldUpdate();
        if (isLoadedCache) {
            if (loader != null) {
                this.trackData.setLoaded(true);
                this.trackData.setPriceLevel(4);

            } else {
                this.trackData.setPriceLevel(3);
            }
            this.trackData.setActionType(-2);
        } else {
            // Otherwise the action type records the level still being requested, and the lookup is
            // timed for the log.
            long currentTimeMillis1 = System.currentTimeMillis();
            int requestingStgLevel = getRequestingStgLevel(adWorker.getLoaderGroup());

            this.trackData.setActionType(requestingStgLevel);
            long cost1 = System.currentTimeMillis() - currentTimeMillis1;
            YgLog.debug(MTrackReporter.TAG, "setMGetRequestingLevel：" + this.trackData.getActionType() + "，调用耗时：" + cost1 + "ms");
        }

        // Success is recorded once per reset, from the loaded state of the first get.
        if (this.trackData.getSuccess() == null) {
            this.trackData.setSuccess(this.trackData.isLoaded());
        }

        // A false flag means the previous id was consumed by a show, so a new id is issued before
        // this get is reported.
        if (this.sessionAvailable.compareAndSet(false, true)) {
            YgLog.debug(MTrackReporter.TAG, "上一次sessionId，已有展示，刷新sessionId");
            refreshSessionId();
        }
        YgLog.debug(MTrackReporter.TAG, "上报M_get");
        AdExposureReporter.reportGet(this.trackData);
    }

    /**
     * Source level 1 distinguishes this from bindAutoStrategy; price level follows whether the ad
     * config list has entries.
     */
    public void bindStrategy(PositionConfigBean adPositionConfig) {
        trackData.setSourceLevel(1);
        trackData.setAdId(adPositionConfig.getAutoStrategyId());
        trackData.setRank(adPositionConfig.getAutoStrategyType());
        boolean hasConfig = adPositionConfig.getAdConfig() != null && adPositionConfig.getAdConfig().size() > 0;
        if (hasConfig) {
            markHasAdConfig();
        } else {
            markNoAdConfig();
        }
    }

    /**
     * Needs the MTrack flag; it first backfills a get if one is needed, so the get is always
     * reported before the show time is kept.
     */
    public void recordFirstShow(AdPool worker, String tag, String sessionId) {
        boolean b = SceneAdSdk.getConfig().isEnableMTrack();
        if (!b) {
            return;
        }

        fillMGetIfNeeded(worker);

        // Only the first call since reset stores a time; later calls just log it, and
        // getShowStartTime returns the stored value.
        if (firstShowTime == null) {
            long l = SystemClock.uptimeMillis();
            YgLog.debug(TAG, "记录广告位[" + tag + "], SessionId[" + sessionId + "]首次调用展示的时间：" + l);
            firstShowTime = l;
        } else {
            YgLog.debug(TAG, "广告位[" + tag + "], SessionId[" + sessionId + "]多次调用展示，当前时间为：" + SystemClock.uptimeMillis() + "，首次调用时间为：" + firstShowTime);
        }
    }

    /**
     * Price level 1 makes trackMGet reset price fields to -1 and empty when no cached price title
     * is found.
     */
    public void markHasAdConfig() {
        this.trackData.setPriceLevel(1);
    }


    /**
     * Sends the show that reportShowWithRetry held back; unlike the immediate path, it does not
     * clear getCalled or sessionAvailable.
     */
    public void reportDelayedShow(AdLoaderGroup group) {

        YgLog.debug(MTrackReporter.TAG, "超时失败延迟上报的情况，开始上报MShow");
        reportMShow(group);
    }

    /**
     * With price level 2, trackMGet only sets the floor price to 0 when no cached price title is
     * found.
     */
    public void markNoAdConfig() {
        this.trackData.setPriceLevel(2);
    }

    /**
     * The config id is stored even when tracking is off; with the flag on, the request time set
     * here is the start that trackMGet subtracts from its end time.
     */
    public void autoPrepare(String adConfigId) {
        if (!TextUtils.isEmpty(adConfigId)) {
            trackData.setAppId(adConfigId);
        }

        // With tracking off there is no session id, so trackMGet and both show methods keep
        // reporting nothing.
        if (!SceneAdSdk.getConfig().isEnableMTrack()) {
            YgLog.debug(MTrackReporter.TAG, "M_get/M_show 功能未启用，不调用M_prepare");
            return;
        }

        this.trackData.setRequestTime(SystemClock.uptimeMillis());
        YgLog.debug(MTrackReporter.TAG, "自动调用M_prepare");
        refreshSessionId();
        AdExposureReporter.reportPrepare(this.trackData);
    }
}
