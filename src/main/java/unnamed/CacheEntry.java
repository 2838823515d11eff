/*
 * Wraps a cached AdLoader with the elapsed-realtime moment it entered the pool, and decides
 * ordering and expiry for pool entries. Creating an entry writes that time onto the loader, which
 * lets isLoaderExpired rebuild an entry from a bare loader later. compareTo ranks entries so
 * higher ecpm, or failing that lower level and index, comes first. isExpired compares age with a
 * minutes setting; bidding ads can take a global setting and get a second check with their own
 * minutes while a pool still holds them.
 */
package unnamed;

import android.os.SystemClock;

import com.talratra.guang.adcore.ad.loader.AdLoader;

import java.util.concurrent.TimeUnit;

/**
 * 缓存管理中心存放缓存数据类
 */
public class CacheEntry implements Comparable<CacheEntry> {

    /**
     * 缓存数据
     */
    public final AdLoader adLoader;


    /**
     * Built once from the cache key, so all expiry logs for one key share a tag.
     */
    private final String logTag;
    /**
     * 缓存时间
     */
    private final long cacheTime;

    /**
     * 缓存是否被持有
     */
    private boolean held;


    private CacheEntry(AdLoader adLoader, long cacheTime) {
        this.adLoader = adLoader;
        this.cacheTime = cacheTime;
        // Side effect: the loader remembers its pool time, which isLoaderExpired reads back later.
        adLoader.setCacheTime(cacheTime);
        this.held = false;

        logTag = "ygsdk_AD_CACHE_POOL_" + adLoader.getCacheKey();
    }

    /**
     * 判断是否为 Bidding 广告（level 为 0）
     *
     * @param adLoader 广告对象
     * @return true 为 Bidding 广告
     */
    private boolean isLoaderValid(AdLoader adLoader) {
        return adLoader != null && adLoader.getLevel() == 0;
    }


    public static CacheEntry create(AdLoader adLoader, long cacheTime) {
        return new CacheEntry(adLoader, cacheTime);
    }

    public static CacheEntry createNow(AdLoader adLoader) {
        // elapsedRealtime keeps counting through deep sleep and ignores wall-clock changes, so
        // entry ages stay correct if the device time is changed.
        return create(adLoader, SystemClock.elapsedRealtime());
    }


    public static boolean isLoaderExpired(AdLoader loader) {
        // A null loader or a cache time of 0, meaning it was never pooled, counts as not expired.
        if (loader == null || loader.getCacheTime() == 0) {
            return false;
        }
        // A throwaway entry reuses isExpired; its constructor writes the same time back, so the
        // loader is left as it was.
        CacheEntry old = CacheEntry.create(loader, loader.getCacheTime());
        return old.isExpired();
    }

    public void setHeld(boolean hold) {
        this.held = hold;
    }

    @Override
    public int compareTo(CacheEntry o) {
        AdLoader loader = this.adLoader;
        AdLoader oLoader = o.adLoader;
        // The same loader instance compares equal; otherwise ties end at hashCode.
        if (loader == oLoader) {
            return 0;
        }
        int loc;
        // Both virtual, both bottom or both pre-cache: ecpm ranks them, higher first. Example:
        // ecpm 12 against 8 returns -1, so the 12 entry sorts ahead.
        if (loader.isVirtualAd() && oLoader.isVirtualAd()
                || loader.isBottomAd() && oLoader.isBottomAd()
                || loader.isPreCacheAd() && oLoader.isPreCacheAd()
        ) {
            if (loader.getEcpm() > oLoader.getEcpm()) {
                return -1;
            } else if (loader.getEcpm() < oLoader.getEcpm()) {
                return 1;
            } else {
                // ecpm 相同时，入池较早的排在前面
                int t = Long.compare(cacheTime, o.getCacheTime());
                return t != 0 ? t : Integer.compare(loader.hashCode(), oLoader.hashCode());
            }
        }

        // If either side is Bidding, ecpm decides. Equal ecpm falls through to level, index and
        // hashCode below.
        boolean loaderValid = isLoaderValid(loader) || isLoaderValid(oLoader);
        // Example: A is level 0 with ecpm 50, B is level 2 with ecpm 80; since A is bidding, ecpm
        // decides and B sorts first. If neither were level 0, level 2 would sort ahead of level 3
        // whatever the ecpm.
        if (loaderValid && loader.getEcpm() != oLoader.getEcpm()) {
            if (loader.getEcpm() > oLoader.getEcpm()) {
                return -1;
            }
            return 1;
        }

        // 按 level、index 升序排列，最后按 hashCode 区分
        loc = Integer.compare(loader.getLevel(), oLoader.getLevel());
        if (loc < 0) {
            return -1;
        } else if (loc > 0) {
            return 1;
        } else {
            loc = Integer.compare(loader.getIndex(), oLoader.getIndex());
            if (loc < 0) {
                return -1;
            } else if (loc > 0) {
                return 1;
            } else {
                return Integer.compare(loader.hashCode(), oLoader.hashCode());
            }
        }
    }

    /**
     * 检查广告是否已过期
     *
     * @return true：广告过期；false：广告未过期
     */
    public boolean isExpired() {
        // Bidding 广告在全局开关打开时优先使用 AdConfigCache 中的有效期配置（分钟）
        final int preCacheSeconds;
        // The global bidding value is used only for a level 0 loader with the switch on and a
        // config in AdConfigCache; every other case uses the loader's own minutes.
        if (isLoaderValid(adLoader) && AdConfigManager3.getInstance().isBiddingCacheConfigEnabled()) {
            if (AdConfigCache.getConfig() != null) {
                preCacheSeconds = AdConfigCache.getConfig().biddingCacheMinutes;
            } else {
                preCacheSeconds = adLoader.getCacheMinutes();
            }
        } else {
            preCacheSeconds = adLoader.getCacheMinutes();
        }
        boolean expired;
        long now = SystemClock.elapsedRealtime();
        long duration = now - cacheTime;

        // The value is read as minutes. Example: pooled 31 minutes ago with a 30-minute setting
        // gives 1,860,000 ms >= 1,800,000 ms, so expired.
        expired = duration >= TimeUnit.MINUTES.toMillis(preCacheSeconds);

        YgLog.debug(logTag, "检查缓存池广告[" + adLoader.getCacheKey() + ", " + adLoader.getPositionId()
                + ", @" + Integer.toHexString(hashCode()) + "], 是否Bidding广告："
                + isLoaderValid(adLoader) + ", 已入池："
                + duration / 1000 + "秒, 配置缓存有效期为：" + preCacheSeconds + "分钟");
        AdPool worker = adLoader.getAdWorker();
        //如果bidding广告过期了,检查bidding广告是否被持有。如果被持有,则从广告本身取获取缓存有效期适配新配置
        if (expired && isLoaderValid(adLoader)) {
            // change is 1 for a pure cache ad and 0 when the owning worker did a normal load; it
            // chooses which pool is asked whether it still contains this loader.
            int change = 1;
            if (worker != null && worker.isNormalLoad()) {
                change = 0;
            }
            boolean exist = false;
            if (change == 1) {
                // 纯缓存广告：只检查持有者
                if (adLoader.getHolder() != null) {
                    exist = adLoader.getHolder().containsLoader(adLoader);
                }
                YgLog.debug(logTag, "纯缓存广告判断，缓存是否被持有 " + exist);
            } else {
                // 实时请求的广告：优先检查持有者，否则检查所属 AdWorker
                AdPool worker1 = null;
                if (adLoader.getHolder() != null) {
                    worker1 = adLoader.getHolder();
                } else {
                    worker1 = adLoader.getAdWorker();
                }
                if (worker1 != null) {
                    exist = worker1.containsLoader(adLoader);
                }
                YgLog.debug(logTag, "实时请求缓存广告判断，缓存是否被持有 " + exist);
            }
            if (exist) {
                // A still-held bidding ad is checked again with its own minutes. Example: 31
                // minutes old, global setting 30, loader setting 60: the first check says expired,
                // this one says not expired.
                int seconds = adLoader.getCacheMinutes();//重新读取广告缓存有效期
                expired = duration >= TimeUnit.MINUTES.toMillis(seconds);
                YgLog.debug(logTag, "Bidding广告[" + adLoader.getCacheKey() + ", " + adLoader.getPositionId()
                        + "], 已过期但被[持有], 重新读取广告缓存有效期, 为：" + seconds + "分钟，是否过期：" + expired);
            } else {
                YgLog.debug(logTag, "Bidding广告[" + adLoader.getCacheKey() + ", " + adLoader.getPositionId()
                        + "]检测到过期，Bidding 过期配置：[" + preCacheSeconds + "]分钟");
            }
        } else if (expired) {
            YgLog.debug(logTag, "广告[" + adLoader.getCacheKey() + ", " + adLoader.getPositionId()
                    + "]检测到过期，广告 过期配置：[" + preCacheSeconds + "]分钟");
        }

        return expired;
    }

    public long getRemainingTime() {
        long now = SystemClock.elapsedRealtime();
        long duration = now - cacheTime;
        // Uses only the loader's own minutes, not the bidding setting. Example: 30 minutes, pooled
        // 10 minutes ago, gives 1,200,000 ms; once past the limit the result is clamped to 0.
        long remainingTime = (long) adLoader.getCacheMinutes() * 60 * 1000 - duration;
        return Math.max(0, remainingTime);
    }

    public long getCacheTime() {
        return this.cacheTime;
    }

    public boolean getHeld() {
        return this.held;
    }

    @Override
    public String toString() {
        // The source suffix shows the worker's physical position id, or stays empty when the
        // loader has no worker.
        return "{" +
                "adPosType=" + adLoader.getAdPosType() +
                "，level=" + adLoader.getLevel() +
                "，index=" + adLoader.getIndex() +
                "，positionId=" + adLoader.getPositionId() +
                "，adSource=" + adLoader.getSource().getSourceName() +
                "，ecpm=" + adLoader.getEcpm() +
                '}' + "「缓存源于：" + (adLoader.getAdWorker() == null ? "" : adLoader.getAdWorker().getPhysicalPosIdValue()) + "」";
    }
}
