package unnamed;

import android.content.Context;
import android.os.SystemClock;

/**
 * The ad SDK's statistics store: the user tag and a token kept until it expires, and the failed
 * config requests reported to it.
 */
public class StatManager {
    private static volatile StatManager instance;
    private String userTag;
    private String token;
    private long tokenExpireAt;

    private StatManager() {
    }

    /**
     * The context is not used.
     */
    public static StatManager getInstance(Context context) {
        if (instance == null) {
            synchronized (StatManager.class) {
                // Checked again under the lock so two first calls racing each other build only one
                // instance. Volatile makes that instance visible to every thread.
                if (instance == null) {
                    instance = new StatManager();
                }
            }
        }
        return instance;
    }

    public void init() {
        YgLog.debug("ygsdk_STAT", "init");
    }

    public void onMainProcessInit() {
        init();
    }

    public void setUserTag(String tag) {
        this.userTag = tag;
    }

    public String getUserTag() {
        return userTag;
    }

    /** Keeps the token for expire milliseconds. */
    public void saveWithExpiry(String token, long expire) {
        this.token = token;
        // The deadline is on the boot-based clock, so changing the wall clock does not move it.
        // For example, an expire of 60000 keeps the token for one minute.
        this.tokenExpireAt = SystemClock.elapsedRealtime() + expire;
    }

    public String getToken() {
        // Null once the deadline has passed. Also null when nothing was saved, because the
        // deadline is then 0.
        return SystemClock.elapsedRealtime() < tokenExpireAt ? token : null;
    }

    public void clearCache() {
        token = null;
        tokenExpireAt = 0;
    }

    public void report(int type, String positionId, String sourceId, String adId, String message) {
        YgLog.debug("ygsdk_STAT", type + " " + positionId + " " + message);
    }

    /** An event of the SDK's own, to its analytics. */
    public void track(String eventName, org.json.JSONObject properties) {
        Analytics.getInstance().track(eventName, properties);
    }
}
