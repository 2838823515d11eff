/*
 * Keeps per-pool counters for loads, cache hits, realtime loads, shows and failures, which the on*
 * hooks raise. It also keeps uptime stamps and logs debug lines under a tag built from the
 * physical position id. getLoadStat joins the five counters, and show times are kept per session
 * for getStatTime.
 */
package unnamed;

import android.os.SystemClock;

import com.talratra.guang.adcore.ad.data.PositionConfigBean;
import com.talratra.guang.adcore.ad.loader.AdLoader;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** Counts and times one pool's loads, cache hits and shows for its statistics. */
public class AdPoolStatTracker {
    private final String physicalPosId;
    private final String tag;
    private final AdInfo4 statInfo = new AdInfo4();
    /**
     * Keyed by session id, this holds the uptime of that session's latest show. A second show for
     * the same session overwrites the earlier time.
     */
    private final Map<String, Long> showTimes = new ConcurrentHashMap<>();
    private int loads;
    private int cacheHits;
    private int realtimeLoads;
    private int shows;
    private int failures;
    private long loadStartTime;
    private long bidStartTime;
    private long lastLoadTime;
    private String userCode;

    public AdPoolStatTracker(String physicalPosId) {
        this.physicalPosId = physicalPosId;
        this.tag = "ygsdk_AD_STATIST_" + physicalPosId;
    }

    public void onLoadStart() {
        loads++;
        loadStartTime = SystemClock.uptimeMillis();
    }

    public void setUserCode(String userCode) {
        this.userCode = userCode;
    }

    public void onConfigLoaded(PositionConfigBean config, String sessionId) {
        YgLog.debug(tag, "配置返回，session " + sessionId + "，策略 " + (config != null ? config.getStgId() : null));
    }

    public void onCacheHit(PositionConfigBean config) {
        cacheHits++;
    }

    public void onRealtimeLoad(PositionConfigBean config) {
        realtimeLoads++;
    }

    public void onShow(AdPool pool, String physicalPosId, String sessionId) {
        shows++;
        if (sessionId != null) {
            // A null session is counted as a show but gets no time, so getStatTime later returns 0
            // for it.
            showTimes.put(sessionId, SystemClock.uptimeMillis());
        }
    }

    public void onAdShowed(AdPool pool, AdLoader loader) {
        YgLog.debug(tag, "展示 " + (loader != null ? loader.getInfo() : ""));
    }

    public void onLoadFailed(AdPool pool, AdLoader loader, AdError3 error) {
        failures++;
    }

    /**
     * A fill timeout raises the same failure counter as a load failure, so the two cannot be told
     * apart in getLoadStat.
     */
    public void onFillTimeout(AdPool pool) {
        failures++;
    }

    public void onMGet(String userCode) {
        YgLog.debug(tag, "MGet " + userCode);
    }

    public void onBidStart() {
        bidStartTime = SystemClock.uptimeMillis();
    }

    public void onBidEnd() {
        // The time is measured from the last onBidStart. If onBidStart never ran, bidStartTime is
        // 0 and the logged value is the whole uptime.
        YgLog.debug(tag, "竞价耗时 " + (SystemClock.uptimeMillis() - bidStartTime));
    }

    public void onBidResult(BidData.Result result) {
        if (result != null) {
            YgLog.debug(tag, "竞价结果 " + result.winSourceId + " " + result.winEcpm);
        }
    }

    public void recordLoadTime(long time) {
        lastLoadTime = time;
    }

    public void reportGroup(AdLoaderGroup group) {
        // This logs whatever recordLoadTime last stored, so recordLoadTime has to come first.
        // Until then the logged time is 0.
        YgLog.debug(tag, "广告组 " + (group != null ? group.getSceneId() : null) + " 加载耗时 " + lastLoadTime);
    }

    /** Loads, cache hits, realtime loads, shows and failures so far, as one string. */
    public String getLoadStat() {
        // The counters are joined in a fixed order. For example, 3 loads, 1 cache hit, 2 realtime
        // loads, 1 show and 0 failures give "3-1-2-1-0".
        return loads + "-" + cacheHits + "-" + realtimeLoads + "-" + shows + "-" + failures;
    }

    public AdInfo4 getStatInfo() {
        return statInfo;
    }

    /** When the session's ad was shown, or 0. */
    public long getStatTime(String sessionId) {
        Long time = sessionId != null ? showTimes.get(sessionId) : null;
        // The value is an uptimeMillis reading, so it compares only with other uptime readings,
        // not with wall-clock time.
        return time != null ? time : 0;
    }
}
