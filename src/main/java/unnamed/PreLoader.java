/*
 * Preloads ads from a server preload config, fetched once by startPreLoad and handled in
 * handlePreLoadBean. handlePreLoadBean starts the first batch of position loads, and each load's
 * listener pulls the next queued position when it ends. Repeat work is skipped by checking the
 * cache pool and a lock-guarded set of in-flight keys. preLoadStratifyGroup uses that same set
 * when it refills one group's pool. When auto-fill is on and no position load is left in flight,
 * the high-eCPM pool fill starts; it and the fallback pool fill each start at most once, guarded
 * by their own flags.
 */
package unnamed;

import android.app.Application;
import android.text.TextUtils;

import com.talratra.guang.adcore.ad.data.PositionConfigBean;
import com.talratra.guang.adcore.ad.data.PreLoadBean;
import com.talratra.guang.adcore.ad.loader.AdLoader;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

/**
 * 预加载： 广告物理位
 *
 */
public class PreLoader {
    /**
     * Read by preLoad to decide whether a preload goes on to fill the high-eCPM pool; volatile so
     * a value set on one thread is seen by preLoad on another.
     */
    private volatile boolean autoPreload = true;

    private static final String PRE_LOAD_TAG = "ygsdk_AD_LOAD_PRE_LOAD";

    /**
     * Holds in-flight keys from two paths in one set: a position's vAdPosId or adPosId from
     * loadPreLoadItem, and a group's poolKey from preLoadStratifyGroup. Equal keys from either
     * path block each other. HashSet is not thread-safe, so every access goes through lock.
     */
    private final Set<String> loadingKeys = new HashSet<>();

    // 当前正在加载的预加载广告组
    private final List<PreLoadBean.AdConfigBean> loadingPositions = new CopyOnWriteArrayList<>();

    /**
     * The read lock guards isLoading and the write lock guards addLoading and removeLoading; the
     * check and the later add are separate lock sections, not one atomic step.
     */
    private final ReadWriteLock lock = new ReentrantReadWriteLock();

    //自动填充高价池子广告是否已经开始
    private final AtomicBoolean highPriceFilling = new AtomicBoolean(false);

    //预加载广告组是否已经开始
    private final AtomicBoolean preLoadStarted = new AtomicBoolean(false);

    //自动填充兜底池子广告是否已经开始
    private final AtomicBoolean fallbackFilling = new AtomicBoolean(false);

    /**
     * Stays 3 until a server config arrives; the same value is what startFillHighPricePool hands
     * to the high-eCPM pool.
     */
    private int concurrentRequestCount = 3;

    public static PreLoader getInstance() {
        return InstanceHolder.getInstance();
    }

    private void addLoading(String loadingKey) {
        lock.writeLock().lock();
        try {
            loadingKeys.add(loadingKey);
        } finally {
            lock.writeLock().unlock();
        }
    }

    /**
     * Only the first batch starts here; each later load is pulled by a finishing listener through
     * loadNextInQueue, which keeps roughly concurrentRequestCount position loads running.
     */
    private void handlePreLoadBean(PreLoadBean preLoadBean, boolean isAutoFillHighPricePool) {
        if (!SceneAdSdk.isSdkReady()) {
            YgLog.warn(null, "请先初始化再调用 AdPreLoader.preLoadAd");
            return;
        }
        // The server value replaces the default of 3 and also sets the concurrency later passed to
        // the high-price pool. A value of 0 or below starts no loads.
        concurrentRequestCount = preLoadBean.adLoadQueueSize;
        YgLog.info(PRE_LOAD_TAG, "下发的预加载广告允许同时请求数量，" + concurrentRequestCount);
        List<PreLoadBean.AdConfigBean> positionList = preLoadBean.positionList;
        YgLog.info(PRE_LOAD_TAG, "预加载下发的物理广告位 " + positionList.toString());
        // With no positions there is nothing to wait for, so the high-price check runs at once.
        if (positionList.isEmpty()) {
            YgLog.info(PRE_LOAD_TAG, "预加载下发的物理广告位为空");
            fillHighPriceIfReady(isAutoFillHighPricePool);
            return;
        }
        // Example: a count of 3 with 2 positions gives 2 iterations. A count of 0 gives none, and
        // fillHighPriceIfReady then sees loadingPositions empty.
        int concurrent = Math.min(concurrentRequestCount, positionList.size());
        for (int i = 0; i < concurrent; i++) {
            // loadPreLoadItem removes skipped entries and recurses to the next head, so one
            // iteration can drain several entries and empty the list before the loop ends.
            if (positionList.isEmpty()) {
                break;
            }
            loadPreLoadItem(positionList, positionList.get(0), isAutoFillHighPricePool);
        }
        // If any load started, loadingPositions is non-empty here, so the fill waits for the last
        // listener to call checkHighPriceFill.
        fillHighPriceIfReady(isAutoFillHighPricePool);
    }

    private boolean isLoading(String loadingKey) {
        try {
            lock.readLock().lock();
            return loadingKeys.contains(loadingKey);
        } finally {
            lock.readLock().unlock();
        }
    }

    /**
     * Called after a skip and from each finished load, so each finished load is replaced by at
     * most one new load.
     */
    private void loadNextAd(final List<PreLoadBean.AdConfigBean> positionList, boolean isAutoFillHighPricePool) {
        if (!positionList.isEmpty()) {
            loadPreLoadItem(positionList, positionList.get(0), isAutoFillHighPricePool);
        }
    }

    /**
     * There are three cases. With auto-fill on and nothing loading, the fill starts. With
     * auto-fill off, it only logs, leaving the start to preLoadHighEcpmPool or fillHighPricePool.
     * With auto-fill on and loads pending, it waits for a later call.
     */
    private void fillHighPriceIfReady(boolean isAutoFillHighPricePool) {
        if (isAutoFillHighPricePool && loadingPositions.isEmpty()) {
            startFillHighPricePool();
        } else if (!isAutoFillHighPricePool) {
            YgLog.debug(PRE_LOAD_TAG, "分离预加载广告和高价池广告的调用时机，请之后手动调用高价池广告预加载");
        } else {
            YgLog.debug(PRE_LOAD_TAG, "等待预加载广告还没处理完，再开始高价池广告");
        }
    }

    private void startFillHighPricePool() {
        // compareAndSet lets only the first caller start the fill; nothing shown resets
        // highPriceFilling, so later calls on this instance do nothing.
        if (highPriceFilling.compareAndSet(false, true)) {
            YgLog.info(PRE_LOAD_TAG, "开始填充高价值广告池");
            HighEcpmPoolManager.getInstance().startFill(concurrentRequestCount);
        }
    }

    private void removeLoading(String loadingKey) {
        lock.writeLock().lock();
        try {
            loadingKeys.remove(loadingKey);
        } finally {
            lock.writeLock().unlock();
        }
    }

    /**
     * Cached or in-flight entries are dropped from the queue and the next head is tried instead,
     * so one call can remove several entries but starts at most one load.
     */
    private void loadPreLoadItem(List<PreLoadBean.AdConfigBean> positionList, PreLoadBean.AdConfigBean adConfigBean, boolean isAutoFillHighPricePool) {
        String adPosId = adConfigBean.adPosId;
        String vAdPosId = adConfigBean.vAdPosId;
        // The key is vAdPosId when it is non-empty, else adPosId; for example, adPosId "a" with an
        // empty vAdPosId gives key "a".
        String key = TextUtils.isEmpty(vAdPosId) ? adPosId : vAdPosId;
        if (AdCacheManager.getCachePool().containsCache(key)) {
            YgLog.info(PRE_LOAD_TAG, "当前广告组在缓存池已有，忽略重复调用，物理广告位：" + adPosId + "，虚拟广告位：" + vAdPosId);
            positionList.remove(adConfigBean);
            loadNextAd(positionList, isAutoFillHighPricePool);
        } else if (isLoading(key)) {
            YgLog.info(PRE_LOAD_TAG, "当前广告组正在预加载缓存中，忽略重复调用，物理广告位：" + adPosId + "，虚拟广告位：" + vAdPosId);
            positionList.remove(adConfigBean);
            loadNextAd(positionList, isAutoFillHighPricePool);
        } else {
            // The key is marked before the pool is built, so a repeat of the same key is skipped
            // by isLoading.
            addLoading(key);
            AdRequest2 adRequest2 = new AdRequest2(adPosId);
            Application application = SceneAdSdk.getApplication();
            AdConfig2 adConfig2 = new AdConfig2();
            AdPool adPool = new AdPool(application, adRequest2, adConfig2, new AdLoadListener() {

                // Failure and success run the same bookkeeping, so a failed position is not
                // retried but still frees its slot for the next queued one.
                @Override
                public void onAdFailed(String errorMsg) {
                    super.onAdFailed(errorMsg);
                    removeLoading(key);
                    loadingPositions.remove(adConfigBean);
                    YgLog.info(PRE_LOAD_TAG, "预加载结束，物理广告位：" + adPosId + "，虚拟广告位：" + vAdPosId);
                    YgLog.info(PRE_LOAD_TAG, "正在加载的广告位，数量：" + loadingPositions.size() + "，列表" + loadingPositions.toString());
                    loadNextInQueue(PreLoader.this, positionList, isAutoFillHighPricePool);
                    checkHighPriceFill(PreLoader.this, isAutoFillHighPricePool);
                }

                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    removeLoading(key);
                    loadingPositions.remove(adConfigBean);
                    YgLog.info(PRE_LOAD_TAG, "预加载结束，物理广告位：" + adPosId + "，虚拟广告位：" + vAdPosId);
                    YgLog.info(PRE_LOAD_TAG, "正在加载的广告位，数量：" + loadingPositions.size() + "，列表" + loadingPositions.toString());
                    loadNextInQueue(PreLoader.this, positionList, isAutoFillHighPricePool);
                    checkHighPriceFill(PreLoader.this, isAutoFillHighPricePool);
                }
            });
            // A position with a vAdPosId loads through loadHighEcpm; one with only an adPosId uses
            // loadWithFlags.
            if (!TextUtils.isEmpty(vAdPosId)) {
                adPool.loadHighEcpm();
            } else {
                adPool.loadWithFlags();
            }
            // The entry moves from the queue to loadingPositions, whose emptiness
            // fillHighPriceIfReady checks.
            positionList.remove(adConfigBean);
            loadingPositions.add(adConfigBean);
            YgLog.info(PRE_LOAD_TAG, "开始预加载，物理广告位：" + adPosId + "，虚拟广告位：" + vAdPosId);
            YgLog.info(PRE_LOAD_TAG, "正在加载的广告位，数量：" + loadingPositions.size() + "，列表" + loadingPositions.toString());
        }
    }

    /**
     * 预加载：填充缓存池
     *
     * @param adLoaderStratifyGroup 广告组
     * @param shouldCheckCache 是否按广告位缓存规则判断（非强制填充）
     */
    public void preLoadStratifyGroup(AdLoaderGroup adLoaderStratifyGroup, boolean shouldCheckCache) {
        // A null group is ignored; otherwise the group is refilled on a recreated pool, guarded by
        // the group's poolKey in the shared in-flight set.
        if (adLoaderStratifyGroup == null) {
            YgLog.warn(PRE_LOAD_TAG, "adLoaderStratifyGroup 参数为空，后续重新预加载逻辑自动跳过");
            return;
        }
        String sceneId = adLoaderStratifyGroup.getSceneId();
        String poolKey = adLoaderStratifyGroup.poolKey;
        // 包含了缓存池控制逻辑
        if (shouldCheckCache) {
            // With cache checking, the scene's position config decides. No config lets the fill go
            // on. Cache-empty auto push turned off stops it. Turned on, the fill goes on only when
            // isChainValid returns true.
            YgLog.info(PRE_LOAD_TAG + "_" + poolKey, adLoaderStratifyGroup.logPrefix + "非强制自动填充缓存池");
            PositionConfigBean position = AdConfigCache.getPositionConfig(sceneId);
            if (position != null) {
                if (position.isCacheEmptyAutoPush()) {
                    YgLog.info(PRE_LOAD_TAG + "_" + poolKey, adLoaderStratifyGroup.logPrefix + "缓存池已空，设置缓存池空自动填充缓存池");
                    if (!adLoaderStratifyGroup.isChainValid()) {
                        YgLog.info(PRE_LOAD_TAG + "_" + poolKey, adLoaderStratifyGroup.logPrefix + "不执行自动填充缓存池，此AdLoaderStratifyGroup可能还有正在加载的广告没有放进去缓存池");
                        return;
                    }

                } else {
                    YgLog.info(PRE_LOAD_TAG + "_" + poolKey, adLoaderStratifyGroup.logPrefix + "缓存池已空，设置缓存池空禁止自动填充缓存池");
                    return;
                }
            } else {
                YgLog.info(PRE_LOAD_TAG + "_" + poolKey, adLoaderStratifyGroup.logPrefix + "广告位缓存规则无缓存");
            }
        } else {
            YgLog.info(PRE_LOAD_TAG + "_" + poolKey, adLoaderStratifyGroup.logPrefix + "强制自动填充缓存池");
        }
        // The key is released by either listener callback, so a later call can refill the group
        // again.
        if (this.isLoading(poolKey)) {
            YgLog.info(PRE_LOAD_TAG + "_" + poolKey, adLoaderStratifyGroup.logPrefix + "当前广告组正在缓存中，忽略重复调用");
            return;
        }
        this.addLoading(poolKey);
        YgLog.info(PRE_LOAD_TAG + "_" + poolKey, "预加载开始:" + adLoaderStratifyGroup.logPrefix + "开始自动填充缓存池");

        AdPool srcPool = adLoaderStratifyGroup.getAdPool();

        // Loads run on a pool made by AdPool.recreate from the group's pool, with its own
        // listener.
        AdPool adPool = AdPool.recreate(srcPool);
        adPool.setListener(new AdLoadListener() {

            @Override
            public void onAdFailed(String errorMsg) {
                super.onAdFailed(errorMsg);
                removeLoading(poolKey);
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                removeLoading(poolKey);
            }
        });
        // Two flags pick one of four loads. In cache-loader mode it is loadWithNoCache when
        // checking and loadWithLoadingFlag when forced; otherwise loadNoFill when checking and
        // loadRetry when forced.
        if (srcPool.isCacheLoaderMode()) {
            if (shouldCheckCache) {
                adPool.loadWithNoCache();
            } else {
                adPool.loadWithLoadingFlag();
            }
        } else {
            if (shouldCheckCache) {
                adPool.loadNoFill();
            } else {
                adPool.loadRetry();
            }
        }
    }

    /**
     * Turns true as soon as startPreLoad wins the flag, before the config arrives.
     */
    public boolean isPreLoadStarted() {
        return preLoadStarted.get();
    }

    public void preLoadGroup(AdLoaderGroup loaderGroup) {
        preLoadStratifyGroup(loaderGroup, true);
    }

    /**
     * Starts BottomAdPoolManager's fill at most once per instance; fallbackFilling is never reset
     * in this class.
     */
    public void startFillFallbackPool() {
        if (fallbackFilling.compareAndSet(false, true)) {
            YgLog.info(PRE_LOAD_TAG, "开始自动填充兜底广告池");
            BottomAdPoolManager.getInstance().startFill();
        }
    }

    /**
     * Acts only when the physical position's config exists and enables cache-not-empty auto
     * bidding; a null pool, missing config or no cached loader returns with nothing started.
     */
    public void tryCacheBidding(AdPool adPool) {
        if (adPool == null) {
            return;
        }
        String sceneId = adPool.getPhysicalPosIdValue();
        PositionConfigBean position = AdConfigCache.getPositionConfig(sceneId);
        if (position != null) {
            // 缓存比价，是否开启
            if (position.isCacheNotEmptyAutoBidding()) {
                // 缓存比价
                AdLoader targetLoader = null;
                // The share pool is asked first, with a last argument of false; only when it
                // returns null is the normal cache pool's first loader used.
                AdLoader sharePoolLoader = AdCacheManager.getSharePool().getCachedLoader(adPool.getSharedPoolKey(), adPool.getPhysicalPosIdValue(), adPool.getVAdPosIdValue(), false);
                if (sharePoolLoader != null) {
                    YgLog.debug(PRE_LOAD_TAG, "当前共享池有缓存代码位");
                    targetLoader = sharePoolLoader;
                } else {
                    YgLog.debug(PRE_LOAD_TAG, "当前共享池无缓存代码位");
                    AdLoader normalPoolLoader = AdCacheManager.getCachePool().getFirstLoader(adPool.getPositionKey());
                    if (normalPoolLoader == null) {
                        YgLog.debug(PRE_LOAD_TAG, "当前普通缓存池无缓存代码位");
                    } else {
                        YgLog.debug(PRE_LOAD_TAG, "当前普通缓存池有缓存代码位");
                        targetLoader = normalPoolLoader;
                    }
                }
                if (targetLoader == null) {
                    return;
                }
                YgLog.info(PRE_LOAD_TAG + "_" + sceneId, "缓存比价开始：" + "当前缓存池序号第一广告源，adSource=" + targetLoader.getAdSource().getSourceName() + "，positionId=" + targetLoader.getPositionId() + "，ecpm=" + targetLoader.getEcpm());
                // The bid load runs on a pool recreated from adPool and gets the chosen loader's
                // position id, source name, eCPM, info id and extra info; the log calls that eCPM
                // the minimum to fill.
                AdPool copyPool = AdPool.recreate(adPool);
                CacheBidParams adCacheSource = new CacheBidParams();
                adCacheSource.setPositionId(targetLoader.getPositionId());
                adCacheSource.setAdSource(targetLoader.getAdSource().getSourceName());
                adCacheSource.setEcpm(targetLoader.getEcpm());
                adCacheSource.setInfoId(targetLoader.getLoaderInfo().getInfoId());
                adCacheSource.setExtraInfo(targetLoader.getExtraInfo());
                YgLog.debug(PRE_LOAD_TAG, "开始执行缓存比价，填充的最低Ecpm为：" + targetLoader.getEcpm());
                copyPool.startBidLoad(adCacheSource);
            } else {
                YgLog.debug(PRE_LOAD_TAG, "物理位未开启缓存比价");
            }
        }
    }

    public boolean isHighPriceFilling() {
        return highPriceFilling.get();
    }

    /**
     * Uses the current autoPreload flag, which is true unless setAutoPreload(false) was called.
     */
    public void preLoad() {
        startPreLoad(autoPreload);
    }

    /** Whether a preload goes on to fill the high-eCPM pool by itself. */
    public void setAutoPreload(boolean autoPreload) {
        this.autoPreload = autoPreload;
    }

    /** Fills the high-eCPM pool now, for apps that start it apart from the preload. */
    public void preLoadHighEcpmPool() {
        startFillHighPricePool();
    }

    /**
     * 开始预加载， 向服务端请求预加载配置
     * 填充缓存池
     *
     * @param isAutoFillHighPricePool 预加载处理完后是否自动开始填充高价池
     */
    public void startPreLoad(final boolean isAutoFillHighPricePool) {
        // Only the first caller fetches. On error the flag is cleared so a later call can fetch
        // again. After success it stays set, even when handlePreLoadBean returns early because the
        // SDK is not ready.
        if (preLoadStarted.compareAndSet(false, true)) {
            RequestQueue2.ensureStarted();
            AdConfigController.getInstance(SceneAdSdk.getApplication()).fetchPreLoadConfig(new Callback2<PreLoadBean>() {

                @Override
                public void onSuccess(PreLoadBean preLoadBean) {
                    handlePreLoad(PreLoader.this, preLoadBean, isAutoFillHighPricePool);
                }

                @Override
                public void onError(String errorMsg) {
                    preLoadStarted.set(false);
                }
            });
        } else {
            YgLog.warn(PRE_LOAD_TAG, "已启动过预加载，请不要重复调用");
        }
    }

    /**
     * These static bridges let the anonymous listeners and the fetch callback reach private
     * members.
     */
    public static void checkHighPriceFill(PreLoader preLoader, boolean isAutoFillHighPricePool) {
        preLoader.fillHighPriceIfReady(isAutoFillHighPricePool);
    }

    /**
     * Returns the live list itself, so callers see and can change the in-flight positions.
     */
    public static List getLoadingPositions(PreLoader preLoader) {
        return preLoader.loadingPositions;
    }

    public static void removeLoadingStatic(PreLoader preLoader, String loadingKey) {
        preLoader.removeLoading(loadingKey);
    }

    public static void loadNextInQueue(PreLoader preLoader, List adPositionList, boolean isAutoFillHighPricePool) {
        preLoader.loadNextAd(adPositionList, isAutoFillHighPricePool);
    }

    public static void handlePreLoad(PreLoader preLoader, PreLoadBean preLoadBean, boolean isAutoFillHighPricePool) {
        preLoader.handlePreLoadBean(preLoadBean, isAutoFillHighPricePool);
    }

    public void fillHighPricePool() {
        startFillHighPricePool();
    }

    /**
     * INSTANCE is built when InstanceHolder is first initialized on the first getInstance call,
     * which the JVM does once and thread-safely.
     */
    public static class InstanceHolder {

        private static final PreLoader INSTANCE = new PreLoader();

        private InstanceHolder() {
        }

        public static PreLoader getInstance() {
            return INSTANCE;
        }
    }

    /**
     * Returns the live flag, so a caller can reset it and let startPreLoad fetch again.
     */
    public static AtomicBoolean getPreLoadStarted(PreLoader preLoader) {
        return preLoader.preLoadStarted;
    }
}
