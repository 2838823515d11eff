package unnamed;

import java.util.List;

/** The device activation's attribution answer (kept as JSON while offline). */
public class AttributionBean extends RequestInfo2 {
    public boolean status;
    public String city;
    public String province;
    public String winningIdea;
    public String marketingPlatform;
    public boolean isCancelAccount;
    public boolean isCanCancel;
    public long applyCancelTime;
    public boolean isShowNotice;
    public String noticeContent;
    public String noticeTitle;
    /** The business type codes whose behaviour is reported back; empty lets every type through. */
    public List<String> behaviorCodes;
    public String materialId;
    public String materialAccountId;
    public Timing timing;

    /** The server's time at the answer. */
    public static class Timing {
        public long timestamp;
    }
}
