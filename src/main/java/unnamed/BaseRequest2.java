package unnamed;

import java.util.HashMap;

/** The common part of an ad request (AdConfig): how long to wait, whether to show on load, the ad id and extra data. */
public class BaseRequest2 {
    /**
     * timeoutMs is in milliseconds. extraData is kept as the passed map, not copied, and may be
     * null.
     */
    public long timeoutMs;
    public boolean autoShow;
    public String adId;
    public HashMap<String, String> extraData;

    public BaseRequest2(long timeoutMs, boolean autoShow, String adId, HashMap<String, String> extraData) {
        this.timeoutMs = timeoutMs;
        this.autoShow = autoShow;
        this.adId = adId;
        this.extraData = extraData;
    }
}
