/*
 * Keeps a fallback ad cache stocked to per-type minimum counts taken from server config. A run
 * starts at refreshAndStartFill or startFill. It turns the config into one list, success pools
 * first and then error pools, and works through it one item at a time. An item is skipped if its
 * type's cache already meets the minimum or enough loads are in flight; otherwise an ad load
 * starts, and its callback continues with the rest of the list. When the list runs out, the
 * recorded types are checked again, and any shortfall schedules another run after 30 seconds, up
 * to maxRetryCount tries in a row.
 */
package unnamed;

import android.app.Application;

import com.talratra.guang.adcore.ad.data.BottomAdPoolConfig;
import com.talratra.guang.adcore.ad.data.HighEcpmPositionConfigBean;
import com.talratra.guang.adcore.ad.data.PositionConfigBean;

import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

/**
 * 兜底广告池管理器，负责管理兜底广告池的缓存和加载策略。
 * <p>
 * 该类采用单例模式，提供以下功能：
 * <ul>
 *   <li>根据高 eCPM 配置记录兜底池的广告类型并计算最大重试次数</li>
 *   <li>维护各广告类型正在加载的个数，支持读写锁并发控制</li>
 *   <li>当缓存不足时自动发起广告加载请求</li>
 *   <li>当任意广告池缓存不足时，延时 30 秒后重试加载</li>
 *   <li>当所有广告池均达到缓存阈值时，重置重试计数器</li>
 *   <li>提供延时启动加载、获取缓存个数等辅助方法</li>
 * </ul>
 * </p>
 */
public class BottomAdPoolManager {

    /**
     * 兜底广告池延时重试填充的间隔，单位：毫秒
     */
    private static final int retryDelayMillis = 30 * 1000;

    /**
     * 计算最大重试次数时，在最小缓存个数上增加的偏移量，单位：个
     */
    private static final int baseCacheOffset = 2;

    /**
     * 日志标签
     */
    private static final String logTag = "ygsdk_AD_LOAD_BOTTOM_AD_POOL";

    public static final int fillStrategyType = 2;

    /**
     * 单例实例
     */
    private static final BottomAdPoolManager INSTANCE = new BottomAdPoolManager();

    /**
     * 兜底广告池配置信息，包含兜底广告池组列表
     */
    private BottomAdPoolConfig bottomAdPoolConfig;

    /**
     * 兜底广告是否正在延时填充，避免兜底广告预加载重复触发
     */
    private boolean delayFillPending = false;

    /**
     * 连续延时填充兜底广告池的次数
     */
    private final AtomicInteger consecutiveDelayCount = new AtomicInteger(0);

    /**
     * 计数并发读写锁，保证对 cachedAdCounts 的线程安全访问
     */
    private final ReadWriteLock cacheCountLock = new ReentrantReadWriteLock();

    /**
     * 服务器下发的兜底池（成功配置）中的广告类型集合
     */
    private final Set<Integer> poolPositionTypes = new HashSet<>();

    /**
     * 最大允许的连续延时加载兜底广告池的次数，默认为 2，
     * 取各广告类型最小缓存个数 + 2 中的最大值
     */
    private int maxRetryCount = 2;

    /**
     * 各广告类型当前正在加载中的兜底广告个数，键为广告类型，值为加载中的个数
     */
    private final Map<String, Integer> cachedAdCounts = new HashMap<>();

    /**
     * 兜底广告缓存池是否正在加载中
     */
    private final AtomicBoolean poolLoading = new AtomicBoolean(false);

    /**
     * 私有构造函数，防止外部实例化
     */
    private BottomAdPoolManager() {
    }

    /**
     * 获取单例实例
     *
     * @return BottomAdPoolManager 的唯一实例
     */
    public static BottomAdPoolManager getInstance() {
        // INSTANCE is created when the class initializes, so every caller shares one config, one
        // set of counters and one lock.
        return INSTANCE;
    }

    /**
     * 刷新兜底广告池配置，若配置已过期则重新请求服务器
     * <p>
     * 调用 {@link HighEcpmPoolManager#refreshConfig(Callback2)} 进行刷新，
     * 最后回调 {@link #startFill()} 启动广告加载。
     * </p>
     */
    public void refreshAndStartFill() {
        // 如果兜底缓存池配置已过期，先重新请求最新的高 eCPM 配置，再启动兜底池填充
        boolean shouldRefresh = shouldRefreshConfig();
        if (shouldRefresh) {
            YgLog.warn(logTag, "\u515c\u5e95\u6c60\u914d\u7f6e\u5df2\u8fc7\u671f\uff0c\u91cd\u65b0\u8bf7\u6c42\u670d\u52a1\u5668\u914d\u7f6e");
            // Whether the refresh succeeds or fails, startFill still runs, so a failed refresh
            // fills using whatever config is already held.
            HighEcpmPoolManager.getInstance().refreshConfig(new Callback2<List<HighEcpmPositionConfigBean.HighEcpmPositionConfigItem>>() {
                /**
                 * 配置刷新成功回调
                 *
                 * @param result 刷新后的广告位配置列表
                 */
                @Override
                public void onSuccess(List<HighEcpmPositionConfigBean.HighEcpmPositionConfigItem> result) {
                    startFill();
                }

                /**
                 * 配置刷新失败回调
                 *
                 * @param msg 错误信息
                 */
                @Override
                public void onError(String msg) {
                    startFill();
                }
            });
        } else {
            // 开始请求兜底广告池
            startFill();
        }
    }

    /**
     * 根据高 eCPM 配置更新兜底池配置，记录广告类型并重新计算最大重试次数
     *
     * @param highEcpmPositionConfigBean 高 eCPM 广告位配置信息
     */
    public void updateConfig(HighEcpmPositionConfigBean highEcpmPositionConfigBean) {
        // A null bean leaves the previous config, the recorded types and maxRetryCount untouched.
        if (highEcpmPositionConfigBean == null) {
            return;
        }
        // The bean's success and error pool lists become the new config; recordPositionTypes then
        // rebuilds poolPositionTypes from the success list only.
        bottomAdPoolConfig = new BottomAdPoolConfig(
                highEcpmPositionConfigBean.bottomAdPoolConfigs,
                highEcpmPositionConfigBean.errorBottomAdPoolConfigs
        );
        YgLog.debug(logTag, "\u8bf7\u6c42/\u5237\u65b0 \u515c\u5e95\u6c60\u914d\u7f6e\u6210\u529f");
        recordPositionTypes(bottomAdPoolConfig);
        // 重新计算最大重试次数
        int tempMaxRetryCount = maxRetryCount;
        // The loop starts from the current maxRetryCount, so the value can only grow across
        // updates. Example: starting at 2 with minimums 1 and 5, it becomes max(3, 2) = 3, then
        // max(7, 3) = 7.
        for (Integer adType : poolPositionTypes) {
            int minCacheCount = getMinCacheCount(adType);
            //取max(配置的最小缓存数+2, 当前最大重试次数）
            tempMaxRetryCount = Math.max(minCacheCount + baseCacheOffset, tempMaxRetryCount);

        }
        this.maxRetryCount = tempMaxRetryCount;
    }


    /**
     * 检查指定广告位是否应启用兜底池功能
     *
     * @param physicalPosId 广告位的物理ID
     * @param positionResponse 广告位配置信息
     * @return 如果广告位应启用兜底池返回 true，否则返回 false
     */
    public boolean isPositionPoolEnabled(String physicalPosId, PositionConfigBean positionResponse) {
        AdFilterConfig filterConfig = AdConfigCache.getFilterConfig();
        // Any missing piece (no position config, no filter config, or a null or empty rule list)
        // enables the pool.
        if (positionResponse == null || filterConfig == null || filterConfig.filterRules == null || filterConfig.filterRules.size() == 0) {
            // 没有配置广告位过滤规则, 视为全部广告位都支持兜底池
            YgLog.warn(logTag, "\u5168\u5c40\u914d\u7f6e\u6ca1\u6709\u515c\u5e95\u6c60\u8fc7\u6ee4\u914d\u7f6e\uff0c\u9ed8\u8ba4\u5f00\u542f\u515c\u5e95\u6c60");
            return true;
        }
        // 开启时打印当前全局兜底池过滤配置
        if (SceneAdSdk.isAdStatsEnabled()) {
            // This pass over every rule only builds a log line; it does not affect the result.
            StringBuilder builder = new StringBuilder();
            builder.append("\u5f53\u524d\u5168\u5c40\u515c\u5e95\u6c60\u8fc7\u6ee4\u914d\u7f6e\u4e3a\uff1a");
            for (AdFilterConfig.FilterRule filterRule : filterConfig.filterRules) {
                builder.append("\u7c7b\u578b\u3010").append(filterRule.adPositionType).append("\u3011:");
                if (filterRule.positionIds != null) {
                    for (String positionId : filterRule.positionIds) {
                        builder.append(positionId).append(", ");
                    }
                }
                builder.append("=======");
            }
            YgLog.debug(logTag, builder.toString());
        }
        int type = positionResponse.getAdPositionType();
        // Only the first rule whose adPositionType equals this position's type decides, and later
        // rules for the same type are ignored. positionIds lists blocked ids: with ids [A, B],
        // position A returns false and C returns true, while a null or empty list means enabled.
        for (AdFilterConfig.FilterRule filterRule : filterConfig.filterRules) {
            // 只关注当前广告类型的过滤配置
            if (type == filterRule.adPositionType) {
                // 如果当前广告类型配置了广告位过滤规则，则根据广告位id进行过滤
                if (filterRule.positionIds != null && !filterRule.positionIds.isEmpty()) {
                    // positionIds 存储的是禁用的广告位列表，所以当广告位id不在列表中时才启用兜底池
                    boolean enabled = !filterRule.positionIds.contains(physicalPosId);
                    YgLog.debug(logTag, "\u68c0\u67e5\u5f53\u524d\u5e7f\u544a\u4f4d\uff1a" + physicalPosId + ", \u7c7b\u578b\uff1a" + type + ", \u662f\u5426\u542f\u7528\u515c\u5e95\u6c60: " + enabled);
                    return enabled;
                } else {
                    // 如果当前广告类型没有配置广告位过滤规则，则默认启用兜底池
                    YgLog.debug(logTag, "\u5f53\u524d\u5e7f\u544a\u7c7b\u578b\uff1a" + type + ", \u6ca1\u6709\u914d\u7f6e\u5e7f\u544a\u4f4d\u8fc7\u6ee4\u89c4\u5219\uff0c\u89c6\u4e3a\u652f\u6301\u515c\u5e95\u6c60");
                    return true;
                }
            }
        }
        // 如果当前广告类型没有配置广告位过滤规则，则默认启用兜底池
        YgLog.debug(logTag, "\u5f53\u524d\u5e7f\u544a\u7c7b\u578b\uff1a" + type + ", \u6ca1\u6709\u914d\u7f6e\u5e7f\u544a\u4f4d\u8fc7\u6ee4\u89c4\u5219\uff0c\u89c6\u4e3a\u652f\u6301\u515c\u5e95\u6c60");
        // Having no rule for this type also means enabled, so false comes only from an explicit id
        // match.
        return true;
    }

    /**
     * 开始兜底广告加载逻辑，检查缓存并按需请求广告
     */
    public void startFill() {
        //当前缓存不足配置中的个数，则发起对应兜底广告位的请求，请求回调时会继续填充，全部完成后再次进行缓存检测：checkFillCompletion()
        if (bottomAdPoolConfig == null) {
            // Nothing can be filled without config, so updateConfig or setConfig must have run
            // first.
            YgLog.warn(logTag, "\u515c\u5e95\u6c60\u5e7f\u544a\u914d\u7f6e\u83b7\u53d6\u5931\u8d25\uff0c\u65e0\u6cd5\u542f\u52a8");
            return;
        }
        // These two guards keep at most one run or one pending delayed run active. poolLoading is
        // cleared only when fillBottomPool reaches an empty list, and delayFillPending only in
        // onDelayedFillRun.
        if (isPoolLoading()) {
            YgLog.warn(logTag, "\u515c\u5e95\u6c60\u5e7f\u544a\u6b63\u5728\u8bf7\u6c42\u4e2d\uff0c\u4e0d\u9700\u8981\u91cd\u590d\u542f\u52a8");
            return;
        }
        if (isDelayFillPending()) {
            YgLog.warn(logTag, "\u515c\u5e95\u6c60\u5e7f\u544a\u6b63\u5728\u5ef6\u65f6\u91cd\u8bd5\u7b49\u5f85\u4e2d\uff0c\u4e0d\u9700\u8981\u91cd\u590d\u542f\u52a8");
            return;
        }
        // A fresh list is built on each run because the run removes items from it as it goes.
        List<BottomAdPoolConfig.BottomAdPoolConfigItem> bottomAdPoolConfigItems = mergePositionItems(bottomAdPoolConfig);
        if (!bottomAdPoolConfigItems.isEmpty()) {
            fillBottomPool(bottomAdPoolConfigItems);
        } else {
            YgLog.warn(logTag, "\u672a\u542f\u7528\u515c\u5e95\u6c60\u529f\u80fd\uff0c\u914d\u7f6e\u515c\u5e95\u6c60\u5217\u8868\u4e3a\u7a7a");
        }
    }

    /**
     * 延时执行兜底广告池加载任务
     */
    private void onDelayedFillRun() {
        // The flag must be cleared first; otherwise startFill would see the pending delay and
        // return without filling.
        delayFillPending = false;
        YgLog.debug(logTag, "\u5ef6\u65f6\u4efb\u52a1\u5f00\u59cb\u5de5\u4f5c\uff0c\u5f00\u59cb\u626b\u63cf\u515c\u5e95\u6c60");
        // The retry goes through refreshAndStartFill, so an expired config is refreshed before
        // filling again.
        refreshAndStartFill();
    }

    /**
     * 查询兜底广告池是否正在等待延时填充
     *
     * @return 当兜底广告池延时加载任务尚未执行时返回 true，否则返回 false
     */
    private boolean isDelayFillPending() {
        return delayFillPending;
    }

    /**
     * 设置服务端返回的兜底广告池配置信息
     *
     * @param bottomAdPoolConfig 后端下发的兜底广告池配置对象，包含池子列表
     */
    public void setConfig(BottomAdPoolConfig bottomAdPoolConfig) {
        // Unlike updateConfig, this does not recompute maxRetryCount, which keeps the value from
        // earlier updates or the default of 2.
        if (bottomAdPoolConfig == null) {
            return;
        }
        this.bottomAdPoolConfig = bottomAdPoolConfig;
        YgLog.debug(logTag, "\u8bf7\u6c42\u515c\u5e95\u6c60\u914d\u7f6e\u6210\u529f");
        recordPositionTypes(bottomAdPoolConfig);
    }

    /**
     * 查询兜底广告池是否正在加载中
     *
     * @return 当前兜底广告池的加载状态，true 表示正在加载，false 表示未加载
     */
    private boolean isPoolLoading() {
        return poolLoading.get();
    }

    /**
     * Returns a new LinkedList rather than the config's own lists, so removals during a run leave
     * the config intact. Null or empty lists are skipped; if both are, startFill gets an empty
     * list and does nothing.
     */
    private List<BottomAdPoolConfig.BottomAdPoolConfigItem> mergePositionItems(BottomAdPoolConfig pos) {
        // 次序执行，成功池子在前，失败池子在后
        List<BottomAdPoolConfig.BottomAdPoolConfigItem> ads = new LinkedList<>();
        List<BottomAdPoolConfig.SuccessPositionConfigItem> poolConfigs = pos.poolConfigs;
        if (poolConfigs != null && !poolConfigs.isEmpty()) {
            ads.addAll(poolConfigs);
        }
        List<BottomAdPoolConfig.ErrorPositionConfigItem> errorPoolConfigs = pos.errorPoolConfigs;
        if (errorPoolConfigs != null && !errorPoolConfigs.isEmpty()) {
            ads.addAll(errorPoolConfigs);
        }
        return ads;
    }

    /**
     * 执行兜底广告池的延时重试逻辑
     */
    private void retryDelayedFill() {
        // 增加连续延时填充兜底池的次数
        int currentCount = consecutiveDelayCount.incrementAndGet();
        // The count is incremented before the check. With maxRetryCount 3, the first two
        // shortfalls each schedule a retry and the third stops and resets to 0, so only a later
        // external startFill begins a new streak.
        if (currentCount >= maxRetryCount) {
            // 如果达到最大重试次数，则暂停延时填充，并重置计数
            YgLog.warn(logTag, "\u8fde\u7eed\u5ef6\u65f6\u586b\u5145\u515c\u5e95\u6c60\u6b21\u6570\u8fbe\u5230\u4e0a\u9650\uff1a" + maxRetryCount + "\uff0c\u6682\u505c\u5ef6\u65f6\u586b\u5145\uff0c\u5e76\u91cd\u7f6e\u8ba1\u6570");
            consecutiveDelayCount.set(0);
        } else {
            // 如果未达到最大重试次数，则继续延时填充
            long delay = retryDelayMillis;
            scheduleDelayedFill(delay);
            YgLog.debug(logTag, "\u515c\u5e95\u6c60\u5e7f\u544a\u7f13\u5b58\u6570\u636e\u4e0d\u6ee1\u8db3\u914d\u7f6e\uff0c\u5ef6\u65f6" + delay / 1000L + "S\u518d\u6b21\u91cd\u8bd5\uff0c\u5f53\u524d\u91cd\u8bd5\u6b21\u6570\u4e3a\uff1a" + currentCount + ", \u6700\u5927\u91cd\u8bd5\u6b21\u6570\u4e3a\uff1a" + maxRetryCount);
        }
    }

    /**
     * 从列表中取出第一个配置并发起兜底广告加载，剩余配置在回调中继续处理
     *
     * @param list 兜底广告池配置列表，消耗性列表
     */
    private void fillFirstItem(List<BottomAdPoolConfig.BottomAdPoolConfigItem> list) {
        // The list is not empty here, because fillBottomPool handles the null or empty case before
        // calling this.
        BottomAdPoolConfig.BottomAdPoolConfigItem item = list.get(0);
        int adPositionType = item.getAdPositionType();
        String adPoolId = item.getAdPoolId();
        YgLog.debug(logTag, "\u68c0\u67e5\u662f\u5426\u5f00\u59cb\u515c\u5e95\u6c60\u5e7f\u544a\uff1a" + adPoolId + ", \u7c7b\u578b\uff1a" + adPositionType);
        // The type as a string is the key both in cachedAdCounts and in AdCacheManager's cache
        // count.
        String poolKey = String.valueOf(adPositionType);
        boolean needFill = needsFill(adPositionType);
        //需要填充且正在加载的个数未达到最小缓存个数时才发起请求
        if (!needFill || hasEnoughCache(poolKey, adPositionType)) {
            // Two skip cases share this branch: the cache already meets the minimum, or it doesn't
            // but in-flight loads already reach it. Example: with minimum 3 and cache 1, in-flight
            // 3 skips, while in-flight 2 proceeds and raises it to 3.
            String msg = needFill ? "\u6b63\u5728\u586b\u5145\u4e2d" : "\u7f13\u5b58\u6c60\u5df2\u6ee1\u8db3\u4e2a\u6570";
            YgLog.info(logTag, "\u5f53\u524d\u5e7f\u544a\u7ec4\u5728\u515c\u5e95" + msg + "\uff0c\u4e0d\u9700\u8981\u7ee7\u7eed\u586b\u5145\uff0c\u7269\u7406\u5e7f\u544a\u4f4d\uff1a" + adPoolId + "\uff0c\u5e7f\u544a\u7c7b\u578b\uff1a" + adPositionType);
            // Skipping removes the item and moves straight on to the rest of the list without
            // starting a load.
            list.remove(item);
            fillBottomPool(list);
            return;
        }
        //记录一个正在加载的广告
        incrementCachedCount(poolKey);
        AdRequest2 adRequest = new AdRequest2(adPoolId);
        Application application = SceneAdSdk.getApplication();
        AdConfig2 adConfig = new AdConfig2();
        // Both outcomes undo the in-flight increment and continue with the same list, so the run
        // moves to the next item only when the current load reports back.
        AdLoadListener adLoadListener = new AdLoadListener() {
            @Override
            public void onAdFailed(String errorMsg) {
                super.onAdFailed(errorMsg);
                decrementCachedCount(poolKey);
                YgLog.info(logTag, "\u515c\u5e95\u5e7f\u544a\u52a0\u8f7d\u5931\u8d25\uff0c\u7269\u7406\u5e7f\u544a\u4f4d\uff1a" + adPoolId + "\uff0c\u5e7f\u544a\u7c7b\u578b\uff1a" + adPositionType);
                fillBottomPool(list);
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                decrementCachedCount(poolKey);
                YgLog.info(logTag, "\u515c\u5e95\u5e7f\u544a\u52a0\u8f7d\u6210\u529f\uff0c\u7269\u7406\u5e7f\u544a\u4f4d\uff1a" + adPoolId + "\uff0c\u5e7f\u544a\u7c7b\u578b\uff1a" + adPositionType);
                fillBottomPool(list);
            }
        };
        // The item, wrapped in AdItemWrapper, is handed to the AdPool as its position config.
        AdPool adWorker = new AdPool(application, adRequest, adConfig, adLoadListener);
        AdItemWrapper adItemWrapper = new AdItemWrapper(item);
        adWorker.setPositionResponse(adItemWrapper);
        // Removing the item here means the callback's fillBottomPool call starts from the next
        // config.
        list.remove(item);
        YgLog.info(logTag, "\u5f00\u59cb\u586b\u5145\u515c\u5e95\u5e7f\u544a\uff0c\u7269\u7406\u5e7f\u544a\u4f4d\uff1a" + adPoolId + "\uff0c\u5e7f\u544a\u7c7b\u578b\uff1a" + adPositionType);
    }

    /**
     * 延时执行兜底广告池加载任务
     *
     * @param delayMillis 距离下次执行兜底广告池加载任务需要延时的毫秒数
     */
    private void scheduleDelayedFill(long delayMillis) {
        // The flag is set before posting, so any startFill during the wait returns early until
        // onDelayedFillRun clears it.
        delayFillPending = true;
        ThreadUtils3.postMainDelayed(this::onDelayedFillRun, delayMillis);
        YgLog.debug(logTag, "\u5ef6\u65f6\u586b\u5145\u515c\u5e95\u6c60\u4efb\u52a1\u5df2\u6dfb\u52a0\uff0c\u5ef6\u65f6\uff1a" + delayMillis / 1000L + "\u79d2");
    }

    /**
     * 启动兜底广告填充流程
     *
     * @param list 兜底广告池配置列表，消耗性列表
     */
    private void fillBottomPool(List<BottomAdPoolConfig.BottomAdPoolConfigItem> list) {
        if (list == null || list.isEmpty()) {
            // A null or empty list ends the run. The loading flag drops before
            // checkFillCompletion, so a retry it schedules can start a fresh run.
            poolLoading.set(false);
            //兜底任务完成
            YgLog.debug(logTag, "\u515c\u5e95\u6c60\u52a0\u8f7d\u5b8c\u6210");
            checkFillCompletion();
            return;
        }
        // 设置缓存池加载状态
        poolLoading.set(true);
        // 填充兜底广告
        fillFirstItem(list);
    }

    /**
     * 检查所有广告池的缓存个数是否达标，未达标则触发延时重试
     * <p>
     * 当缓存不足时进入延时重试，
     * 当缓存达标时重置重试计数器
     * </p>
     */
    private void checkFillCompletion() {
        YgLog.debug(logTag, "\u5f00\u59cb\u68c0\u67e5\u515c\u5e95\u6c60\u7f13\u5b58\u4e2a\u6570\u662f\u5426\u8fbe\u6807");
        // Only types recorded from the success pools are checked, so a type found only in error
        // pools never triggers a retry. The loop does not break, so every type's counts get
        // logged.
        boolean insufficientPool = false;
        for (Integer adPositionType : poolPositionTypes) {
            if (needsFill(adPositionType)) {
                insufficientPool = true;
            }
        }
        // Any single short type starts a delayed retry; only a fully stocked set resets the streak
        // counter.
        if (insufficientPool) {
            retryDelayedFill();
        } else {
            YgLog.info(logTag, "\u515c\u5e95\u6c60\u5e7f\u544a\u586b\u5145\u5b8c\u6210, \u5e76\u91cd\u7f6e\u8ba1\u6570");
            // 如果所有池子都满足条件，则重置计数器
            consecutiveDelayCount.set(0);
        }
    }

    /**
     * 判断指定广告类型的缓存个数是否低于配置的最小缓存个数
     *
     * @param adPositionType 广告类型
     * @return 需要填充时返回 true
     */
    private boolean needsFill(int adPositionType) {
        // Compares the ad cache count, not the in-flight count. Example: cache 2 with minimum 3
        // needs a fill, and cache 3 does not.
        int currentCount = getCachedCount(adPositionType);
        int minCacheCount = getMinCacheCount(adPositionType);
        boolean needsFill = currentCount < minCacheCount;
        YgLog.debug(logTag, "\u515c\u5e95\u6c60\u7f13\u5b58\uff0c\u7c7b\u578b\u3010" + adPositionType + "\u3011\u7684\u7f13\u5b58\u4e2a\u6570\uff1a" + currentCount + "\uff0c\u914d\u7f6e\u7684\u6700\u5c0f\u7f13\u5b58\u4e2a\u6570\u4e3a\uff1a" + minCacheCount + "\uff0c\u662f\u5426\u9700\u8981\u586b\u5145\uff1a" + needsFill);
        return needsFill;
    }

    /**
     * 获取指定广告类型对应的最小缓存个数配置
     *
     * @param adType 广告类型，用于匹配对应的缓存配置
     * @return 该广告类型对应的最小缓存个数，未找到对应配置时返回 0
     */
    private int getMinCacheCount(int adType) {
        // Success pools are searched first and the first matching type wins, so a type listed in
        // both takes its success minimum.
        if (bottomAdPoolConfig != null
                && bottomAdPoolConfig.poolConfigs != null) {
            for (BottomAdPoolConfig.SuccessPositionConfigItem bottomAdPoolGroup : bottomAdPoolConfig.poolConfigs) {
                if (adType == bottomAdPoolGroup.getAdPositionType()) {
                    int minCacheNum = bottomAdPoolGroup.minCacheAdCount;
                    YgLog.debug(logTag, "\u5e7f\u544a\u7c7b\u578b[" + adType + "]\u914d\u7f6e\u7684\u6700\u5c0f\u515c\u5e95\u7f13\u5b58\u4e2a\u6570\u4e3a\uff1a" + minCacheNum);
                    return minCacheNum;
                }
            }
        }
        // 在错误配置池中查找匹配的广告类型
        if (bottomAdPoolConfig != null && bottomAdPoolConfig.errorPoolConfigs != null) {
            // A type found only in error pools, or in neither, yields 0, which makes needsFill
            // false for any cache count of zero or more.
            for (BottomAdPoolConfig.ErrorPositionConfigItem errorGroup : bottomAdPoolConfig.errorPoolConfigs) {
                if (adType == errorGroup.getAdPositionType()) {
                    YgLog.warn(logTag, "\u515c\u5e95\u6c60[" + errorGroup.getAdPoolId() + "]\u914d\u7f6e\u5f02\u5e38: " + errorGroup.errorMsg + ", \u8fd4\u56de\u4e2a\u65700\uff0c\u4e0d\u89e6\u53d1\u8be5\u515c\u5e95\u5e7f\u544a\u4f4d");
                    return 0; // 错误类型，返回0
                }
            }
        }
        // 如果没有配置最小兜底缓存个数，则返回0
        YgLog.debug(logTag, "\u5e7f\u544a\u7c7b\u578b[" + adType + "]\u6ca1\u6709\u914d\u7f6e\u6700\u5c0f\u515c\u5e95\u7f13\u5b58\u4e2a\u6570, \u8fd4\u56de\u4e2a\u65700\uff0c\u4e0d\u89e6\u53d1\u8be5\u515c\u5e95\u5e7f\u544a\u4f4d");
        return 0;
    }

    /**
     * 获取指定广告类型当前缓存的广告个数
     *
     * @param adPositionType 广告类型
     * @return 该广告类型当前缓存的广告个数
     */
    private int getCachedCount(int adPositionType) {
        return AdCacheManager.getInstance().getCacheCount(String.valueOf(adPositionType), false);
    }

    /**
     * 检查指定广告类型正在加载中的个数是否已达到配置的最小缓存个数
     *
     * @param poolKey        广告类型的键
     * @param adPositionType 广告类型
     * @return 如果正在加载的个数大于等于最小缓存个数，返回 true，否则返回 false
     */
    private boolean hasEnoughCache(String poolKey, int adPositionType) {
        try {
            // A missing key counts as 0, so a type with no load yet compares 0 against its
            // minimum.
            cacheCountLock.readLock().lock();
            Integer currentCount = cachedAdCounts.get(poolKey);
            return (currentCount != null ? currentCount : 0) >= getMinCacheCount(adPositionType);
        } finally {
            cacheCountLock.readLock().unlock();
        }
    }

    /**
     * 递增指定广告类型正在加载中的个数
     *
     * @param poolKey 广告类型的键
     */
    private void incrementCachedCount(String poolKey) {
        // 获取写锁以保证线程安全的更新操作
        cacheCountLock.writeLock().lock();
        // A missing key starts at 1. The write lock keeps this read-modify-write from interleaving
        // with decrements or with hasEnoughCache reads.
        try {
            // 获取当前计数，可能不存在
            Integer currentCount = cachedAdCounts.get(poolKey);
            // 若当前计数为 null，设为 1；否则递增 1
            if (currentCount == null) {
                currentCount = 1;
            } else {
                currentCount++;
            }
            // 将更新后的计数存入缓存
            cachedAdCounts.put(poolKey, currentCount);
        } finally {
            // 释放写锁，确保无论成功或失败都能释放
            cacheCountLock.writeLock().unlock();
        }
    }

    /**
     * 递减指定广告类型正在加载中的个数
     *
     * @param poolKey 广告类型的键
     */
    private void decrementCachedCount(String poolKey) {
        cacheCountLock.writeLock().lock();
        try {
            Integer currentCount = cachedAdCounts.get(poolKey);
            // 使用 max 函数确保计数不会为负数
            int newCount = Math.max(0, currentCount - 1);
            cachedAdCounts.put(poolKey, newCount);
        } finally {
            cacheCountLock.writeLock().unlock();
        }
    }

    /**
     * 检查配置是否已过期
     *
     * @return 是否已过期
     */
    private boolean shouldRefreshConfig() {
        // Expiry is decided by HighEcpmPoolManager from the cached high-eCPM config held in
        // AdConfigCache.
        HighEcpmPositionConfigBean config = AdConfigCache.getHighEcpmPositionConfig();
        return HighEcpmPoolManager.getInstance().isConfigExpired(config);
    }

    /**
     * 记录兜底广告池（成功配置）中的广告类型
     *
     * @param bottomAdPoolConfig 兜底广告池配置
     */
    private void recordPositionTypes(BottomAdPoolConfig bottomAdPoolConfig) {
        List<BottomAdPoolConfig.SuccessPositionConfigItem> bottomAdPoolConfigItems = bottomAdPoolConfig.poolConfigs;
        // The set is cleared first, so types dropped from the new config are no longer checked by
        // checkFillCompletion. A null success list leaves the set empty.
        poolPositionTypes.clear();
        if (bottomAdPoolConfigItems != null) {
            // Because the types go into a set, a type repeated across several pools is recorded
            // once.
            for (PositionConfigBean bottomAdPoolConfigItem : bottomAdPoolConfigItems) {
                int adPositionType = bottomAdPoolConfigItem.getAdPositionType();
                poolPositionTypes.add(adPositionType);
                YgLog.debug(logTag, "\u89e3\u6790\u5f97\u4e0b\u53d1\u515c\u5e95\u6c60\uff0c\u5e7f\u544a\u7c7b\u578b\u4e3a\uff1a" + adPositionType);
            }
        }
    }

}
